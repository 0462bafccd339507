/*
 * Shows a paged list of users returned by follow_users for the uuid passed in the fragment
 * arguments, using YunViewModel. init wires the back button and sets up a RecyclerView with an
 * empty-state row type and a person row type over the shared collects list. It then requests page
 * 1 and asks for the next page on each load-more. The observer replaces the list on page 1 and
 * appends on later pages, adding the placeholder back when nothing is left.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.Person
import com.garneto.main.viewmodels.YunViewModel
import com.garneto.main.widget.EmptyView

class CollectFragment : BaseFragment() {
    /**
     * This list is the adapter's models list, so each change to it must be followed by
     * notifyDataSetChanged.
     */
    private val collects: ArrayList<Any> = ArrayList()
    private val viewModel by viewModels<YunViewModel>()


    private var uuid = ""
    /**
     * Numbering starts at 1; while it is 1, an incoming result replaces the list instead of
     * appending to it.
     */
    private var page = 1

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)

        return R.layout.fragment_collect
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.title_text).text = "关注用户"
        arguments?.getString("uuid")?.let {
            uuid = it
        }

        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish() // 结束当前Activity
        }
        // The placeholder is shown until the first result arrives.
        collects.add(Empty())
        requireView().findViewById<RecyclerView>(R.id.list_collect)
            .linear()
            .divider(R.drawable.line_divider_lr_15)
            .setup {
                addType<Empty>(R.layout.empty_view)
                addType<Person>(R.layout.item_person)
                // Only empty-state rows get data bound here; person rows show just their layout.
                onBind {
                    when (itemViewType) {
                        R.layout.empty_view -> {
                            itemView.findViewById<EmptyView>(R.id.empty_view).noData(
                                "暂无人关注",

                                R.drawable.icon_empty_meet
                            )
                        }

                    }

                }
            }
            .models = collects

        viewModel.follow_users(uuid, page)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // The page number is raised before the request, so the second load-more sends page 3.
            page++
            viewModel.follow_users(uuid, page)
        }
        viewModel.follow_users.observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            if (page == 1)
                collects.clear()
            // A null result skips appending and does not notify the adapter.
            it?.let {
                collects.addAll(it)
                // This catches page 1 coming back with zero users, so the empty-state row is shown
                // again.
                if (collects.isEmpty())
                    collects.add(Empty())
                requireView().findViewById<RecyclerView>(R.id.list_collect).bindingAdapter.notifyDataSetChanged()
            }
        }
    }
}
