package com.garneto.main.viewmodels

/**
 * Error handler for family-key requests; every throwable is dropped without logging or state
 * change.
 */
object FamilyKeysErrorCallback : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Failures are ignored here.
    }

}
