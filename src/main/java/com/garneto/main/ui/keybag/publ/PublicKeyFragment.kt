/*
 * Hosts a two-page pager of the guard and gate key lists and passes one PagerKeyWrapper to both
 * pages. setData stores the wrapper and forwards it once the fragment is attached. init builds the
 * pager and forwards the stored wrapper, so data given early is not lost.
 */
package com.garneto.main.ui.keybag.publ

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.ui.keybag.PagerKeyWrapper
import kotlinx.android.synthetic.main.fragment_public_key.view.*

/**
 * 公共钥匙界面
 */
class PublicKeyFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = PublicKeyFragment()
    }

    // Each lazy child keeps a single instance, shared by the pager adapter and proceedData.
    private val guardFragment by lazy {
        GuardFragment.newInstance()
    }

    private val gateFragment by lazy {
        GateFragment.newInstance()
    }

    var pagerKeyWrapper: PagerKeyWrapper? = null

    private fun proceedData(pagerKeyWrapper: PagerKeyWrapper?) {
        guardFragment.setData(pagerKeyWrapper)
        gateFragment.setData(pagerKeyWrapper)
    }

    override fun getLayoutResID(): Int {
        // Besides returning the layout id, this call also sets the status bar background.
        setStatusBarBg(true)
        return R.layout.fragment_public_key
    }

    override fun getTitle(): String {
        return "公共钥匙"
    }

    override fun init() {
        view?.vp?.adapter =
            PublicKeyPagerAdapter(arrayOf(guardFragment, gateFragment), childFragmentManager)
        view?.let { it.keyNavigator?.setupViewpager(it.vp) }
        proceedData(pagerKeyWrapper)
    }

    fun setData(pagerKeyWrapper: PagerKeyWrapper?) {
        this.pagerKeyWrapper = pagerKeyWrapper
        if (isAdded) {
            proceedData(pagerKeyWrapper)
        }
    }
}
