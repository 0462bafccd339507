/*
 * A view callback whose body is empty, so invoking it does nothing.
 */
package com.garneto.main.ui.mine.guest

import android.view.View

val GuestFragmentSetupView17: (View)-> Unit = {

}
