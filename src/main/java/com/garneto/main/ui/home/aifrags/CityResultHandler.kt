/*
 * Puts a result Intent's name and tag extras into the form's country field, or empty strings when
 * absent, then resets the number field.
 */
package com.garneto.main.ui.home.aifrags

import android.content.Intent

class CityResultHandler(private val fragment: KeyBindFormFragment) : (Intent?) -> Unit {

    override fun invoke(it: Intent?) {
        "${it?.getStringExtra("provinceTag")}"
        "${it?.getStringExtra("provinceName")}"
        fragment.binding.country.text = it?.getStringExtra("provinceName") ?: ""
        fragment.binding.country.tag = it?.getStringExtra("provinceTag") ?: ""
        // A new city invalidates the chosen area
        if (fragment.binding.number.tag != null) {
            // These handlers test for a null tag to tell whether a field is still set.
            fragment.binding.number.tag = null
            fragment.binding.number.text = ""
        }
    }
}
