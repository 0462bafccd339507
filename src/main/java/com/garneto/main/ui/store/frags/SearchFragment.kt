/*
 * Runs a search screen whose single list shows either the saved search history or the app results
 * for a query. getData rebuilds the shared list_datas from the comma-separated history in
 * LoginCommon or from the view model's app_all value, then refreshes the adapter, which picks a
 * layout by model class. A search can start from the keyboard search key, a tapped history entry
 * or pull-to-refresh. Each one sets page and calls searchApp, which saves the query and asks the
 * view model for results. The app_all observer then replaces the list on page 1 or appends records
 * for later pages, and any edit to the field switches the list back to history.
 */
package com.garneto.main.ui.store.frags

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.html.RadiusBgSpan
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.AppItemOne
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.viewmodels.StoreViewModel
import com.garneto.main.widget.EmptyView
import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : BaseFragment() {
    private val viewModel: StoreViewModel by viewModels()
    // The observer reads 1 as a new search that replaces the list and any other value as a page to
    // append, so every new search sets this to 1 before calling searchApp.
    private var page = 0
    // This is the same list the adapter uses as its models, so code changes it in place and then
    // notifies the adapter instead of assigning a new list.
    private val list_datas = arrayListOf<Any>()
    // If history is wanted and not blank, the list is a header followed by one entry per
    // comma-separated value, so "a,b" gives tag, a, b. Otherwise, including a history request with
    // no history, the list shows the last results, plus an Empty placeholder when a response
    // exists but holds no AppItemOne. Before any response the list stays empty.
    private fun getData(isHistory: Boolean = false) {
        list_datas.clear()
        if (isHistory && LoginCommon.allSearchHistory().isNotBlank()) {
            list_datas.add(HistoryTag("搜索历史"))
            LoginCommon.allSearchHistory().split(",").forEach {
                list_datas.add(HistoryItem(it))
            }
        } else {
            if (viewModel.app_all.value != null && viewModel.app_all.value?.records.isNullOrEmpty()
                    .not()
            ) {
                list_datas.addAll(viewModel.app_all.value?.records ?: emptyList())
            }
            if (viewModel.app_all.value != null && list_datas.filterIsInstance<AppItemOne>()
                    .isEmpty()
            ) {
                list_datas.add(Empty())
            }

        }

        list_search.bindingAdapter.notifyDataSetChanged()
    }

    // The query is stored in history before the request, and the loading indicator is hidden by
    // the app_all observer when the response arrives.
    private fun searchApp() {
        showLoading("搜索中")
        if (name_et.text.isNullOrBlank().not()) {
            LoginCommon.allSearchHistory(name_et.text.toString())
        }
        viewModel.app_all(
            page, name_et.text.toString()
        )
    }

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_search
    }

    override fun init() {
        icon_back.visibility = View.GONE
        list_search.gridlayout(20).setup {
            addType<Empty>(R.layout.empty_view)
            addType<HistoryTag>(R.layout.item_history_tag)
            addType<PlanetTag>(R.layout.item_hover_tag_no_line)
            addType<HistoryItem>(R.layout.item_text_gray_shape)
            addType<AppItemOne>(R.layout.item_main_func_one)
            onBind {
                when (itemViewType) {
                    R.layout.empty_view -> {
                        // The empty-state text depends only on whether any history is saved.
                        itemView.findViewById<EmptyView>(R.id.empty_view).noData(
                            if (LoginCommon.allSearchHistory()
                                    .isNotBlank()
                            ) "暂无搜索数据" else "输入关键字搜索一下", R.drawable.icon_search_no_data
                        )
                    }

                    R.layout.item_history_tag -> {
                        // Saving an empty string clears the history. getData() without the flag
                        // then shows the last results or the Empty placeholder.
                        itemView.findViewById<ImageView>(R.id.delete_history).setDebounceClickListener {
                            showConfirmDialog("是否确定删除搜索历史") {
                                LoginCommon.allSearchHistory("")
                                getData()
                            }
                        }
                    }

                    R.layout.item_main_func_one -> {
                        val model = getModel<AppItemOne>()
                        itemView.findViewById<TextView>(R.id.name).text =
                            model.name
                        // Commas become spaces and a trailing space is added, so each tag keeps
                        // its offset. spanIndex moves by length plus one per tag, so "ab,c" gives
                        // text "ab c " with spans [0,2) and [3,4). An empty segment gets no span
                        // but still moves the index by one, matching its space.
                        val tagBuilder =
                            SpannableStringBuilder("${model.tag.replace(",", " ")} ")
                        var spanIndex = 0
                        model.tag.split(",").forEach {
                            if (it.isNotEmpty()) tagBuilder.setSpan(
                                RadiusBgSpan(
                                    requireContext(),
                                    list_search.color(R.color.tsl_blue_color),
                                    list_search.color(R.color.tsl_blue_color),
                                    10.dp
                                ),
                                spanIndex, spanIndex + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spanIndex += it.length + 1
                        }
                        itemView.findViewById<TextView>(R.id.content).text =
                            (tagBuilder)
                        itemView.findViewById<ImageView>(R.id.icon).setImageUrl(
                            model.iconUrl,
                            R.drawable.img_load_gray,
                            R.drawable.icon_home_more
                        )
                    }

                    R.layout.item_text_gray_shape -> {
                        itemView.findViewById<TextView>(R.id.his).text =
                            getModel<HistoryItem>().name
                    }
                }
            }
        }.models = list_datas
        list_search.bindingAdapter.onClick(R.id.item_ll) {
            when (itemViewType) {
                R.layout.item_main_func_one -> {
                    toFragment(DetailFragment::class.java, Bundle().apply {
                        putInt(
                            "type",
                            0
                        )
                        putInt(
                            "app_id",
                            getModel<AppItemOne>().id
                        )
                    })
                }

                R.layout.item_text_gray_shape -> {
                    // setText fires afterTextChanged, which first redraws the history list. The
                    // search below then replaces it once the response arrives.
                    name_et.setText(getModel<HistoryItem>().name)
                    name_et.setSelection(getModel<HistoryItem>().name.length)
                    page = 1
                    searchApp()
                }
            }

        }
        title_confirm.text = "取消"
        title_confirm.setTextColor(title_confirm.color(R.color.tsl_text_color33))
        title_confirm.visibility = View.VISIBLE
        title_confirm.setDebounceClickListener {
            requireActivity().finish()
        }
        // Only the IME search action with non-blank text starts a search. Other actions, or blank
        // text, start nothing.
        name_et.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && name_et.text.toString().isNotBlank()) {
                page = 1
                searchApp()
                name_et.hideInput()
                return@setOnEditorActionListener false
            }
            true
        }
        name_et.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit shows the history again, so results stay hidden until the next search
            // responds.
            override fun afterTextChanged(s: Editable?) {
                getData(true)
            }
        })
        icon_back.setOnClickListener {
            requireActivity().finish()
        }
        // Page 1 goes through getData, which reads app_all's current value rather than the lambda
        // argument. doneData gets the record count, with 0 when records is null.
        viewModel.app_all.observe(this) {
            hideLoading()
            if (page == 1) {
                getData()
            } else {
                if (it.records.isNullOrEmpty().not()) {
                    list_datas.addAll(it.records)
                    list_search.bindingAdapter.notifyDataSetChanged()
                }
            }
            refresh_layout.doneData(page, it.records?.size ?: 0)
        }
        // The screen opens on the history list.
        getData(true)
        refresh_layout.setOnRefreshListener {
            page = 1
            // This clears any earlier no-more-data state so a fresh search can page again.
            refresh_layout.resetNoMoreData()
            searchApp()
        }
        refresh_layout.setOnLoadMoreListener {
            page++
            searchApp()
        }
        // Load-more is switched off here, so at this point only refresh and new searches fetch
        // data.
        refresh_layout.setEnableLoadMore(false)
    }
}
