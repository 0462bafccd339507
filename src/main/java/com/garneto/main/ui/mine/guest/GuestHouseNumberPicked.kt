/*
 * Writes the picked name and tag into binding.number from the same extras as the other pickers. A
 * null intent gives empty values.
 */
package com.garneto.main.ui.mine.guest

import android.content.Intent

class GuestHouseNumberPicked(private val fragment: GuestFragment) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {
        // This is the last level, so no dependent field is cleared.
        fragment.binding.number.text = intent?.getStringExtra("provinceName") ?: ""
        fragment.binding.number.tag = intent?.getStringExtra("provinceTag") ?: ""
    }


};
