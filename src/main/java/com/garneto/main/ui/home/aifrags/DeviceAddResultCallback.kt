/*
 * Passes the bind screen's result up to the host activity. It always sets RESULT_OK with the given
 * intent, but it only goes back when an intent actually arrived.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity.RESULT_OK
import android.content.Intent

class DeviceAddResultCallback(private val fragment: DeviceAddFragment):
    Function1<Intent?, Unit> {

    override fun invoke(p1: Intent?) {
        fragment.requireActivity().setResult(RESULT_OK, p1)
        // With a null intent the user stays on the add screen.
        if (null != p1) {
            fragment.requireActivity().onBackPressed()
        }
    }

}
