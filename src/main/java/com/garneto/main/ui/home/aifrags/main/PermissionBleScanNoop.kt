/*
 * A no-argument function that does nothing, for places needing a callback.
 */
package com.garneto.main.ui.home.aifrags.main

internal object PermissionBleScanNoop : () -> Unit {
    override fun invoke() {}
}
