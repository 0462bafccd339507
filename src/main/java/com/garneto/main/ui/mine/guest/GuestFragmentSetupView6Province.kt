package com.garneto.main.ui.mine.guest

import android.content.Intent

class GuestFragmentSetupView6Province(private val fragment: GuestFragment) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {
        val provinceTag = intent?.getStringExtra("provinceTag").toString()
        val provinceName = intent?.getStringExtra("provinceName").toString()
        // A missing extra or null intent leaves empty text and tag.
        fragment.binding.d.text = intent?.getStringExtra("provinceName") ?: ""
        fragment.binding.d.tag = intent?.getStringExtra("provinceTag") ?: ""
        // A new choice invalidates the dependent selection in p, so it is cleared.
        if (fragment.binding.p.tag != null) {
            fragment.binding.p.tag = null
            fragment.binding.p.text = ""
        }
    }

};
