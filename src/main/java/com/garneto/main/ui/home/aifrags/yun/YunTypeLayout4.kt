/*
 * Returns the same constructor-given layout for any model and position.
 */
package com.garneto.main.ui.home.aifrags.yun

class YunTypeLayout4(val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
