/*
 * Shows an about screen with a transparent, translucent status bar, a back icon that finishes the
 * host activity, and an image that a caller can swap by passing a drawable resource id under the
 * "image" argument.
 */
package com.garneto.main.ui.mine.settings

import android.widget.ImageView

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.StatusBarUtils

class AboutMeFragment : BaseFragment() {
    override fun getLayoutResID(): Int {
        StatusBarUtils.addTranslucentFlag(requireActivity())
        requireActivity().window.statusBarColor = resources.getColor(R.color.transparent)
        return R.layout.fragment_abount_me
    }

    override fun init() {
        view!!.findViewById<ImageView>(R.id.back_icon).setOnClickListener{
            requireActivity().finish()
        }
        // Without an arguments bundle the layout's own image is left unchanged.
        if (arguments != null) {
            try {
                view!!.findViewById<ImageView>(R.id.image).setImageResource(arguments?.getInt("image") ?: R.drawable.about_us_img)
            } catch (e: Exception) {

            }
        }
    }
}
