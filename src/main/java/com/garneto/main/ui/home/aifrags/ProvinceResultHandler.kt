/*
 * Applies a picked result to the form's city field. Its name and tag extras become the field's
 * text and tag, or empty strings when absent. The field's compound drawables are removed and its
 * text turns black_28. Country and number fields that hold a tag are then reset to a null tag and
 * empty text.
 */
package com.garneto.main.ui.home.aifrags

import android.content.Intent
import com.garneto.main.R
import com.blankj.utilcode.util.ColorUtils

class ProvinceResultHandler(private val fragment: KeyBindFormFragment) : (Intent?) -> Unit {

    override fun invoke(it: Intent?) {
        "${it?.getStringExtra("provinceTag")}"
        "${it?.getStringExtra("provinceName")}"

        fragment.binding.city.text = it?.getStringExtra("provinceName") ?: ""
        fragment.binding.city.tag = it?.getStringExtra("provinceTag") ?: ""
        fragment.binding.city.setCompoundDrawables(null, null, null, null)
        fragment.binding.city.setTextColor(ColorUtils.getColor(R.color.black_28))
        // A new province invalidates the chosen city and area
        if (fragment.binding.country.tag != null) {
            fragment.binding.country.tag = null
            fragment.binding.country.text = ""
        }
        if (fragment.binding.number.tag != null) {
            fragment.binding.number.tag = null
            fragment.binding.number.text = ""
        }
    }
}
