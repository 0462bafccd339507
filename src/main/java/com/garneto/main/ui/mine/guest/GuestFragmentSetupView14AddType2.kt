/*
 * Returns the constructor's layout value whatever receiver and position it is given.
 */
package com.garneto.main.ui.mine.guest

class GuestFragmentSetupView14AddType2(private val layout: Int) :
    (Any, Int) -> Int {

    override fun invoke(receiver: Any, i: Int): Int {
        return layout
    }


};
