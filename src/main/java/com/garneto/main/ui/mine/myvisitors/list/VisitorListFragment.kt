/*
 * Shows a paged list of visitor records and opens a detail screen for the tapped one. The fragment
 * requests a page number from VisitorListViewModel. The dataList observer merges each response
 * into visitor_history, hands that whole list to the adapter, and switches the empty view.
 * Pull-to-refresh goes back to page 1, while load-more moves to the next page. Returning from the
 * detail screen and incoming push events also trigger reloads.
 */
package com.garneto.main.ui.mine.myvisitors.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.getDp
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.dataandview.VisitorListItem
import com.garneto.main.ui.mine.myvisitors.VisitorListViewModel
import com.garneto.main.ui.mine.myvisitors.details.VisitorDetailFragment
import com.garneto.main.widget.EmptyView
import kotlinx.android.synthetic.main.fragment_my_visitor_list.*

class VisitorListFragment : BaseFragment() {
    companion object {
        fun newInstance() = VisitorListFragment()
    }

    private val visitorListViewModel: VisitorListViewModel by viewModels()

    // Page numbers start at 1. The observer clears the list only when page is 1, so any full
    // reload must set page to 1 before it requests.
    private var page = 1

    // Holds the rows from every page loaded so far; the adapter always gets this whole list.
    private var visitor_history = arrayListOf<VisitorListItem>()


    private val mAdapter: ViewDataAdapter by lazy {
        ViewDataAdapter {
            toDetail(it.data as VisitorListItem)
        }
    }


    private fun toDetail(visitorListItem: VisitorListItem) {
        // Passes the item's id under "params_string". The trailing lambda reloads from page 1 so
        // the list starts over.
        toFragment(
            VisitorDetailFragment::class.java, bundleOf(Pair("params_string", visitorListItem.id))
        ) {
            page = 1
            visitorListViewModel.getVisitorList(page)
        }
    }

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_my_visitor_list
    }

    override fun init() {


        title_text.text="钥匙分享记录"
        icon_back.setOnClickListener {
            requireActivity().finish()
        }
        visitorListViewModel.observeEvent(this, viewLifecycleOwner)

        visitorListViewModel.getVisitorList(page)

        visitorListViewModel.dataList.observe(this) { data ->

            if (page == 1) {
                // Clearing before the merge makes page 1 replace the old rows instead of being
                // appended to them.
                visitor_history.clear()
            }
            if (data == null || data.records.isEmpty()) {
                // An empty later page keeps the rows already shown. For example, if page 3 returns
                // 0 records while 20 are held, the 20 stay on screen.
                if (visitor_history.isEmpty()) {
                    defaultEmptyView.noData("暂无钥匙分享记录")

                }
            } else {
                visitor_history.addAll(data.records)
            }

            // Null data counts as 0 records for this page's result.
            refreshLayout.doneData(page, data?.records?.size ?: 0)

            mAdapter.setData(visitor_history)
            mAdapter.notifyDataSetChanged()

            if (mAdapter.itemCount <= 0) {

                defaultEmptyView.noData("暂无钥匙分享记录")

            } else {
                defaultEmptyView.showContent()
            }
        }

        refreshLayout.setOnRefreshListener {
            page = 1
            // Lets load-more work again after an earlier end-of-data state.
            refreshLayout.resetNoMoreData()
            visitorListViewModel.getVisitorList(page)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page number goes up before the request, so the observer appends the results
            // instead of clearing.
            page++
            visitorListViewModel.getVisitorList(page)
        }
        //设置 RecyclerView 的分割线
        visitorListView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            private val paint by lazy {
                Paint().apply {
                    // The colour is black with a low alpha of 0x14.
                    color = Color.parseColor("#14000000")
                }
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                // Draws a 1-pixel line along each child's bottom edge, inset getDp(16f) from the
                // left.
                parent.children.forEach { child ->
                    c.drawRect(
                        child.left + getDp(16f),
                        child.bottom.toFloat() - 1,
                        child.right.toFloat(),
                        child.bottom.toFloat(),
                        paint
                    )
                }
            }
        })
        initView()

        TSLPushManager.addListener(this) {
            refreshLayout.autoRefresh()
            visitorListViewModel.getVisitorList(page)
        }

    }


    private fun initView() {
        // The empty view shows or hides refreshLayout as its content.
        defaultEmptyView.setContentViews(refreshLayout)


        visitorListView.adapter = mAdapter
        visitorListViewModel.getVisitorList(page)
    }
}
