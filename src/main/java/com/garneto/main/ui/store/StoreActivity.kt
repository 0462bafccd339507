/*
 * Opens a store screen that shows three fragment pages in a ViewPager2 and switches between them
 * from a TabLayout. The static launch method builds the start Intent, attaching a notification
 * payload kept in UserPref when one is present. The pager and the tabs are not linked two ways:
 * only a tab selection moves the pager, because swiping is turned off. Each selection also copies
 * the tab's text into the title and shows the search icon only for the tab labelled like the first
 * entry.
 */
package com.garneto.main.ui.store

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.ui.store.frags.ExampleTabFragment
import com.garneto.main.ui.store.frags.PlaygroundFragment
import com.garneto.main.ui.store.frags.ResolutionFragment
import com.garneto.main.ui.store.frags.SearchFragment
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import com.garneto.main.widget.StatusBarUtil

class StoreActivity : BaseActivity() {

    companion object {
        /**
         * A saved notification JSON string is parsed by Moshi into MessageResponse.Extra and put
         * under "extra". A malformed string makes fromJson throw, so the launch fails. Setting
         * flags replaces the whole flag set rather than adding to it.
         */
        fun launch(context: Context, flag: Int? = null) {
            Intent(context, StoreActivity::class.java).apply {
                UserPref.notificationExtra?.let {
                    this.putExtra(
                        "extra",
                        MoshiUtil.MOSHI.adapter<MessageResponse.Extra>(object :
                            TypeToken<MessageResponse.Extra>() {}.type)
                            .fromJson(it)
                    )
                }
                flag?.let {
                    this.flags = it
                }
                context.startActivity(this)
            }
        }
    }

    private val tabs = listOf("应用广场", "解决方案", "案例中心")
    /**
     * The list order fixes the page positions 0 to 2, which tab positions are matched against.
     * Each fragment instance is created once per activity.
     */
    private val frags: List<Fragment> = listOf(
        PlaygroundFragment(),
        ResolutionFragment(),
        ExampleTabFragment()
    )


    /**
     * The status bar is made transparent as a side effect of handing back the layout id.
     */
    override fun getLayoutResID(): Int {
        StatusBarUtil.setTransparent(this)
        return R.layout.activity_store
    }

    override fun init() {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)

        val title_text = findViewById<TextView>(R.id.title_text)
        // The title starts as the first tab's label and is then replaced by whichever tab text is
        // selected.
        title_text.text = "应用广场"

        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }


        findViewById<ViewPager2>(R.id.view_pager).run {
            adapter = ViewPager2FragmentStateAdapter(this@StoreActivity, frags)
        }

        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The check is done on the tab's text, not its position. A tab whose label
                    // differs from this string hides the search icon.
                    if (it.text == "应用广场") {
                        findViewById<ImageView>(R.id.search_icon).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.search_icon).visibility =
                            View.GONE
                    }
                    title_text.text = it.text
                    // The tab position is used directly as the page index, so tab order must match
                    // the order of frags.
                    findViewById<ViewPager2>(R.id.view_pager).currentItem = it.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // With swiping disabled, the pager can't leave the selected tab out of step, so there is
        // no page-change listener.
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false

        // The debounced listener keeps rapid taps from opening the search fragment more than once.
        findViewById<ImageView>(R.id.search_icon).setDebounceClickListener {
            toFragment(SearchFragment::class.java)
        }
    }
}
