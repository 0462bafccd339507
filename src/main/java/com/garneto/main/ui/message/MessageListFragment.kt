/*
 * Shows a paged, pull-to-refresh list of messages for one messageType. init sets up the list and
 * requests the first page with getMessageList(true). After that, scrolling to the end asks for the
 * next page with false, and both a swipe and a push notification request a refresh. The @TEvent
 * handlers react to the list events: SetListData replaces the data, AddListData appends to it, and
 * GetListFail stops the spinner.
 */
package com.garneto.main.ui.message

import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.braberex.view_data_adapter.ViewDataAdapter
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.Param
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.LoadState
import com.garneto.main.common.ktx.canLoadMore
import com.garneto.main.common.ktx.plus
import com.garneto.main.common.ktx.setLoadState
import com.garneto.main.common.ktx.setOnLoadMoreListener
import com.garneto.main.common.view.adapter.TSLLinearLayoutManager
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.dataandview.RefreshItem
import com.garneto.main.ui.mine.myvisitors.ListEvent
import kotlinx.android.synthetic.main.fragment_single_list_refresh.view.*
import kotlin.jvm.JvmStatic

class MessageListFragment : BaseFragment() {

    /**
     * newInstance(type) stores the type under this same "message_type" key in the arguments.
     */
    @Param(key = "message_type")
    private var messageType: Int = 0
    private val messageListViewModel:MessageListViewModel by viewModels()
    /**
     * This single footer item is reused across every refresh and load-more, and its state is
     * switched with loading() and noMore().
     */
    private val refreshItem:RefreshItem by lazy {
        RefreshItem().apply {
            isRefreshing = false
            message = "加载中..."
        }
    }
    private val mAdapter: ViewDataAdapter by lazy {  ViewDataAdapter() }

    companion object {

        @JvmStatic
        fun newInstance(type: Int): MessageListFragment {
            return newInstance("message_type" to type)
        }


        @JvmStatic
        fun newInstance(vararg pair: Pair<String, Any>): MessageListFragment {
            val fragment = MessageListFragment()
            // When no pairs are given, the fragment gets no arguments at all, so messageType keeps
            // its default of 0.
            if (pair.isNotEmpty()) fragment.arguments = bundleOf(*pair)
            return fragment
        }

    }

    override fun init() {
        // Observation is set up before any request is made.
        messageListViewModel.observeEvent(this,viewLifecycleOwner)
        view!!.listView.apply {
           layoutManager = TSLLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
           adapter = mAdapter
           setOnLoadMoreListener { loadMore() }
        }
        // The type is set before the first getMessageList call so that the first request uses it.
        messageListViewModel.setMessageType(messageType)
        messageListViewModel.getMessageList(true)
        view!!.refreshLayout.isRefreshing = true
        view!!.refreshLayout.setOnRefreshListener {
            messageListViewModel.getMessageList(true)
        }
        //收到推送时刷新列表
        TSLPushManager.addListener(this) {
            view!!.refreshLayout.isRefreshing = true
            messageListViewModel.getMessageList(true)
        }
    }

    private fun loadMore(){
        view!!.listView.setLoadState(LoadState.LOADING)
        messageListViewModel.getMessageList(false)
    }

    @TEvent
    @Keep
    fun onGetListError(getListFail: ListEvent.GetListFail) {
        view!!.refreshLayout.isRefreshing = false
        // The empty view appears only when a refresh fails. A failed load-more leaves the rows
        // already shown in place.
        if (getListFail.isRefresh ) view!!.defaultEmptyView.noKey("暂无消息")
    }

    @TEvent
    @Keep
    fun onLoadMore(addListData: ListEvent.AddListData) {
        view!!.listView.canLoadMore(addListData.hasMore)
        // The shared footer's state is updated to match hasMore, and then the new rows are
        // appended.
        if (addListData.hasMore) refreshItem.loading() else refreshItem.noMore()
        mAdapter.addData(addListData.otherDataList,true)
    }

    @TEvent
    @Keep
    fun onRefreshList(setListData: ListEvent.SetListData) {
        view!!.refreshLayout.isRefreshing=false
        // An empty result shows the empty view and returns early, so the adapter data and the
        // load-more flag stay as they were.
        if (setListData.dataList.isEmpty()) {
            view!!.defaultEmptyView.noKey("暂无消息")
            return
        }
        // The footer is appended after the records and is put into its no-more state when hasMore
        // is false.
        mAdapter.setData(
            setListData.dataList + (if (setListData.hasMore) refreshItem else refreshItem.noMore())
        )
        view!!.listView.canLoadMore(setListData.hasMore)
    }


    override fun getLayoutResID() =  R.layout.fragment_single_list_refresh
}
