/*
 * Shows a paged list of the user's guest bookings, loaded through KeyBindViewModel.guest_list and
 * rendered with a two-type BRV adapter. The page counter and guestList are shared by the initial
 * load, pull-to-refresh, load-more and the callbacks from GuestFragment and GuestDtlFragment. Each
 * request's result arrives in the guest_list observer, which either replaces or appends rows
 * depending on page. When no rows remain, a single Empty model stands in so the adapter shows the
 * empty-state layout.
 */
package com.garneto.main.ui.mine.guest

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.GuestItem
import com.garneto.main.databinding.FragmentGuestListBinding
import com.garneto.main.viewmodels.KeyBindViewModel
import com.garneto.main.widget.EmptyView
import com.blankj.utilcode.util.ColorUtils

class GuestListFragment : BaseBindingFragment<FragmentGuestListBinding>() {
    private val viewModel: KeyBindViewModel by viewModels()
    /**
     * Page to request next; 1 means the observer replaces the list, while any higher value appends
     * to it.
     */
    var page = 1
    /**
     * Typed Any because it holds either GuestItem rows or a lone Empty placeholder.
     */
    private val guestList = ArrayList<Any>()
    override fun getLayoutResID(): Int {
        // Sets the status bar as a side effect before returning the layout id.
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_guest_list
    }

    override fun init() {
        binding.emptyView.apply {
            findViewById<TextView>(R.id.title_tv).text = "我的预约"
            findViewById<ImageView>(R.id.goBack)
                .setOnClickListener { requireActivity().onBackPressed() }
        }

        // Requests the first page; the rows arrive later through the observer below.
        viewModel.guest_list(page)
        binding.bindKey.setDebounceClickListener {
            toFragment(GuestFragment::class.java, Bundle().apply { putBoolean("isList", true) }) {
                // After GuestFragment returns, the list is reloaded from page 1 so the change is
                // reflected.
                this@GuestListFragment.page = 1
                viewModel.guest_list(page)
            }
        }
        binding.listData.linear().setup {
            addType<Empty>(R.layout.empty_view)
            addType<GuestItem>(R.layout.item_guest_bind)
            onBind {
                // BRV reports the layout id registered with addType as the view type, so these
                // branches match those layouts.
                when (itemViewType) {
                    R.layout.empty_view -> {
                        findView<EmptyView>(R.id.empty_v).apply {
                            noData("您还没有预约记录", R.drawable.icon_empty_ac, true)
                        }
                    }

                    R.layout.item_guest_bind -> {
                        val guest: GuestItem = getModel()
                        findView<TextView>(R.id.state).apply {
                            setTextColor(
                                ColorUtils.getColor(
                                    when (guest.state) {
                                        1 -> R.color.green50
                                        2 -> R.color.red_e4
                                        3 -> R.color.yellow28
                                        4 -> R.color.gray_e2
                                        else -> R.color.tsl_blue_color
                                    }
                                )
                            )
                            text = guest.stateText()
                        }
                    }
                }
            }
            onClick(R.id.goStep) {
                if (itemViewType == R.layout.item_guest_bind) {
                    val guest: GuestItem = getModel()
                    // A null id is sent as 0.
                    toFragment(
                        GuestDtlFragment::class.java,
                        Bundle().apply { putInt("recordId", guest.id ?: 0) }
                    ) { its ->
                        // A returned state updates the row; without one the record is removed
                        its?.run {
                            // -1 marks a result without a state extra, which leads to the removal
                            // branch.
                            val stateTwo = getIntExtra("state", -1)
                            if (stateTwo != -1) {
                                guest.state = stateTwo
                                binding.listData.bindingAdapter.notifyItemChanged(modelPosition)
                            } else {
                                // Removes the row at the clicked model position and notifies the
                                // adapter at that same index.
                                guestList.removeAt(modelPosition)
                                binding.listData.bindingAdapter.notifyItemRemoved(modelPosition)
                                // When the last row is removed, an Empty model is added and the
                                // models are reassigned so the empty view appears.
                                if (guestList.isEmpty()) {
                                    guestList += Empty()
                                    binding.listData.bindingAdapter.models = guestList
                                }
                            }
                        }
                    }
                }
            }
        }.models = guestList

        viewModel.guest_list.observe(this@GuestListFragment) {
            // Only page 1 clears the list, so later pages are appended after the existing rows.
            if (page == 1)
                guestList.clear()
            if (!it.isNullOrEmpty())
                guestList.addAll(it)
            // The placeholder is added only when neither the old rows nor this batch contain
            // anything.
            if (guestList.isEmpty())
                guestList.add(Empty())
            binding.listData.models = guestList
            // Passes the current page and this batch's size, which is 0 when the result is null.
            binding.refreshLayout.doneData(page, it?.size ?: 0)
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances before requesting, so after page 2 the next call asks for page 3.
                this@GuestListFragment.page++
                viewModel.guest_list(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                this@GuestListFragment.page = 1
                viewModel.guest_list(page)
            }
        })
    }
}
