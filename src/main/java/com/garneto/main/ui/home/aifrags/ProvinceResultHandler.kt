package com.garneto.main.ui.home.aifrags

import android.content.Intent
import com.garneto.main.R
import com.blankj.utilcode.util.ColorUtils

class ProvinceResultHandler(private val fragment: KeyBindFormFragment) : (Intent?) -> Unit {

    override fun invoke(it: Intent?) {
        "${it?.getStringExtra("provinceTag")}"
        "${it?.getStringExtra("provinceName")}"

        // A missing Intent or extra yields an empty string, so the tag is never null after a
        // province is picked.
        fragment.binding.d.text = it?.getStringExtra("provinceName") ?: ""
        fragment.binding.d.tag = it?.getStringExtra("provinceTag") ?: ""
        // Clears the compound drawables and switches to the filled-in text colour once a value is
        // chosen.
        fragment.binding.d.setCompoundDrawables(null, null, null, null)
        fragment.binding.d.setTextColor(ColorUtils.getColor(R.color.black_28))
        // A new province invalidates the chosen city and area
        if (fragment.binding.e.tag != null) {
            fragment.binding.e.tag = null
            fragment.binding.e.text = ""
        }
        if (fragment.binding.r.tag != null) {
            fragment.binding.r.tag = null
            fragment.binding.r.text = ""
        }
    }
}
