/*
 * Zero-argument producer that returns the fragment passed in at construction on every call.
 */
package com.garneto.main.ui.home.project

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ProjectFragmentSpecialViewModelsDefault1(
    val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
