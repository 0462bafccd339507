package com.garneto.main.common.view.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The app's linear layout manager; lists subclass it to give rows their default size. */
open class TSLLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
