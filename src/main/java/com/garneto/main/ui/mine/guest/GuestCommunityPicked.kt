/*
 * Handles the picker result for binding.country. It reads the same "provinceName" and
 * "provinceTag" extras as the city picker and clears binding.number when that has a tag. Unlike
 * the city handler, it leaves drawables and text colour as they are.
 */
package com.garneto.main.ui.mine.guest

import android.content.Intent

class GuestCommunityPicked(private val fragment: GuestFragment) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {
        val provinceTag = intent?.getStringExtra("provinceTag").toString()
        val provinceName = intent?.getStringExtra("provinceName").toString()
        // A missing extra or null intent leaves empty text and tag.
        fragment.binding.country.text = intent?.getStringExtra("provinceName") ?: ""
        fragment.binding.country.tag = intent?.getStringExtra("provinceTag") ?: ""
        // A new choice invalidates the dependent selection in p, so it is cleared.
        if (fragment.binding.number.tag != null) {
            fragment.binding.number.tag = null
            fragment.binding.number.text = ""
        }
    }

};
