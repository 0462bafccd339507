/*
 * Handles the province picker result for the guest form. It writes the picked name and tag into
 * binding.city, removes city's compound drawables and sets black_28 text. It then clears
 * binding.country and binding.number, each only when it has a tag.
 */
package com.garneto.main.ui.mine.guest

import android.content.Intent
import com.garneto.main.R
import com.blankj.utilcode.util.ColorUtils

class GuestCityPicked(private val fragment: GuestFragment) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {
        val provinceTag = intent?.getStringExtra("provinceTag").toString()
        val provinceName = intent?.getStringExtra("provinceName").toString()
        // A missing extra or null intent leaves empty text and tag.
        fragment.binding.city.text = intent?.getStringExtra("provinceName") ?: ""
        fragment.binding.city.tag = intent?.getStringExtra("provinceTag") ?: ""
        // Removes all four compound drawables from city.
        fragment.binding.city.setCompoundDrawables(null, null, null, null)
        fragment.binding.city.setTextColor(ColorUtils.getColor(R.color.black_28))
        // A new province invalidates the dependent selections in d and p, so they are cleared.
        if (fragment.binding.country.tag != null) {
            fragment.binding.country.tag = null
            fragment.binding.country.text = ""
        }
        if (fragment.binding.number.tag != null) {
            fragment.binding.number.tag = null
            fragment.binding.number.text = ""
        }
    }

};
