/*
 * Callback that ResetFragment fires when its forget-password link is tapped.
 */
package com.garneto.main.ui.mine.password

interface OnForgetClick {
    fun onClick()
}
