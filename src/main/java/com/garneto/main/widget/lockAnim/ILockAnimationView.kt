/*
 * Calls a lock animation view implements for each lock-opening state.
 */
package com.garneto.main.widget.lockAnim

interface ILockAnimationView {
    fun opening()

    fun oneLock()

    fun openSuccess()

    fun openSuccessThenClose()

    fun noLock()

    fun openFail(message: String?)
}
