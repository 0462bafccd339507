/*
 * Hides the fragment's fujianContainer entirely, with View.GONE, so it also takes no layout space.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View

internal class HidePlaceholderAction(private val fragment: KeyBindFormFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.fujianContainer.visibility = View.GONE
    }
}
