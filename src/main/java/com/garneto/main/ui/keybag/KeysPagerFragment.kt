/*
 * Hosts a two-tab pager, with public keys first and home keys second, and feeds both child pages
 * from one PagerKeyWrapper. Data can arrive through dispatchData before or after the view exists.
 * It is always stored in pagerKeyWrapper, pushed to the children only once the fragment is added,
 * and pushed again by init after the adapter and tab titles are wired. inHome decides which
 * fragment manager owns the pages.
 */
package com.garneto.main.ui.keybag

import androidx.core.os.bundleOf

import com.google.android.material.tabs.TabLayoutMediator
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.Param
import com.garneto.main.ui.home.KeysPagerAdapter
import com.garneto.main.ui.keybag.home.HomeKeyFragment
import com.garneto.main.ui.keybag.publ.PublicKeyFragment
import kotlinx.android.synthetic.main.fragment_keys_pager.*

class KeysPagerFragment : BaseFragment() {
    // Filled from the "params_is" argument, which is the key both newInstance variants must use.
    @Param(key = "params_is")
    var inHome: Boolean = false

    // Keeps the latest data so that init can apply it when it arrived before the view was ready.
    var pagerKeyWrapper: PagerKeyWrapper? = null

    // Lazy, so setData and the adapter share the same child instance.
    private val homeKeyFragment: HomeKeyFragment by lazy {
        HomeKeyFragment.newInstance()
    }

    private val publicKeyFragment: PublicKeyFragment by lazy {
        PublicKeyFragment.newInstance()
    }

    private fun proceedData(pagerKeyWrapper: PagerKeyWrapper?) {
        // The home page gets a mutable copy of only the home list, while the public page receives
        // the whole wrapper.
        homeKeyFragment.setData(pagerKeyWrapper?.homeKeyList?.toMutableList())
        publicKeyFragment.setData(pagerKeyWrapper)
    }

    fun dispatchData(pagerKeyWrapper: PagerKeyWrapper?) {
        this.pagerKeyWrapper = pagerKeyWrapper
        // Skipped before attachment, and init applies the stored value later.
        if (isAdded) {
            proceedData(pagerKeyWrapper)
        }
        // Returns to the first tab, the public keys page, after new data arrives once the view exists.
        if (view != null) viewpager.setCurrentItem(0)
    }

    override fun init() {
        // Position 0 is the public page and position 1 the home page; in home the parent's manager
        // is used, otherwise the child manager.
        viewpager.adapter = KeysPagerAdapter(
            listOf<BaseFragment>(publicKeyFragment, homeKeyFragment),
            if (inHome) parentFragmentManager else childFragmentManager,
            lifecycle
        )
        // The two false flags turn off auto-refresh and smooth scrolling; each tab title comes
        // from the adapter by position.
        TabLayoutMediator(tabLayout, viewpager, false, false) { tab, position ->
            tab.text =
                (viewpager.adapter as KeysPagerAdapter).getTitle(position)
        }.attach()
        proceedData(pagerKeyWrapper)
    }

    companion object {
        /**
         * @param inHome 用于区分该界面所在的位置 首页 or 钥匙包
         */
        fun newInstance(inHome: Boolean?): KeysPagerFragment {
            return KeysPagerFragment().apply {
                arguments = bundleOf(
                    "params_is" to inHome
                )
            }
        }

        /**
         * 参数为空时不设置 arguments
         */
        @JvmStatic
        fun newInstance(vararg pair: Pair<String, Any?>): KeysPagerFragment {
            // With no pairs, arguments stays null and inHome keeps false.
            return KeysPagerFragment().apply {
                if (pair.isNotEmpty()) {
                    arguments = bundleOf(*pair)
                }
            }
        }
    }

    override fun getLayoutResID(): Int = R.layout.fragment_keys_pager
}
