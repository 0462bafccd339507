/*
 * Shows a paged message list in a RecyclerView inside a SmartRefreshLayout, fed by
 * MessageViewModel. init takes the activity-scoped ReHomeViewModel and sets the title, then
 * initData binds the rows and starts the first request, and initListener wires refresh, load-more
 * and the list observer. Each list response either replaces or extends messageList, depending on
 * currentStatus, and pageNum tracks the next page. Tapping a row stores readPosition, passes extra
 * to TSLPushManager and asks for a read mark. readResponse then flips that row's readStatus and
 * calls unread_msg, and every list response sets the host activity's result to the ids of unread
 * rows.
 */
package com.garneto.main.ui.message

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.response.MessageRequest
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.push.TSLPushManager
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.StatusBarUtil
import com.blankj.utilcode.util.ColorUtils

//消息界面
class MessageActivity : BaseFragment() {
    /**
     * 0 makes the next list response replace messageList (refresh), 1 makes it append (load more);
     * it starts at 0, so the first load replaces.
     */
    var currentStatus = 0
    /**
     * Assigned in init from requireActivity(), so it is the same instance other fragments of that
     * activity get; null until init runs.
     */
    private var viewModel: ReHomeViewModel? = null
    private val messageViewModel by viewModels<MessageViewModel>()
    /**
     * Holds MessageResponse.Record rows or a single Empty placeholder; it is handed to the adapter
     * as models, and every change here is followed by a notify call.
     */
    private val messageList = arrayListOf<Any>()
    /**
     * Adapter position of the last tapped row; the readResponse observer indexes messageList with
     * it, so only the latest tap is tracked.
     */
    var readPosition = 0
    /**
     * Next page to request; reset to 1 by onRefresh and advanced only when a response carries
     * records.
     */
    var pageNum = 1
    /**
     * One request object reused for every load; only pageNum is changed here.
     */
    var messageRequest = MessageRequest()


