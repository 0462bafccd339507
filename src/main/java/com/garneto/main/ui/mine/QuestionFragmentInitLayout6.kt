/*
 * Layout chooser that always yields the stored layout id, ignoring arguments.
 */
package com.garneto.main.ui.mine

class QuestionFragmentInitLayout6(val layout : Int) : (Any, Int) -> Int {
    override fun invoke(t: Any, u: Int): Int {
        return layout
    }
}
