/*
 * Resets the front ID image by hiding its delete button, clearing the tag and restoring the
 * default front drawable.
 */
package com.garneto.main.ui.mine.guest

import android.view.View
import com.garneto.main.R

class GuestFragmentSetupView15Reset(private val fragment: GuestFragment):() -> Unit{
    override fun invoke() {
        fragment.binding.frontDelete.visibility = View.GONE
        fragment.binding.idFront.tag = null
        fragment.binding.idFront.setImageResource(R.drawable.ic_bind_id_front)
    }

};
