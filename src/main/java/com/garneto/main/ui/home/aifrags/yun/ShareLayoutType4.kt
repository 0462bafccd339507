/*
 * Returns the layout id it was built with, whatever the model or position.
 */
package com.garneto.main.ui.home.aifrags.yun

class ShareLayoutType4(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {

        return layout
    }
}
