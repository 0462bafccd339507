/*
 * Layout chooser that returns its stored layout id, whatever item or position.
 */
package com.garneto.main.ui.mine

class ProvinceInterfaceLayout(val layout: Int) : (Any, Int) -> Int {
    override fun invoke(t: Any, u: Int): Int {
        return layout
    }
}
