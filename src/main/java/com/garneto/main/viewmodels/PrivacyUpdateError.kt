/*
 * A failure callback that does nothing with the Throwable it receives.
 */
package com.garneto.main.viewmodels

object PrivacyUpdateError: Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {}

}
