/*
 * Resets the back ID image by hiding its delete button, clearing the tag and restoring the default
 * back drawable.
 */
package com.garneto.main.ui.mine.guest

import android.view.View
import com.garneto.main.R

class GuestFragmentSetupView16Reset(private val fragment: GuestFragment): () -> Unit {
    override fun invoke() {
        fragment.binding.backDelete.visibility = View.GONE
        fragment.binding.idBack.tag = null
        fragment.binding.idBack.setImageResource(R.drawable.ic_bind_id_back)
    }


};
