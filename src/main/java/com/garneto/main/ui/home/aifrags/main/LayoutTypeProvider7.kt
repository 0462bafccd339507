/*
 * Returns the layout given at construction for every item and position.
 */
package com.garneto.main.ui.home.aifrags.main

class LayoutTypeProvider7(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
