/*
 * Wraps a callback as a no-argument function that simply runs it.
 */
package com.garneto.main.ui.home.aifrags.main

internal class PermissionBleScanAfter(
    private val after: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        after()
    }
}
