/*
 * Hides or shows the soft keyboard for an EditText through the system input method service, and
 * does nothing when that service is unavailable. The named top-level function gives Java callers a
 * static entry point.
 */
package com.garneto.main.common.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.hideInput(){
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (imm != null) {
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }
}

@JvmName("hideInputOf")
fun hideInput(editText: EditText) = editText.hideInput()

fun EditText.showInput(){
    // The view takes focus first so the keyboard has a focused field to send its input to.
    this.requestFocus()
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (imm != null) {
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
