/*
 * Shows the key-industry sections for a project and returns the industry codes the user ticks.
 * init requests the list through the activity-scoped VisitorApplyViewModel. When hot_industry
 * emits, createIndustry inflates one section per HotIndustry, each with a six-column grid of its
 * children. Tapping a child flips the checked flag on the item object itself, so the selection
 * lives in the view model's list, which the post_data click then walks to collect codes. With at
 * least one code the activity result is set and the activity finishes a second later; otherwise a
 * toast asks for a choice.
 */
package com.garneto.main.ui.visitor.frags

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.HotIndustry
import com.garneto.main.data.ktdomain.HotIndustryItem
import com.garneto.main.viewmodels.VisitorApplyViewModel

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

class HotIndustryFragment : BaseFragment() {
    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity share this
     * instance and its hot_industry data.
     */
    private lateinit var viewModel: VisitorApplyViewModel

    private fun createIndustry(instru: HotIndustry) {
        // Inflated without a parent and then appended to industry_container at the end, so
        // sections appear in list order.
        val itemview =
            layoutInflater
                .inflate(R.layout.item_hot_industry, null)
        itemview.findViewById<TextView>(R.id.tab_name).text = instru.name
        val recyclerView = itemview.findViewById<RecyclerView>(R.id.list_name)
        val manager =
            GridLayoutManager(requireActivity(), 6, RecyclerView.VERTICAL, false)
        // A row has 6 spans. A name longer than 10 characters takes 3 of them and any other name
        // takes 2, so three short names fill a row, while two long ones do.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (instru.child.get(position).name.length > 10) 3 else 2
            }
        }
        manager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = manager
        recyclerView.adapter = BaseRecyclerAdapter<HotIndustryItem>(
            requireContext(), instru.child, R.layout.item_hot_industry_child,
            object : ItemHandleCallBack<HotIndustryItem> {
                override fun handle(holder: BaseRecyclerViewHolder, item: HotIndustryItem, position: Int) {
                    val container = holder.getView<ConstraintLayout>(com.braberex.blemisc.R.id.container)!!
                    (holder.getView<TextView>(R.id.industry_name) as TextView?)?.run {
                        text = item.name
                        if (item.checked) {
                            setBackgroundResource(R.drawable.shape_industry_child_bg)
                            setTextColor(-0x1)
                        } else {
                            setBackgroundResource(R.drawable.shape_industry_child_bg_white)
                            setTextColor(-0x1)
                            setTextColor(-0x1000000)
                        }
                        // The item is changed in place and the whole adapter is rebound to refresh
                        // its background and text color. Because no copy of the list is made, the
                        // post_data handler sees the change.
                        setOnClickListener {
                            item.checked = !item.checked
                            recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        requireView().findViewById<LinearLayout>(R.id.industry_container)
            .addView(itemview)
    }

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_hot_industry
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.title_text).text = "重点行业"
        requireView().findViewById<ImageView>(R.id.icon_back)
            .setOnClickListener { requireActivity().finish() }
        requireView().findViewById<TextView>(R.id.title_confirm).text =
            "跳过"
        // The title button only scrolls scroll_view to its bottom; it neither sets a result nor
        // finishes.
        requireView().findViewById<TextView>(R.id.title_confirm).setOnClickListener {
            requireView().findViewById<ScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
        }
        requireView().findViewById<TextView>(R.id.title_confirm).setVisibility(View.VISIBLE)

        // Hidden again in the observer on the first emission, including a null or empty one.
        showLoading()
        viewModel = ViewModelProvider(requireActivity()).get(
            VisitorApplyViewModel::class.java
        )
        // With the fragment as lifecycle owner, delivery stops once the fragment is destroyed.
        viewModel.hot_industry.observe(this, Observer<List<HotIndustry>> {
            hideLoading()
            it?.run {
                if (isNotEmpty()) {
                    for (item in it) {
                        createIndustry(item)
                    }
                }
            }
        })
        // requireArguments throws if the fragment got no arguments; a missing projectId key reads
        // as 0.
        viewModel.hot_industry(requireArguments().getInt("projectId"))

        // Clicks within 1 s of an accepted one are dropped.
        RxView.clicks(requireView().findViewById<Button>(R.id.post_data)).throttleFirst(
            1, TimeUnit.SECONDS
        )
            .subscribe {
                val hotindustry: MutableList<String> =
                    mutableListOf<String>()
                // Codes are collected across all sections in list and child order. A null value
                // leaves the list empty and leads to the toast.
                viewModel.hot_industry.value?.run {
                    forEach {
                        it.child.forEach { pp ->
                            if (pp.checked) {
                                hotindustry.add(pp.code)
                            }
                        }
                    }
                }
                if (hotindustry.isEmpty()) {
                    ToastUtil.toast("重点关注行业必选")
                } else {

                    // The result is set at once and the finish follows 1000 ms later through a
                    // post on the button. The safe call on activity avoids a crash if the fragment
                    // was detached in the meantime.
                    requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                        putStringArrayListExtra("hot_industry", ArrayList(hotindustry))
                    })
                    requireView().findViewById<Button>(R.id.post_data).postDelayed({
                        activity?.finish()
                    }, 1000)
                }
            }
    }
}
