/*
 * Callback taking two strings that ignores both and does nothing when invoked.
 */
package com.garneto.main.ui.mine

object ProvinceDialogCallback : (String, String) -> Unit {
    override fun invoke(p: String, c: String) {

    }
}
