/*
 * No-argument callback whose invoke does nothing when called.
 */
package com.garneto.main.ui.mine

object QuestionFragmentLocationBase : () -> Unit {
    override fun invoke() {
    }
}
