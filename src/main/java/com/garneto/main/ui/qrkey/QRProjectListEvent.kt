/*
 * Carries the built project list, or success false when loading fails or yields nothing.
 */
package com.garneto.main.ui.qrkey

data class QRProjectListEvent(
    val list: List<Any>? = null,
    val success: Boolean = true
)
