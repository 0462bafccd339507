/*
 * Resets the back ID photo. It hides the delete button, clears the tag so submission leaves this
 * photo out, and restores the default image.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View
import com.garneto.main.R

internal class ResetBackPicAction(private val fragment: KeyBindFormFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.backDelete.visibility = View.GONE
        fragment.binding.idBack.tag = null
        fragment.binding.idBack.setImageResource(R.drawable.ic_bind_id_back)
    }
}
