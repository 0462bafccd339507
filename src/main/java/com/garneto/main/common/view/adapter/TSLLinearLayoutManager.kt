package com.garneto.main.common.view.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The app's LinearLayoutManager for its lists; open so a list can override its item defaults.
 */
open class TSLLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
