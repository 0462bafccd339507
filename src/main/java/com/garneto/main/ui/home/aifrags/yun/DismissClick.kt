/*
 * A click handler that dismisses the dialog it was constructed with.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.view.View
import com.garneto.main.utils.BaseDialog

internal class DismissClick(private val dialog: BaseDialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
