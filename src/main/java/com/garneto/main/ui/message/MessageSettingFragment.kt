/*
 * Shows a list of message-type switches that the user can turn on or off, backed by
 * MessageSettingViewModel. A single msgList is handed to the BRV adapter as its models, and the
 * observers of message_settings and no_net refill or re-bind it and then call
 * notifyDataSetChanged. Before data arrives, or when filtering leaves nothing, the list holds one
 * Empty item drawn as an empty view whose text depends on no_net. Toggling a row writes the new
 * status into that row's MessageType. For type 0 it also switches JPush on the device; for other
 * types it sends the model to the view model. The first load is requested only after the
 * message_settings and no_net observers are attached.
 */
package com.garneto.main.ui.message

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.MessageType
import com.garneto.main.viewmodels.MessageSettingViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.button.SlideButton

class MessageSettingFragment : BaseFragment(){

    /**
     * Delegated with viewModels(), so the view model is scoped to this fragment.
     */
    val viewModel: MessageSettingViewModel by viewModels()
    /**
     * The same list instance becomes the adapter's models, so mutating it and then notifying the
     * adapter is how rows change.
     */
    private val msgList = arrayListOf<Any>()
    /**
     * Also sets the status bar background as a side effect before returning the layout.
     */
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_message_setting
    }

    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back)
            .setOnClickListener { requireActivity().finish() }
        requireView().findViewById<TextView>(R.id.title_text)
            .text = "消息设置"

        // A placeholder so the list shows an empty view instead of nothing until the first result
        // arrives.
        msgList.add(Empty())

        requireView().findViewById<RecyclerView>(R.id.settings).linear()
            .divider(R.drawable.line_divider_lr_15)
            .setup {
                addType<Empty>{R.layout.empty_view}
                addType<MessageType> { R.layout.item_message_type }
                onBind{
                    when (itemViewType) {
                        R.layout.empty_view -> {
                            // A no_net value of 1 selects the network-error text and icon. Any
                            // other value, including null before it is set, selects the plain
                            // no-data text.
                            when (viewModel.no_net.value) {
                                1 -> {
                                    findView<EmptyView>(R.id.empty_view)
                                        .noData("网络错误", R.drawable.ic_no_net)
                                }
                                else -> {
                                    findView<EmptyView>(R.id.empty_view)
                                        .noData("暂无数据")
                                }
                            }
                        }
                        R.layout.item_message_type -> {
                            val model = getModel<MessageType>()

                            // Icon chosen by message type code
                            findView<ImageView>(R.id.icon).setImageResource(
                                when (model.msgType) {
                                    // Several codes share one drawable; for example 421, 431 and
                                    // 441 all give icon_msg_room, and unlisted codes fall to
                                    // icon_msg_alert. After the filter in the observer, rows
                                    // reaching here have type 4 (ic_mine_key), 5 (ic_msg_activity)
                                    // or 6 (ic_mine_bind).
                                    401, 402, 411 -> {
                                        R.drawable.ic_mine_key
                                    }
                                    421, 431, 441 -> {
                                        R.drawable.icon_msg_room
                                    }
                                    461 -> {
                                        R.drawable.icon_msg_alert
                                    }
                                    0, 1 -> {
                                        R.drawable.icon_msg_alert
                                    }
                                    2 -> {
                                        R.drawable.icon_msg_wuye
                                    }
                                    3 -> {
                                        R.drawable.icon_msg_room
                                    }
                                    4 -> {
                                        R.drawable.ic_mine_key
                                    }
                                    5 -> {
                                        R.drawable.ic_msg_activity
                                    }
                                    6 -> {
                                        R.drawable.ic_mine_bind
                                    }
                                    451, 452 -> {
                                        R.drawable.icon_msg_chuiban
                                    }
                                    453, 454 -> {
                                        R.drawable.icon_msg_wuye
                                    }
                                    1001, 1002, 1003 -> {
                                        R.drawable.ic_msg_yunxiang
                                    }
                                    100100, 100101,
                                    100102, 100103
                                    -> {
                                        R.drawable.ic_msg_yunxiang
                                    }
                                    100401, 100402 -> {
                                        R.drawable.ic_msg_activity
                                    }
                                    else -> R.drawable.icon_msg_alert
                                }
                            )
                            findView<TextView>(R.id.type_name).text = model.typeName
                            findView<SlideButton>(R.id.slide_button).run {
                                // Only status 1 shows as on; every other value shows as off.
                                setChecked(model.status == 1)
                                // The listener captures this row's model, so a toggle changes that
                                // object in place.
                                setOnCheckedListener(object : SlideButton.SlideButtonOnCheckedListener {
                                    override fun onCheckedChangeListener(isChecked: Boolean) {

                                        when (model.msgType) {
                                            // Type 0 is handled locally: push is resumed or
                                            // stopped through JPush and the status changes only in
                                            // memory, with no view model call.
                                            0 -> {
                                                if (isChecked) JPushInterface.resumePush(requireContext())
                                                else JPushInterface.stopPush(requireContext())
                                                model.status = if (isChecked) 1 else 0
                                            }
                                            else -> {
                                                // The status is updated before switch_message so the
                                                // view model receives the new value.
                                                model.status = if (isChecked) 1 else 0
                                                viewModel.switch_message(model)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }

                }
            }.models = msgList
        showLoading()
        viewModel.message_settings.observe(this) {
            hideLoading()
            // A null list leaves msgList as it was, although the loading indicator is already
            // hidden.
            it?.let { list ->
                msgList.clear()
                // Keeps only types 4, 5 and 6; for example, incoming types [0, 4, 401, 6] become
                // [4, 6].
                msgList.addAll(list.filter {
                    when(it.msgType) {
                        5,6,4 -> true
                        else -> false
                    }
                })
                // Re-adds the placeholder so the empty view appears when no types match.
                if (msgList.isEmpty()){
                    msgList.add(Empty())
                }
                requireView().findViewById<RecyclerView>(R.id.settings).bindingAdapter.notifyDataSetChanged()
            }
        }
        // Re-binding lets the Empty row re-read no_net and choose its message and icon.
        viewModel.no_net.observe(this) {
            hideLoading()
            requireView().findViewById<RecyclerView>(R.id.settings).bindingAdapter.notifyDataSetChanged()
        }
        viewModel.message_settings()
        // A null isSuccess value triggers another fetch of message_settings.
        viewModel.isSuccess.observe(this) {
            if (it == null) {
                viewModel.message_settings()
            }

        }

    }


}
