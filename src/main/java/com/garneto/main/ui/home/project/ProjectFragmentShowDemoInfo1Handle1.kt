/*
 * Click handler that dismisses the dialog it was built with, ignoring which view was clicked.
 */
package com.garneto.main.ui.home.project

import android.view.View
import com.garneto.main.utils.BaseDialog
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ProjectFragmentShowDemoInfo1Handle1(val dialog:BaseDialog):Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
