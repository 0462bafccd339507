/*
 * Click handler that does nothing with the clicked view.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View

internal object EmptyViewClickAction : (View) -> Unit {
    override fun invoke(view: View) {
        // clicks are ignored
    }
}