    private fun initData() {
        requireView().findViewById<RecyclerView>(R.id.rvMessage)
            .linear().setup {
                addType<MessageResponse.Record>(R.layout.item_rebuild_message)
                addType<Empty>(R.layout.empty_view)
                onBind {
                    when (itemViewType) {
                        R.layout.item_rebuild_message -> {
                            val model = getModel<MessageResponse.Record>()
                            val tvMessageType = findView<TextView>(R.id.tvMessageType)
                            val tvTime = findView<TextView>(R.id.tvTime)
                            val tvContent = findView<TextView>(R.id.tvContent)
                            val imageType = findView<ImageView>(R.id.imageType)
                            val clContent = findView<ConstraintLayout>(R.id.clContent)
                            val imagePoint = findView<ImageView>(R.id.imagePoint)
                            val extra = model.extra
                            // A null extra or an unlisted sendType falls to the alert icon, the
                            // same one used for 1 and 461.
                            when (extra?.sendType) {
                                451, 452 -> imageType.setImageResource(R.drawable.icon_msg_chuiban)
                                453, 454 -> imageType.setImageResource(R.drawable.icon_msg_wuye)

                                421, 431, 441 -> imageType.setImageResource(R.drawable.icon_msg_room)
                                401, 402, 411 -> imageType.setImageResource(R.drawable.icon_msg_fangke)
                                //云享
                                1001, 1002, 1003, 100101, 100100, 100102, 100103 -> {
                                    imageType.setImageResource(R.drawable.ic_msg_yunxiang)
                                }
                                1, 461 -> {
                                    imageType.setImageResource(R.drawable.icon_msg_alert)
                                }
                                //活动
                                100401, 100402, 1005 -> {
                                    imageType.setImageResource(R.drawable.ic_msg_activity)
                                }
                                else -> {
                                    imageType.setImageResource(R.drawable.icon_msg_alert)
                                }
                            }
                            tvMessageType.text = "${model.title}"

                            // 601–604 fill a placeholder in content, 100402/1005 and 100401 build
                            // coloured text, and anything else shows content as sent.
                            tvContent.text = when (extra?.sendType) {
                                601, 602, 603, 604 -> {
                                    var textShow = "${extra?.projectName}-${extra?.villageName}"
                                    // 604 allows 35 characters, other codes 22; a 30-character
                                    // name with sendType 601 becomes its first 22 characters plus
                                    // "...", 25 in all.
                                    val num = if (extra?.sendType == 604) {
                                        35
                                    } else {
                                        22
                                    }
                                    if (textShow.length > num) {
                                        textShow = textShow.substring(startIndex = 0, endIndex = num)
                                        textShow += "..."
                                    }
                                    // A null content leaves the text null.
                                    model.content?.replace("项目名称-小区名称", textShow)
                                }

                                //已报名
                                100402, 1005 -> {
                                    // A null sponsor or title is printed by the template as
                                    // "null".
                                    var sp = "${extra?.sponsor} 的 ${extra?.title}"
                                    try {
                                        // Longer than 33 characters is cut to 33 plus "...", so
                                        // 36.
                                        if (sp.length > 33) {
                                            sp = sp.substring(startIndex = 0, endIndex = 33)
                                            sp = "$sp..."
                                        }
                                        SpannableStringBuilder("你已成功报名 ${sp} 活动，联系负责人可以更快了解情况。").apply {
                                            // Offset 7 is the length of the six-character prefix
                                            // plus its space, so the first span covers the
                                            // sponsor; the second starts after the sponsor and the
                                            // three-character " 的 " and ends at the end of sp.
                                            // Sponsor "ABC" with title "Run" gives sp of length 9
                                            // and spans 7..10 and 13..16. If setSpan throws, the
                                            // catch returns the same sentence without colour.
                                            setSpan(
                                                ForegroundColorSpan(ColorUtils.getColor(R.color.tsl_blue_color)),
                                                7,
                                                7 + (extra?.sponsor?.length ?: 0),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )

                                            setSpan(
                                                ForegroundColorSpan(ColorUtils.getColor(R.color.tsl_blue_color)),
                                                7 + 3 + (extra?.sponsor?.length ?: 0),
                                                sp.length + 7,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                        }
                                    }catch (e: Exception){
                                        "你已成功报名 ${sp} 活动，联系负责人可以更快了解情况。"
                                    }
                                }
                                //即将开始
                                100401 -> {
                                    var sp = "${extra?.sponsor} 的 ${extra?.title}"
                                    try {
                                        if (sp.length > 33) {
                                            sp = sp.substring(startIndex = 0, endIndex = 33)
                                            sp = "$sp..."
                                        }
                                        // This prefix is also six characters plus a space, so the
                                        // offsets 7 and sponsor length + 3 work as in the
                                        // signed-up case.
                                        SpannableStringBuilder("您报名参加的 ${sp} 活动，距离活动开始还有 1 天，不要忘了去参与活动哦。").apply {
                                            setSpan(
                                                ForegroundColorSpan(ColorUtils.getColor(R.color.tsl_blue_color)),
                                                7,
                                                7 + (extra?.sponsor?.length ?: 0),
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )

                                            setSpan(
                                                ForegroundColorSpan(ColorUtils.getColor(R.color.tsl_blue_color)),
                                                7 + 3 + (extra?.sponsor?.length ?: 0),
                                                sp.length + 7,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                        }
                                    }catch (e : Exception){
                                        "您报名参加的 ${sp} 活动，距离活动开始还有 1 天，不要忘了去参与活动哦。"
                                    }
                                }




                                else -> {
                                    model.content
                                }

                            }
                            // 已读 未读
                            if (model.readStatus == 0) {
                                imagePoint.visibility = View.VISIBLE
                            } else {
                                imagePoint.visibility = View.GONE
                            }
                            // Keeps characters 5 through 15 of createTime; a null value leaves the
                            // text null, and a string shorter than 16 characters makes substring
                            // throw.
                            tvTime.text = model.createTime?.substring(5, 16)

                            // readPosition is stored before the read request so the readResponse
                            // observer can find this row.
                            clContent.setOnClickListener {
                                readPosition = modelPosition
                                if (extra != null)
                                    TSLPushManager.dealNotify(context, extra)
                                messageViewModel.readMessage(model.id)
                            }


                        }
                        R.layout.empty_view -> {
                            // A non-null no_net marks a failed load; the network-error view is
                            // shown once and no_net is reset, so later empty binds show the plain
                            // empty message.
                            if (messageViewModel.no_net.value == null) {
                                val view = this.findView<EmptyView>(R.id.empty_view)
                                view.noData("暂无消息,下拉刷新试试")
                            } else {
                                this.findView<EmptyView>(R.id.empty_view)
                                    .noData("网络错误，暂无消息", R.drawable.ic_no_net)
                                messageViewModel.no_net.value = null
                            }
                        }

                    }
                }
            }.models = messageList

        //标记已读数据请求
        messageViewModel.readResponse.observe(this) {
            // Any readResponse emission marks the row at readPosition read, whatever its payload;
            // if that slot holds Empty, only the notify runs.
            val model = messageList[readPosition]
            if (model is MessageResponse.Record) {
                model.readStatus = 1
            }
            requireView().findViewById<RecyclerView>(R.id.rvMessage).bindingAdapter.notifyItemChanged(readPosition)
            viewModel?.unread_msg()
        }
        showLoading("加载中...")
        // The first load uses messageRequest as constructed, with pageNum left at whatever it
        // holds by default.
        messageViewModel.getMessageList(messageRequest)
        // On a failed load this stops both the refresh and load-more indicators; the list observer
        // supplies the placeholder.
        messageViewModel.no_net.observe(this){
            if (it != null){
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
    }

    /**
     * Registers navigation clicks, pull gestures and the list observer; it runs after initData, so
     * the first request is already in flight.
     */
    private fun initListener() {
        //跳转设置界面
        requireView().findViewById<ImageView>(R.id.setting).setDebounceClickListener{
            toFragment(MessageSettingFragment::class.java)
        }
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            onRefresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            onLoadMore()
        }
        messageViewModel.messageListResponse.observe(this, object : Observer<MessageResponse?> {
            override fun onChanged(t: MessageResponse?) {
                hideLoading()
                // Only refresh clears the list; load-more keeps existing rows and appends.
                if (currentStatus == 0)
                    messageList.clear()

                // A null response adds Empty only when nothing is shown, and returns before
                // doneData, the page bump and setResult.
                if (t == null){
                    if (messageList.isEmpty()) {
                        messageList.add(Empty())
                        requireView().findViewById<RecyclerView>(R.id.rvMessage).bindingAdapter.notifyDataSetChanged()
                    }
                    return
                }

                // Receives pageNum before it is incremented, together with the number of records
                // in this page (0 when records is null).
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).doneData(
                    pageNum, t.records?.size ?: 0
                )

                if (t.records!!.isNotEmpty()) {
                    messageList.addAll(t.records!!)
                    requireView().findViewById<RecyclerView>(R.id.rvMessage).bindingAdapter.notifyDataSetChanged()
                    // Advancing only on a non-empty page means an empty page is requested again
                    // with the same number next time.
                    pageNum++
                }

                if (messageList.isEmpty()) {
                    messageList.add(Empty())
                    requireView().findViewById<RecyclerView>(R.id.rvMessage).bindingAdapter.notifyDataSetChanged()
                }
                // Every non-null response overwrites the result under "needReadMsg" with the ids
                // readMessage still counts as unread.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().apply { putIntegerArrayListExtra("needReadMsg", readMessage()) })
            }

        })
    }

    /**
     * Sets currentStatus to 1 so the response is appended; after page 1 loads with records, this
     * requests page 2.
     */
    private fun onLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        currentStatus = 1
        messageRequest.pageNum = pageNum
        messageViewModel.getMessageList(messageRequest)
    }

    /**
     * Clears the no-more-data state, starts again from page 1 and sets currentStatus to 0, so the
     * response replaces the list.
     */
    private fun onRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        pageNum = 1
        messageRequest.pageNum = pageNum
        currentStatus = 0
        messageViewModel.getMessageList(messageRequest)
    }

    /**
     * Collects ids of Record rows whose readStatus is 0, in list order; Empty rows are skipped,
     * and an empty list gives an empty array.
     */
    private fun readMessage(): ArrayList<Int> {
        val data = ArrayList<Int>()
        for (record in messageList) {
            if (record is MessageResponse.Record) {
                if (record.readStatus == 0) {
                    data.add(record.id)
                }
            }
        }
        return data
    }

    /**
     * Sets a light status bar as a side effect before returning the layout.
     */
    override fun getLayoutResID(): Int {
        StatusBarUtil.setAndroidNativeLightStatusBar(requireActivity(), true)
        return R.layout.activity_message
    }

    /**
     * initData starts the first request before initListener observes messageListResponse; LiveData
     * delivers its latest value to a newly added active observer, so that first result still
     * arrives.
     */
    override fun init() {
        viewModel = ViewModelProvider(requireActivity())[ReHomeViewModel::class.java]
        requireView().findViewById<TextView>(R.id.title_text).text = "消息"
        initData()
        initListener()
    }

    companion object {
        /**
         * Builds a fragment with no arguments.
         */
        fun newInstance() = MessageActivity()
    }
}
