/*
 * Puts a result Intent's name and tag extras into the form's number field, using empty strings
 * when absent.
 */
package com.garneto.main.ui.home.aifrags

import android.content.Intent

class AreaResultHandler(private val fragment: KeyBindFormFragment) : (Intent?) -> Unit {

    override fun invoke(it: Intent?) {

        fragment.binding.number.text = it?.getStringExtra("provinceName") ?: ""
        fragment.binding.number.tag = it?.getStringExtra("provinceTag") ?: ""

    }
}
