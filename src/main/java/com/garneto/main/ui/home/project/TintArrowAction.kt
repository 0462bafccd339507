/*
 * Action with no arguments that redraws the tvProject label with ic_arrow_down_solid, tinted with
 * tsl_text_color33.
 */
package com.garneto.main.ui.home.project

import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.common.ktx.tintDrawable

class TintArrowAction(private val fragment: ProjectFragment) : () -> Unit {
    override fun invoke() {
        // This throws if it runs before the fragment's view exists or after the view is destroyed,
        // because view is asserted non-null.
        fragment.view!!.findViewById<TextView>(R.id.tvProject).tintDrawable(
            R.color.tsl_text_color33,
            0,
            0,
            R.drawable.ic_arrow_down_solid,
            0
        )
    }
}
