/*
 * Layout selector that returns the same layout id for every model and position.
 */
package com.garneto.main.ui.mine

class QuestionAddTypeLayout(private val layout: Int): Function2<Any, Int, Int>{
    override fun invoke(model: Any,position: Int): Int {
        return layout
    }
}
