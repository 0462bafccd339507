package com.garneto.main.ui.mine.guest

import android.view.View
import com.garneto.main.R

class GuestFragmentSetupView15Reset(private val fragment: GuestFragment):() -> Unit{
    override fun invoke() {
        fragment.binding.g.visibility = View.GONE
        // Clearing the tag drops the stored front image, and the placeholder is put back.
        fragment.binding.j.tag = null
        fragment.binding.j.setImageResource(R.drawable.ic_bind_id_front)
    }

};
