/*
 * Layout chooser that returns one fixed layout for every model and position.
 */
package com.garneto.main.ui.home.aifrags

internal class PicLayoutTypeA(private val layout: Int): (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
