/*
 * Lists home door-lock keys in a RecyclerView with an empty-state view on top. Data can arrive
 * before or after the view exists. setData always stores the list in homeKeyList, and it pushes
 * the list on immediately only when the fragment is added. Otherwise initView replays the stored
 * list through proceedData once the adapter is in place. proceedData posts its work to the empty
 * view, which then shows either the empty message or the list content.
 */
package com.garneto.main.ui.keybag.home

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.simple.SimpleItemDecoration
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager
import com.garneto.main.ui.dataandview.HomeKeyListItem
import com.garneto.main.widget.EmptyView

class HomeKeyFragment : BaseFragment() {
    var homeKeyList: MutableList<HomeKeyListItem>? = null

    override fun getTitle(): String {
        return "家庭门锁"
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_single_list
    }

    private fun initView() = requireView().run {
        val listView = findViewById<RecyclerView>(R.id.listView)
        listView.setHasFixedSize(true)
        listView.layoutManager = TSLLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        listView.addItemDecoration(
            object : SimpleItemDecoration() {
                // Every item gets 15dp sides and a 10dp top, and only the last item also gets a
                // 10dp bottom, so the list ends with the same gap it starts with.
                override fun setItemOffsets(outRect: Rect, isFirst: Boolean, isLast: Boolean) {
                    when {
                        isLast -> {
                            outRect.bottom = 10.dp
                        }
                    }
                    outRect.left = 15.dp
                    outRect.right = 15.dp
                    outRect.top = 10.dp
                }
            })
        // The adapter must be set before proceedData runs, because its posted block casts the
        // adapter to ViewDataAdapter.
        listView.adapter = ViewDataAdapter()
        proceedData(homeKeyList)
        val emptyView = findViewById<EmptyView>(R.id.defaultEmptyView)
        // This runs at once, but the earlier posted proceedData block runs later and replaces this
        // state with either the no-key message or the content.
        emptyView.noData()
    }

    private fun proceedData(homeKeyList: MutableList<HomeKeyListItem>?){
        // Posted so it runs after the current layout pass; an empty or null list shows "暂无数据",
        // otherwise the list is handed to the adapter and content is shown.
        requireView().findViewById<EmptyView>(R.id.defaultEmptyView).post {
            if (homeKeyList.isNullOrEmpty()) {
                requireView().findViewById<EmptyView>(R.id.defaultEmptyView).noKey("暂无数据")
            } else {
                (requireView().findViewById<RecyclerView>(R.id.listView).adapter as ViewDataAdapter).setData(homeKeyList)
                requireView().findViewById<EmptyView>(R.id.defaultEmptyView).showContent()
            }
        }
    }

    override fun init() {
        initView()
    }

    fun setData(homeKeyList: MutableList<HomeKeyListItem>?){
        this.homeKeyList = homeKeyList
        // When the fragment is not added, the list is only stored, and initView reads homeKeyList
        // later to show it.
        if (isAdded){
            proceedData(homeKeyList)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            HomeKeyFragment()
    }
}
