/*
 * Shows the invite layout with the status bar background turned on; tapping the back image
 * finishes the whole hosting activity rather than popping a fragment.
 */
package com.garneto.main.ui.invite

import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment

class InviteFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = InviteFragment()
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_invite
    }

    override fun init() {
        setStatusBarBg(true)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }
    }

}
