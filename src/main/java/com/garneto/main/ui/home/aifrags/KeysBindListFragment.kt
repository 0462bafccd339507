/*
 * Shows either a menu of ways to bind a key (bind mode) or a paged list of the user's bind records
 * (list mode), chosen by isBindType. init reads both flags from the arguments, registers four row
 * types on one list adapter, then calls setBindRecordsOrBindKey, which sets the title, refresh
 * controls and rows for the current mode and can be called again later to switch modes. In list
 * mode, records arrive through the view model's bind_records LiveData, whose observer fills
 * dataList page by page and hands it to the adapter. Row clicks open detail, device-add or form
 * fragments, and their results update or remove a record, switch modes, or close the activity.
 */
package com.garneto.main.ui.home.aifrags

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garneto.main.R
import com.garneto.main.common.base.BaseBindingFragment
import com.garneto.main.common.ktx.TextViewSuffixWrapper
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.BindRecordItem
import com.garneto.main.data.ktdomain.KeyBindItemType
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.databinding.FragmentKeyBindListBinding
import com.garneto.main.ui.mine.settings.AboutFragment
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.KeyBindViewModel
import com.blankj.utilcode.util.ColorUtils
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class KeysBindListFragment : BaseBindingFragment<FragmentKeyBindListBinding>() {

    /**
     * Source of the bind_records LiveData and of the request that fills it for a given page.
     */
    private val viewModel: KeyBindViewModel by viewModels()
    /**
     * One-based page for the next request; the observer treats page 1 as a replace and any later
     * page as an append.
     */
    private var page = 1
    private var isNoneKey = true
    internal var isBindType = false
    override fun getLayoutResID(): Int {
        // The status bar is styled here as a side effect of the layout lookup, so it runs before
        // the layout is inflated.
        setStatusBar(requireActivity(), true)
        return R.layout.fragment_key_bind_list
    }

    /**
     * Holds records or a single Empty placeholder, and is handed directly to the adapter, so
     * removals in the click handler change what the adapter shows before notifying it.
     */
    internal val dataList = arrayListOf<Any>()
    /**
     * Rebuilt from scratch on every getData call in bind mode.
     */
    private val typeList = arrayListOf<Any>()

    override fun init() {
        // Both flags fall back to true when arguments are null or the key is missing; isNoneKey is
        // read inside also, so it is set in either case.
        isBindType = arguments?.getBoolean("isBindType", true).also {
            isNoneKey = arguments?.getBoolean("isNoneKey", true) ?: true
        } ?: true

        // Rows are mapped to layouts by model class: Empty, String headings, KeyBindItemType menu
        // entries and BindRecordItem records.
        binding.listData.linear().setup {
            addType<Empty> { R.layout.empty_view_bind }
            addType<String> { R.layout.item_key_bind_type_title }
            addType<KeyBindItemType> { R.layout.item_key_bind_type }
            addType<BindRecordItem> { R.layout.item_key_bind }
            // One handler for action_button in every row type, which branches on the row's layout.
            onClick(R.id.action_button) {
                when (itemViewType) {
                    R.layout.item_key_bind -> {
                        val mData = getModel<BindRecordItem>()
                        val bundle = Bundle()
                        bundle.putInt("recordId", mData.id)
                        // A null result is ignored; a "state" extra updates the record in place,
                        // and its absence (-1) is treated as the record being removed.
                        toFragment(KeyBindDtlFragment::class.java, bundle) {
                            it ?: return@toFragment
                            val state = it.getIntExtra("state", -1)
                            if (state != -1) {
                                mData.state = state
                                binding.listData.bindingAdapter.notifyItemChanged(modelPosition)
                            } else {
                                dataList.removeAt(modelPosition)
                                binding.listData.bindingAdapter.notifyItemRemoved(modelPosition)
                                // If the last record was removed, an Empty row is added and the
                                // models are reset so the placeholder appears, e.g. a one-record
                                // list becomes [Empty].
                                if (dataList.isEmpty()) {
                                    dataList.add(Empty())
                                    binding.listData.bindingAdapter.setModels(dataList)
                                }
                            }
                        }
                    }
                    R.layout.item_key_bind_type -> {
                        val item = getModel<KeyBindItemType>()
                        // The menu entry is recognised by its action label, which must match the
                        // label built in getData.
                        if (item.actionName == "绑定设备")
                            toFragment(DeviceAddFragment::class.java) {
                                // Any return from device add marks the activity RESULT_OK and
                                // backs out.
                                requireActivity().setResult(Activity.RESULT_OK)
                                requireActivity().onBackPressed()
                            }
                        else {
                            // When ConfigPref.showAlert returns false, the consent dialog is shown
                            // first, and agreeing records it with agreedAlert before opening the
                            // same form.
                            if (ConfigPref.showAlert("has.bind.alert"))
                                toFragment(KeyBindFormFragment::class.java) {
                                    it ?: return@toFragment
                                    it.getBooleanExtra("isBindType", true).apply {
                                        isBindType = this
                                        // A form result of false moves this screen into list mode
                                        // by running setBindRecordsOrBindKey again; a result of
                                        // true leaves the menu as it is.
                                        if (!isBindType) setBindRecordsOrBindKey()
                                    }
                                }
                            else showUserPrivacyDialog(
                                binding.listData.resources.getString(R.string.app_privacy_text),
                                "声明",
                                "同意并继续",
                                gravity = Gravity.LEFT
                            ) {
                                ConfigPref.agreedAlert("has.bind.alert")
                                toFragment(KeyBindFormFragment::class.java) {
                                    it ?: return@toFragment
                                    it.getBooleanExtra("isBindType", true).apply {
                                        isBindType = this
                                        if (!isBindType) setBindRecordsOrBindKey()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            onBind {
                when (itemViewType) {
                    R.layout.item_key_bind -> {
                        val bean = getModel<BindRecordItem>()
                        findView<TextView>(R.id.state_text)?.apply {
                            // Record states 0 to 3 each get their own colour, and any other value
                            // is shown in grey.
                            setTextColor(
                                ColorUtils.getColor(
                                    when (bean.state) {
                                        0 -> R.color.tsl_blue_color
                                        1 -> R.color.green50
                                        2 -> R.color.red_e4
                                        3 -> R.color.yellow28
                                        else -> R.color.gray_c6
                                    }
                                )
                            )
                        }
                    }
                    R.layout.empty_view_bind -> {
                        // Opens the type picker, passing whether dataList is empty, and finishes
                        // the activity when the picker returns.
                        findView<View>(R.id.toBind).setDebounceClickListener {
                            toFragment(KeysBindTypeFragment::class.java,
                                Bundle().apply { putBoolean("isNoneKey", dataList.isNullOrEmpty()) }
                            ) { requireActivity().finish() }
                        }
                    }
                }
            }
        }

        setBindRecordsOrBindKey()

        binding.bindKey.setDebounceClickListener {
            toFragment(KeysBindTypeFragment::class.java,
                Bundle().apply { putBoolean("isNoneKey", dataList.isNullOrEmpty()) }
            ) {
                // Unlike the placeholder button, this sets RESULT_OK only when the picker returns
                // a non-null result.
                if (it != null) requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }

        // An empty page 1 becomes a single Empty row, while an empty later page leaves the list
        // unchanged.
        viewModel.bind_records.observe(this) {
            if (!it?.records.isNullOrEmpty()) {
                if (page == 1) {
                    dataList.clear()
                    dataList.addAll(it!!.records)
                } else dataList.addAll(it!!.records)
            } else if (page == 1) {
                dataList.clear()
                dataList.add(Empty())
            }
            // In bind mode, records are still stored but the menu rows stay in place, so the
            // adapter is only updated in list mode; doneData gets the page and the count received.
            if (!isBindType) {
                binding.listData.bindingAdapter.setModels(dataList)
                binding.refreshLayout.doneData(page, it?.records?.size ?: 0)
            }
            hideLoading()
        }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // 刷新加载；数据重置
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                viewModel.bind_records(page)
            }

            // 加载更多。页数递增，数据叠加
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                viewModel.bind_records(page)
            }
        })
    }

    /**
     * Called from init and after the form switches modes, so it reconfigures the title, refresh
     * controls and rows from the current flags each time.
     */
    internal fun setBindRecordsOrBindKey() {
        viewModel.bind_records.value.apply {
            // If records are already cached in the LiveData, isNoneKey is cleared, which changes
            // the heading getData builds.
            if (!this?.records.isNullOrEmpty()) isNoneKey = false
        }
        binding.emptyView.apply {
            findViewById<TextView>(R.id.main_title).text =
                if (isBindType) "绑定钥匙" else "我的绑定"
            findViewById<ImageView>(R.id.titleBack).setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // Pull-to-refresh and load-more work only in list mode; entering bind mode closes any open
        // header or footer.
        binding.refreshLayout.apply {
            setEnableFooterFollowWhenNoMoreData(false)
            setEnableRefresh(!isBindType)
            setEnableLoadMore(!isBindType)
            if (isBindType) closeHeaderOrFooter()
            else resetNoMoreData()
        }
        if (!isBindType) {
            // An empty list triggers a loading indicator and a request for the current page, and
            // otherwise the cached rows are shown again without a request.
            if (dataList.isNullOrEmpty()) {
                showLoading()
                viewModel.bind_records(page)
            } else binding.listData.bindingAdapter.setModels(dataList)
        } else {
            // In bind mode, getData returns the rebuilt typeList.
            binding.listData.bindingAdapter.setModels(getData())
            binding.listData.bindingAdapter.notifyDataSetChanged()
        }

        binding.bindKey.visibility = if (isBindType) View.GONE else View.VISIBLE
    }

    /**
     * 温馨提示 | 展示私有协议
     */
    private fun showUserPrivacyDialog(
        content: String,
        title: String = "温馨提示",
        confirmText: String = "确定",
        cancelText: String = "取消",
        gravity: Int = Gravity.CENTER,
        cancel: () -> Unit = {},
        action: () -> Unit
    ) {
        BaseDialog.getInstance().apply {
            setResourceLayoutId(R.layout.dialog_confirm)
            setHandleView {
                //页面自定义初始化
                it.findViewById<TextView>(R.id.alert_title).text = title
                val alertContent = it.findViewById<TextView>(R.id.alert_content)
                // Every occurrence of each phrase is bolded; the phrases are compiled as regular
                // expressions, which here only match literally.
                val clickText = arrayOf("房屋绑定", "住户认证", "AI通行服务", "AI通行等", "真实的姓名", "身份证号码", "房屋实际居住者", "您的身份信息")
                val spannable = SpannableString(content)
                for (key in clickText)
                    Pattern.compile(key).matcher(content).also { pattern ->
                        while (pattern.find()) spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            pattern.start(),
                            pattern.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                // Makes the span from content.length - 13 to content.length - 1 a privacy link,
                // e.g. 187 to 199 for 200 characters; 33 is the value of SPAN_EXCLUSIVE_EXCLUSIVE,
                // and content shorter than 13 characters gives a negative start.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        GlobalWebViewActivity.launch(requireActivity(), AboutFragment.PRIVACY)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = ColorUtils.getColor(R.color.tsl_blue_color)
                    }
                }, content.length - 13, content.length - 1, 33)
                // Without a link movement method, the ClickableSpan would not receive taps.
                alertContent.movementMethod = TextViewSuffixWrapper.MyLinkedMovementMethod()
                alertContent.text = spannable
                alertContent.gravity = gravity
                alertContent.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
                // throttleFirst drops repeated taps within one second, and the dialog is dismissed
                // before the callback runs.
                RxView.clicks(it.findViewById<View>(R.id.confirm)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(Action1<Void> {
                    this@apply.dismiss()
                    action()
                })
                RxView.clicks(it.findViewById<View>(R.id.cancel)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(Action1<Void> {
                    this@apply.dismiss()
                    cancel()
                })
                it.findViewById<TextView>(R.id.confirm).text = confirmText
                it.findViewById<TextView>(R.id.cancel).text = cancelText
                it.invalidate()
            }
            // Back and outside taps cannot close the dialog, so only the two buttons can.
            isCancelable = false
            show(parentFragmentManager, "confirm")
        }
    }

    /**
     * Bind mode returns a heading chosen by isNoneKey followed by two menu entries, while list
     * mode returns dataList; either way the loading indicator is hidden.
     */
    fun getData(): List<Any> {
        hideLoading()
        return if (isBindType) {
            typeList.clear()
            typeList.addAll(
                arrayListOf(
                    if (isNoneKey) "未绑定房屋/设备" else "绑定房屋/设备信息，添加钥匙",
                    KeyBindItemType("我是小区住户", "户主、家人、租户绑定", "绑定小区"),
                    KeyBindItemType("智能设备", "靠近附近的锁绑定新设备", "绑定设备", R.drawable.icon_device_thumb),
                )
            )
            typeList
        } else dataList
    }
}
