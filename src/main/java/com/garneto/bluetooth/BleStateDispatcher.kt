/*
 * Hooks for the app moving between foreground and background, and for a screen resuming or
 * stopping.
 */
package com.garneto.bluetooth

interface BleStateDispatcher {
    fun doOnBackFrontChange(isFront: Boolean)
    fun doOnResume()
    fun doOnStop()
}
