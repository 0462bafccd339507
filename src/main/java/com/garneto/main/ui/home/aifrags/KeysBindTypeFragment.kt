/*
 * Shows one of two lists in a single RecyclerView: a fixed menu of binding options, or a paged
 * list of the user's bind records. isBindType selects the mode, and setBindRecordsOrBindKey
 * reapplies the title, refresh settings, models and button visibility whenever the mode changes.
 * Records come from KeyBindViewModel's bind_records LiveData into dataList, with page tracking the
 * last page requested. Clicks open DeviceAddFragment, KeyBindFormFragment or KeyBindDtlFragment,
 * and their results may switch the mode or change a single record row. Opening the binding form
 * the first time shows a declaration dialog with a clickable link and bold keywords.
 */
package com.garneto.main.ui.home.aifrags

import android.annotation.SuppressLint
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
import com.blankj.utilcode.util.ColorUtils
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.jakewharton.rxbinding.view.RxView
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
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class KeysBindTypeFragment :
    BaseBindingFragment<FragmentKeyBindListBinding>() {
    /**
     * Mode flag. True shows the binding option menu and false shows bind records. It is read from
     * arguments in init and can be changed by the form result or the empty view's button.
     */
    internal var isBindType: Boolean = true
    private val viewModel: KeyBindViewModel by viewModels()

    /**
     * One-based number of the last records page requested. onRefresh resets it to 1 and onLoadMore
     * increments it before the request.
     */
    private var page = 1
    /**
     * Picks which header string the menu's first row shows. It comes from arguments and is cleared
     * once the records LiveData holds a non-empty list.
     */
    private var isNoneKey: Boolean = false
    /**
     * Model list for records mode. It holds BindRecordItem rows, or a single Empty placeholder
     * after an empty first page or after the last record is removed.
     */
    internal val dataList = arrayListOf<Any>()
    /**
     * Reapplies the UI for the current isBindType. Call it after every mode change, because
     * refresh, load-more, models and the bindKey button all depend on the mode.
     */
    internal fun setBindRecordsOrBindKey() {
        if (viewModel.bind_records.value?.records?.isNotEmpty() == true) {
            isNoneKey = false
        }
        binding.emptyView.findViewById<TextView>(R.id.main_title)
            .text = if (isBindType) "绑定钥匙" else "我的绑定"
        val backView = binding.emptyView.findViewById<ImageView>(R.id.titleBack)
        backView.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        // Pull-to-refresh and load-more only work in records mode; the menu is static.
        binding.refreshLayout.setEnableRefresh(!isBindType)
        binding.refreshLayout.setEnableLoadMore(!isBindType)
        if (isBindType) {
            binding.refreshLayout.closeHeaderOrFooter()
        } else {
            binding.refreshLayout.resetNoMoreData()
        }
        if (!isBindType) {
            // Loading starts only when dataList is empty. Otherwise the cached rows are shown
            // again without a network call, and page is not reset here. The observer hides the
            // loading indicator.
            if (dataList.isEmpty()) {
                showLoading()
                viewModel.bind_records(page)
            } else {
                binding.listData.bindingAdapter.models = dataList
            }
        } else {
            // The data getter rebuilds the three menu rows, so the header reflects the current
            // isNoneKey.
            binding.listData.bindingAdapter.models = data
            binding.listData.bindingAdapter.notifyDataSetChanged()
        }
        binding.bindKey.visibility = if (isBindType) View.GONE else View.VISIBLE
    }

    /**
     * Builds a non-cancelable BaseDialog from dialog_confirm. It sets the texts, bolds keywords
     * and makes the end of content a link to the privacy page. Confirm and cancel both dismiss the
     * dialog before running their callback.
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
        val confirmDialog = BaseDialog.getInstance()
        confirmDialog.setResourceLayoutId(R.layout.dialog_confirm)
        confirmDialog.setHandleView(object : BaseDialog.HandleView {
            @SuppressLint("CheckResult")
            override fun handle(view: View) {
                view.findViewById<TextView>(R.id.alert_title).text = title
                view.findViewById<TextView>(R.id.alert_content).apply {
                    val mColor1 =
                        SpannableString(content).apply {
                            // Each keyword is compiled as a Pattern and matched against content.
                            // Every occurrence becomes bold, and keywords missing from content add
                            // no span.
                            val listKeys =
                                listOf("房屋绑定", "住户认证", "AI通行服务", "AI通行等", "真实的姓名", "身份证号码", "房屋实际居住者", "您的身份信息")
                            listKeys.forEach {
                                val pattern = Pattern.compile(it)
                                val matcher = pattern.matcher(content) //内容
                                while (matcher.find()) {
                                    setSpan(
                                        StyleSpan(Typeface.BOLD), //粗体
                                        matcher.start(),
                                        matcher.end(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                            // The link covers the twelve characters that end one character before
                            // the end of content. For example, a 40-character content gets a span
                            // from index 27 to 39. Tapping it opens GlobalWebViewActivity with
                            // AboutFragment.PRIVACY.
                            setSpan(object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    GlobalWebViewActivity.launch(requireActivity(), AboutFragment.PRIVACY)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false // 去除下滑线
                                    ds.color =
                                        ColorUtils.getColor(R.color.tsl_blue_color)
                                }
                            }, content.length - 13, content.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    // The TextView needs a movement method for the ClickableSpan's onClick to fire
                    // on taps.
                    this.movementMethod = TextViewSuffixWrapper.MyLinkedMovementMethod()
                    setText(mColor1)
                    this.gravity = gravity
                    // An empty content hides the text view, leaving only the title and buttons.
                    visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
                }
                // throttleFirst keeps the first click and ignores further clicks for one second,
                // so a double tap cannot run action twice. The cancel button uses the same
                // one-second window.
                RxView.clicks(view.findViewById<View>(R.id.confirm)).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
                    confirmDialog.dismiss()
                    action()
                }
                RxView.clicks(view.findViewById<View>(R.id.cancel))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        confirmDialog.dismiss()
                        cancel()
                    }
                view.findViewById<TextView>(R.id.confirm).text = confirmText
                view.findViewById<TextView>(R.id.cancel).text = cancelText
                view.invalidate()
            }
        })
        // Because back and outside taps cannot close the dialog, the confirm and cancel buttons
        // are the only way out.
        confirmDialog.setCancelable(false)
        confirmDialog.show(parentFragmentManager, "confirm")
    }


    /**
     * This getter has side effects: every read hides the loading indicator and, in menu mode,
     * refills typeList. The menu has a header string followed by two KeyBindItemType rows. In
     * records mode it returns dataList unchanged.
     */
    val data: List<Any>
        get() {
            hideLoading()
            if (isBindType) {
                typeList.clear()
                typeList.addAll(
                    listOf(
                        if (isNoneKey)
                            "未绑定房屋/设备"
                        else "绑定房屋/设备信息，添加钥匙",
                        KeyBindItemType(
                            "我是小区住户",
                            "户主、家人、租户绑定",
                            "绑定小区"
                        ),
                        KeyBindItemType("智能设备", "靠近附近的锁绑定新设备", "绑定设备", R.drawable.icon_device_thumb)
                    )
                )
                return typeList
            }
            return dataList
        }

    /**
     * Backing list reused by the menu-mode data getter. It is cleared and refilled on every read.
     */
    private val typeList = arrayListOf<Any>()

    /**
     * Sets the status bar style as a side effect before returning the layout.
     */
    override fun getLayoutResID(): Int {
            setStatusBar(requireActivity(), true)
            return R.layout.fragment_key_bind_list
        }

    override fun init() {
        // Missing arguments default to the menu (isBindType true) with isNoneKey false.
        isBindType = arguments?.getBoolean("isBindType", true) ?: true
        isNoneKey = arguments?.getBoolean("isNoneKey") ?: false
        // Registers one layout per model class: Empty, String header, KeyBindItemType and
        // BindRecordItem. itemViewType is that layout id, which is what the when branches below
        // match.
        binding.listData.linear().setup {
            addType<Empty> { R.layout.empty_view_bind }
            addType<String> { R.layout.item_key_bind_type_title }
            addType<KeyBindItemType> { R.layout.item_key_bind_type }
            addType<BindRecordItem> { R.layout.item_key_bind }
            onClick(R.id.item_bg) {
                when (itemViewType) {
                    R.layout.item_key_bind_type -> {
                        val model = getModel<KeyBindItemType>()
                        // The choice between the device flow and the form flow depends only on
                        // actionName being exactly "绑定设备".
                        if (model.actionName == "绑定设备") {
                            // The result is forwarded to the host activity, possibly null. The
                            // fragment goes back only when a result was returned.
                            toFragment(DeviceAddFragment::class.java) { res ->
                                requireActivity().setResult(Activity.RESULT_OK, res)
                                res?.let {
                                    requireActivity().let {
                                        requireActivity().onBackPressed()
                                    }
                                }
                            }
                        } else {
                            // When showAlert returns false for "has.bind.alert", the declaration
                            // dialog must be accepted first. Its action calls agreedAlert before
                            // opening the form. Cancelling opens nothing.
                            if (!ConfigPref.showAlert("has.bind.alert")) {
                                showUserPrivacyDialog(
                                    binding.listData.resources.getString(R.string.app_privacy_text),
                                    "声明",
                                    "同意并继续",
                                    gravity = Gravity.LEFT,
                                    action = {
                                        ConfigPref.agreedAlert("has.bind.alert")
                                        toFragment(KeyBindFormFragment::class.java) { res ->
                                            res?.let {
                                                requireActivity().setResult(Activity.RESULT_OK)
                                                isBindType =
                                                    it.getBooleanExtra("isBindType", true)
                                                // A result carrying isBindType=false switches this
                                                // fragment to records mode. It loads page data if
                                                // none is cached yet.
                                                if (!isBindType) setBindRecordsOrBindKey()
                                            }
                                        }
                                    }
                                )
                            } else {
                                toFragment(KeyBindFormFragment::class.java) { res ->
                                    res?.let {

                                        requireActivity().setResult(Activity.RESULT_OK)
                                        isBindType = it.getBooleanExtra("isBindType", true)
                                        if (!isBindType) setBindRecordsOrBindKey()
                                    }
                                }

                            }
                        }
                    }
                    // Opens the record's detail screen with its id. A returned state other than -1
                    // updates that row in place. A result without "state" (default -1) removes the
                    // row.
                    R.layout.item_key_bind -> {
                        val model = getModel<BindRecordItem>()
                        val bundle = Bundle()
                        bundle.putInt("recordId", model.id)
                        toFragment(KeyBindDtlFragment::class.java, bundle) { res ->
                            res?.let {
                                val state = it.getIntExtra("state", -1)
                                if (state != -1) {
                                    model.state = state
                                    binding.listData.bindingAdapter.notifyItemChanged(
                                        modelPosition
                                    )
                                } else {
                                    // modelPosition indexes dataList directly, because dataList is
                                    // the adapter's models list in records mode.
                                    dataList.removeAt(modelPosition)
                                    binding.listData.bindingAdapter.notifyItemRemoved(
                                        modelPosition
                                    )
                                    // Removing the last record leaves an empty list, so Empty() is
                                    // added and models reassigned to show the placeholder.
                                    if (dataList.isEmpty()) {
                                        dataList.add(Empty())
                                        binding.listData.bindingAdapter.models =
                                            dataList
                                    }
                                }
                            }

                        }

                    }
                }
            }
            onBind {
                when (itemViewType) {
                    R.layout.empty_view_bind -> {
                        // The placeholder's button switches back to the binding menu.
                        findView<View>(R.id.toBind).setDebounceClickListener {
                            isBindType = true
                            setBindRecordsOrBindKey()
                        }
                    }

                    R.layout.item_key_bind -> {
                        val model = getModel<BindRecordItem>()
                        val state = findView<TextView>(R.id.state_text)
                        // The status text color follows the numeric state: 0 blue, 1 green, 2 red,
                        // any other value gray.
                        when (model.state) {
                            0 -> {
                                state.setTextColor(
                                    ColorUtils.getColor(
                                        R.color.tsl_blue_color
                                    )
                                )
                            }
                            1 -> {
                                state.setTextColor(ColorUtils.getColor(R.color.green50))
                            }
                            2 -> {
                                state.setTextColor(ColorUtils.getColor(R.color.red_e4))
                            }
                            else -> {
                                state.setTextColor(
                                    ColorUtils.getColor(
                                        R.color.gray_c6
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // The first render comes before the observer below is registered. A records request
        // started here is still delivered, because the observer receives the LiveData's latest
        // value once the fragment is active.
        setBindRecordsOrBindKey()

        // The observer merges each page into dataList. Page 1 replaces the contents, and later
        // pages are appended. An empty page 1 becomes the Empty placeholder, and an empty later
        // page leaves the list unchanged.
        viewModel.bind_records.observe(this) { res ->
            val records = res?.records
            if (!records.isNullOrEmpty()) {
                if (page == 1) {
                    dataList.clear()
                    dataList.addAll(records)
                } else dataList.addAll(records)
            } else {
                // On an empty first page the list is cleared and only the Empty() placeholder is
                // shown.
                if (page == 1) {
                    dataList.clear()
                    dataList.add(Empty())
                }
            }
            // In menu mode dataList is still updated but not displayed. doneData gets the page and
            // the record count, which is 0 when records is null.
            if (!isBindType) {
                binding.listData.bindingAdapter.models = dataList
                binding.refreshLayout.doneData(page, records?.size ?: 0)
            }
            hideLoading()
        }
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is incremented before the request. For example, after page 2 the
                // next load asks for 3.
                viewModel.bind_records(++page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                viewModel.bind_records(page)
            }
        })

        // The button opens another KeysBindTypeFragment without arguments, so it starts in menu
        // mode. Its callback finishes the host activity without checking res.
        binding.bindKey.setDebounceClickListener() {
            toFragment(KeysBindTypeFragment::class.java) { res -> requireActivity().finish() }
        }
    }


}
