/*
 * Item-type function that returns its fixed layout id and ignores both arguments.
 */
package com.garneto.main.ui.home.aifrags.main

class MainFragmentInlinedAddType14(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(_this: Any, p: Int): Int {
        return layout
    }
}
