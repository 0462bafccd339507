/*
 * Resets the front ID photo. It hides the delete button, clears the tag so submission leaves this
 * photo out, and restores the default image.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View
import com.garneto.main.R

internal class ResetFrontPicAction(private val fragment: KeyBindFormFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.frontDelete.visibility = View.GONE
        fragment.binding.idFront.tag = null
        fragment.binding.idFront.setImageResource(R.drawable.ic_bind_id_front)
    }
}
