/*
 * Builds a tabbed pager of ExampleFragment pages: one fixed page with category id 0, followed by
 * one page per category that StoreViewModel emits. init asks the view model for categories. Each
 * emission of the categories LiveData then rebuilds the page list, installs a new
 * ViewPager2FragmentStateAdapter and attaches a new TabLayoutMediatorD. Tab titles read the same
 * LiveData value, offset by one for the fixed first page. Selection changes swap the title font
 * and animate its size.
 */
package com.garneto.main.ui.store.frags

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.data.entity.Empty
import com.garneto.main.utils.TabLayoutMediatorD
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import com.garneto.main.viewmodels.StoreViewModel
import kotlinx.android.synthetic.main.fragment_example_tab.*

class ExampleTabFragment : BaseFragment() {
    private val viewModel: StoreViewModel by viewModels()

    private var mediator:TabLayoutMediatorD? = null

    private var list: ArrayList<Any> = arrayListOf(Empty())

    // Page fragments in tab order; index 0 is the page added in init, and the observer never
    // removes it.
    private var frags = ArrayList<Fragment>()

    override fun getLayoutResID(): Int {
        return R.layout.fragment_example_tab
    }

    override fun init() {
        // Requests the categories that the observer below consumes.
        viewModel.categories()

        frags.add(ExampleFragment().apply {
            arguments = Bundle().apply {
                putInt("category_id",0)
            }
        })


        // Each emission drops the category pages from the earlier one and appends the new ones
        // after page 0.
        viewModel.categories.observe(this) {list ->
            frags.subList(1, frags.size).clear()

            // A null emission adds nothing, which leaves only page 0; list entry n becomes page n
            // + 1.
            list?.forEach {
                frags.add(ExampleFragment().apply {
                    arguments = Bundle().apply {
                        putInt("category_id",it.id)
                    }
                })
            }

            // The adapter and mediator are rebuilt on each emission so the tabs match the new page
            // list.
            view_pager.adapter = ViewPager2FragmentStateAdapter(this@ExampleTabFragment,frags)

            mediator = TabLayoutMediatorD(tab_layout,view_pager,false,true,object : TabLayoutMediatorD.TabConfigurationStrategy{
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val view = layoutInflater.inflate(R.layout.tsl_tab_item,null)
                    val title = view.findViewById<TextView>(R.id.tab)
                    val tv = if (position == 0){
                        "全部"
                    } else{
                        // Shifted by one for the fixed first page, so position 3 reads list index
                        // 2; a null list or null name falls back to the placeholder title.
                        viewModel.categories.value?.get(position - 1)?.name ?: "没得"
                    }
                    title.text = tv
                    title.textSize = 14F
                    title.gravity = Gravity.CENTER
                    title?.setTextColor(Color.parseColor("#333333"))
                    tab.customView = view
                }

                override fun onTabReSelect(tab: TabLayout.Tab, position: Int) {

                }

                override fun onTabSelect(tab: TabLayout.Tab, position: Int) {
                    if(tab.customView is ViewGroup){
                        val tv = (tab.customView as ViewGroup).findViewById<TextView>(R.id.tab)
                        tv.typeface = ResourcesCompat.getFont(requireContext(),R.font.alibaba_puhuiti_bold)
                        // Animates the setTextSize property from 14 to 18 sp over 300 ms;
                        // onTabUnSelect runs the reverse, so the selected tab ends at 18 and the
                        // others at 14.
                        ObjectAnimator.ofObject(tv,"textSize",FloatEvaluator(),14F,18F).setDuration(300).start()
                    }
                }

                override fun onTabUnSelect(tab: TabLayout.Tab, position: Int) {
                    if(tab.customView is ViewGroup){
                        val tv = (tab.customView as ViewGroup).findViewById<TextView>(R.id.tab)
                        tv.typeface = ResourcesCompat.getFont(requireContext(),R.font.alibaba_puhuiti_regular)
                        ObjectAnimator.ofObject(tv,"textSize",FloatEvaluator(),18F,14F).setDuration(300).start()
                    }
                }
            })
            mediator?.attach()
        }
    }

}
