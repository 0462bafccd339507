/*
 * Help screen. The header inside divider gets a back button that calls onBackPressed and a fixed
 * title, and tapping txt51 passes that view's current text to SystemUtil.call.
 */
package com.garneto.main.ui.home

import android.widget.ImageView
import android.widget.TextView

import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.databinding.FragmentBleHelpBinding

class BleHelpFragment : BaseBindingFragment<FragmentBleHelpBinding>() {

    override fun getLayoutResID(): Int {
        // The status bar is set here, as a side effect of the base class asking for the layout id.
        requireActivity().setStatusBar(true)
        return R.layout.fragment_ble_help
    }

    override fun init() {
        binding.divider.apply {
            findViewById<ImageView>(R.id.clas_ImageView_back).setOnClickListener {
                requireActivity().onBackPressed()
            }

            findViewById<TextView>(R.id.clas_TextView_title_text).text = "查看帮助"
        }

        binding.txt51.setDebounceClickListener {
            SystemUtil.call(requireContext(), binding.txt51.text.toString())
        }
    }
}
