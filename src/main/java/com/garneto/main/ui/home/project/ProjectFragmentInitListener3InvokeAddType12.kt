/*
 * Returns the stored layout id on each call; both arguments are ignored.
 */
package com.garneto.main.ui.home.project

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ProjectFragmentInitListener3InvokeAddType12(val layout:Int):Lambda<Int>(2), Function2<Any, Int, Int>  {
    override fun invoke(any: Any, i: Int): Int {
        return layout
    }
}
