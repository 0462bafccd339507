/*
 * Shows a paged, pull-to-refresh list of example items for one category, with data loaded through
 * StoreViewModel. The page counter is shared state: refresh resets it to 1, load-more increments
 * it, and the observer reads it to decide whether to replace or append results. Rows are either
 * ExampleItem cards or a single Empty placeholder. Tapping a card opens DetailFragment, and any
 * like count returned from it is added to that card.
 */
package com.garneto.main.ui.store.frags

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.ExampleItem
import com.garneto.main.utils.NumberUtil
import com.garneto.main.viewmodels.StoreViewModel
import com.garneto.main.widget.EmptyView
import java.text.SimpleDateFormat
import java.util.Date

class ExampleFragment : BaseFragment() {

    override fun getLayoutResID() = R.layout.fragment_share

    private var category_id = 0
    /**
     * This holds Any so that Empty and ExampleItem rows can share one list. The observer mutates
     * it and then notifies the adapter.
     */
    private var list = ArrayList<Any>()
    private var page = 1

    private lateinit var viewModel: StoreViewModel

    override fun init() {
        viewModel = ViewModelProvider(this)[StoreViewModel::class.java]
        // A missing argument gives category 0.
        category_id = arguments?.getInt("category_id") ?: 0
        // The first page is requested before the adapter and the observer are set up.
        viewModel.example_list(page, category_id)

        requireView().findViewById<RecyclerView>(R.id.list_article).linear().setup {
            addType<Empty>(R.layout.empty_view)
            addType<ExampleItem>(R.layout.item_example_store)
            onBind {
                when(itemViewType){
                    R.layout.empty_view -> {
                        // The empty message includes the "type" argument, or nothing when that
                        // argument is absent.
                        itemView.findViewById<EmptyView>(R.id.empty_view).noData("没有${arguments?.getString("type")?:""}数据哦，下拉刷新试试")
                    }
                    R.layout.item_example_store -> {
                        val model = this.getModel<ExampleItem>()
                        itemView.findViewById<TextView>(com.drake.brv.R.id.title).text = model.title
                        itemView.findViewById<TextView>(R.id.company).text = model.projectName
                        // If releaseTime can't be parsed, the current time is shown in its place.
                        itemView.findViewById<TextView>(R.id.time).text = DateTimeUtil.dateToString(
                            DateTimeUtil.stringToSimpleDateTime(model.releaseTime) ?: Date(),
                            SimpleDateFormat("yyyy-MM-dd HH:mm")
                        )
                        // The browse count goes through NumberUtil.shortNumber, while the like
                        // count is shown as is.
                        itemView.findViewById<TextView>(R.id.see).text = NumberUtil.shortNumber(model.browseNum)
                        itemView.findViewById<TextView>(R.id.like).text = model.okNum.toString()

                        itemView.findViewById<ImageView>(R.id.imageView).setImageUrl(model.imageUrl, R.drawable.img_load_gray)
                    }
                    else -> {}
                }
            }
        }.models = list

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            // Clearing the no-more-data state lets load-more fire again after an earlier page came
            // back short.
            it.resetNoMoreData()
            viewModel.example_list(page, category_id)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            page++
            viewModel.example_list(page, category_id)
        }

        requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.onClick(R.id.parent) {
            // Only real cards open the detail screen; a tap on the Empty placeholder does nothing.
            if (itemViewType == R.layout.item_example_store) {
                toFragment(DetailFragment::class.java, Bundle().apply {
                    putInt("type", 2)
                    putInt("app_id", (getModel<ExampleItem>()).id)
                }){
                    val feedBackModel = getModel<ExampleItem>()
                    // The delta returned by the detail screen is added to the like count, and a
                    // missing result or extra adds 0. For example, okNum 5 plus a returned 1
                    // becomes 6, and only that row is rebound.
                    feedBackModel.okNum += it?.getIntExtra("okNum", 0)?:0
                    requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyItemChanged(modelPosition)
                }
            }
        }

        viewModel.example_list.observe(this) { it ->
            hideLoading()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .doneData(page, it?.size ?: 0)
            // Page 1 with no items leaves the list as just [Empty]. A later page with no items
            // leaves the list unchanged and adds no placeholder.
            if (page == 1) list.clear()
            it?.let { list.addAll(it) }
            if (page == 1 && list.isEmpty()) list.add(Empty())
            requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyDataSetChanged()
        }
    }
}
