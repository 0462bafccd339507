/*
 * Shows visitor keys over three tabs mapped to the ing, noStart and ed lists, and passes the
 * selected tab's list to a child pager fragment. Tab clicks and view-model emissions both go
 * through dispatch, which tracks the last dispatched tab so the same list is not sent again. Lists
 * are fetched when the fragment starts and again on each push notification.
 */
package com.garneto.main.ui.visitor

import android.widget.LinearLayout

import androidx.fragment.app.viewModels

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.keybag.KeysPagerFragment
import com.garneto.main.ui.keybag.PagerKeyWrapper

class VisitorFragment : BaseFragment() {
    companion object {
        fun newInstance(): VisitorFragment {
            return VisitorFragment()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_visitor
    }

    /**
     * This is read through view!!, so the first access must happen after the view exists, as it
     * does in init.
     */
    private val tabs by lazy {
        arrayOf(
            view!!.findViewById<LinearLayout>(R.id.tabUsing),
            view!!.findViewById<LinearLayout>(R.id.tabUnsigned),
            view!!.findViewById<LinearLayout>(R.id.tabInvalid)
        )
    }

    /**
     * Tab index 0, 1 or 2 maps to ing, noStart and ed; a dispatchIndex of -1 means nothing has
     * been sent yet.
     */
    var currentIndex = 0;
    var dispatchIndex = -1;
    private val pagerFragment: KeysPagerFragment by lazy {
        childFragmentManager.findFragmentById(R.id.content) as KeysPagerFragment
    }
    private val visitorViewModel: VisitorViewModel by viewModels()

    /**
     * Skips redispatch when the pager already shows the current tab's list; a new data emission
     * for the current tab resets dispatchIndex so that it is re-sent.
     */
    private fun dispatch() {
        if (dispatchIndex == currentIndex) return
        pagerFragment.dispatchData(
            when (currentIndex) {
                0 -> visitorViewModel.ing.value
                1 -> visitorViewModel.noStart.value
                else -> visitorViewModel.ed.value
            } as PagerKeyWrapper?
        )
        dispatchIndex = currentIndex
    }

    override fun init() {
        var index = 0;
        // index is post-incremented, so for the second tab the comparison uses 1 and thisIndex is
        // 1.
        tabs.forEach { view ->
            view.isSelected = index++ == currentIndex
            val thisIndex = index - 1
            view.setOnClickListener {
                it.isSelected = true
                // Clicking the already selected tab leaves it selected.
                if (thisIndex != currentIndex) {
                    tabs[currentIndex].isSelected = false;
                }
                currentIndex = thisIndex
                dispatch()
            }
        }

        visitorViewModel.noStart.observe(this) {
            if (currentIndex == 1) dispatchIndex = -1
            dispatch()
        }
        visitorViewModel.ing.observe(this) {
            if (currentIndex == 0) dispatchIndex = -1
            dispatch()
        }
        visitorViewModel.ed.observe(this) {
            if (currentIndex == 2) dispatchIndex = -1
            dispatch()
        }
        visitorViewModel.getVisitorKeyList()

        // Any push refetches all three lists.
        TSLPushManager.addListener(this) {
            visitorViewModel.getVisitorKeyList()
        }
    }
}
