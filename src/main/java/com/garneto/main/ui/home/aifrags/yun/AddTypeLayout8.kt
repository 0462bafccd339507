/*
 * Supplies one fixed layout id for every model and position.
 */
package com.garneto.main.ui.home.aifrags.yun

internal class AddTypeLayout8(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = layout
}
