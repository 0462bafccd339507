/*
 * Tints the project_name TextView's drawables with the text colour and sets a down arrow on its
 * right. The !! throws if the fragment has no view.
 */
package com.garneto.main.ui.home.aifrags.main

import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.common.ktx.tintDrawable

class ProjectNameTint(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() {
        fragment.view!!.findViewById<TextView>(R.id.project_name)
            .tintDrawable(color = R.color.tsl_text_color33, right = R.drawable.ic_arrow_down_solid)
    }
}
