/*
 * Returns the constructor's layout for every item, ignoring model and position.
 */
package com.garneto.main.ui.home.aifrags

class KeyBagsLayoutType8(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
