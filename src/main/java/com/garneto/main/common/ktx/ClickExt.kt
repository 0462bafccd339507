package com.garneto.main.common.ktx

import android.view.View

/**
 * A click that fires at most once per [seconds]; further taps within that window are dropped.
 */
fun View.click(seconds: Int = 1, action: (v: View) -> Unit) =
    setDebounceClickListener(seconds * 1000L, action)
