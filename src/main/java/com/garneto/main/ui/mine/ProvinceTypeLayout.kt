/*
 * Layout chooser that returns its stored layout id, ignoring both arguments.
 */
package com.garneto.main.ui.mine

class ProvinceTypeLayout(val layout: Int) : (Any, Int) -> Int {
    override fun invoke(t: Any, u: Int): Int {
        return layout
    }
}
