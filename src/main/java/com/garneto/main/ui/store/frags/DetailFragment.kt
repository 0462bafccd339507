/*
 * Shows the detail screen for one of three kinds of record, chosen by the "type" argument: 0 is an
 * app, 1 is a solution and 2 is a case. The record is loaded through StoreViewModel by "app_id"
 * and shown as a mixed RecyclerView list with a footer bar. init starts the load and observes the
 * matching LiveData. Each emission runs getData, which refills list_datas (the same list the
 * adapter holds as its models) and calls setFooter. setFooter shows either a contact button or a
 * view count with a like toggle; the toggle calls the view model, sets the activity result and
 * redraws the footer.
 */
package com.garneto.main.ui.store.frags

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.listener.OnHoverAttachListener
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.html.RadiusBgSpan
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.setRichText
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.AppItemOne
import com.garneto.main.data.ktdomain.ExampleDtl
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.utils.NumberUtil
import com.garneto.main.viewmodels.StoreViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.dialog.ActionSheet

import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.fragment_detal.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class DetailFragment : BaseFragment(){
    private val viewModel: StoreViewModel by viewModels()
    /**
     * This list becomes the adapter's models at the end of init, so getData must clear and refill
     * it in place and then notify the adapter; assigning a new list here would leave the adapter
     * showing stale rows.
     */
    private val list_datas = ArrayList<Any>()
    /**
     * Both are read from arguments in init. app_id is also the id sent by the thumb-up calls in
     * setFooter.
     */
    var app_id = 0
    var type = 0

    /**
     * The parameter shadows the field of the same name. Type 0 gives a header row plus the
     * description. Type 1 gives a header row plus optional "详情" and "案例" sections, each led by a
     * PlanetTag row. Any other value gives the ExampleDtl itself plus its content. Each branch
     * also sets the footer, but only when its LiveData value is non-null.
     */
    private fun getData(type: Int) {
        list_datas.clear()
        when (type) {
            0 -> {  // 应用
                viewModel.app_dtl.value?.let {
                    list_datas.addAll(
                        listOf(
                            AppItemOne(it.iconUrl ?: "", it.id, it.name ?: "", it.tag ?: ""),
                            StoreDetail(it.description ?: "")
                        )
                    )
                    // Footer type 0 only uses the phone, so the three counts are passed as zeros.
                    setFooter(0, StoreVisitor(0, 0, 0, it.contactPhone))
                }
            }
            1 -> {  // 解决方案
                if (viewModel.resolution_dtl.value != null) {
                    list_datas.add(
                        AppItemOne(
                            viewModel.resolution_dtl.value?.imageUrl ?: "", viewModel.resolution_dtl.value?.id ?: 0,
                            viewModel.resolution_dtl.value?.title ?: "",
                            viewModel.resolution_dtl.value?.tag ?: "", viewModel.resolution_dtl.value?.introduction ?: ""
                        )
                    )
                    // The `== true` check counts a null content as empty, so that section and its
                    // header are skipped. The same holds for example below.
                    if (viewModel.resolution_dtl.value?.content?.isNotEmpty() == true) {
                        list_datas.addAll(listOf(PlanetTag("详情"), StoreDetail(viewModel.resolution_dtl.value?.content ?: "")))
                    }
                    if (viewModel.resolution_dtl.value?.example?.isNotEmpty() == true) {
                        list_datas.addAll(listOf(PlanetTag("案例"), StoreDetail(viewModel.resolution_dtl.value?.example ?: "")))
                    }
                    // Missing counts default to 0. An isOk of 0 means "not liked yet" and selects
                    // the unliked icon in setFooter.
                    setFooter(1, StoreVisitor(viewModel.resolution_dtl.value?.okNum ?: 0, viewModel.resolution_dtl.value?.browseNum ?: 0,
                        viewModel.resolution_dtl.value?.isOk ?: 0,viewModel.resolution_dtl.value?.contactPhone))
                }
            }
            else -> {  // 案例
                viewModel.example_dtl.value?.let {
                    list_datas.addAll(
                        listOf(
                            it,
                            StoreDetail(it.content)
                        )
                    )
                    setFooter(2, StoreVisitor(it.okNum, it.browseNum, viewModel.example_dtl.value?.isOk ?: 0))
                }
            }
        }
        // While the LiveData value is still null, the list holds a single Empty row, which binds
        // to the empty_view layout and shows "暂无详情数据".
        if (list_datas.isEmpty()) {
            list_datas.add(Empty())
        }
        // A full refresh is needed because rows of different types may have been removed and added
        // in one pass.
        list_detail.bindingAdapter.notifyDataSetChanged()
        hideLoading()
    }


    /**
     * Requesting the layout id also sets the status bar background, as a side effect of this call.
     */
    override fun getLayoutResID()= run {
        setStatusBarBg(true)
        R.layout.fragment_detal
    }

    override fun init() {
        showLoading()
        // getInt returns 0 when the key is absent, and the elvis operator covers null arguments,
        // so a missing type falls into the app branch.
        type = arguments?.getInt("type") ?: 0
        RichText.initCacheDir(requireContext())
        app_id = arguments?.getInt("app_id") ?: 0

        // Every value outside 1..2 takes this branch and loads app detail. Only types 1 and 2 also
        // observe a thumb-up result.
        when (type) {
            !in 1..2 -> {
                title_text.text = "应用详情"
                viewModel.app_dtl(app_id)
                // The fragment itself is the lifecycle owner, so every new value rebuilds the list
                // while the fragment is started.
                viewModel.app_dtl.observe(this){
                    getData(type)
                }
            }
            1 -> {
                title_text.text = "方案详情"
                viewModel.resolution_dtl(app_id)
                viewModel.resolution_dtl.observe(this){
                    getData(type)
                }
                // A null response counts as failure, as does any code other than 200, and shows
                // "操作失败". Nothing is reverted here, because setFooter has already changed the
                // count locally.
                viewModel.resolution_thumb_up.observe(this){
                    if(it != null && it.code == 200){
                        ToastUtil.centerToast("操作成功")
                    }else{
                        ToastUtil.centerToast("操作失败")
                    }
                }
            }
            2 -> {
                title_text.text = "案例详情"
                viewModel.example_dtl(app_id)
                viewModel.example_dtl.observe(this){
                    getData(type)
                }
                viewModel.example_thumb_up.observe(this){
                    if(it != null && it.code == 200){
                        ToastUtil.centerToast("操作成功")
                    }else{
                        ToastUtil.centerToast("操作失败")
                    }
                }
            }
        }
        icon_back.setOnClickListener {
            requireActivity().finish()
        }

        // Each model class is mapped to a layout. In onBind, itemViewType equals that layout id,
        // which is why the branches below match on R.layout values.
        list_detail.linear().divider(R.drawable.line_divider_lr_15).setup {
            addType<Empty>(R.layout.empty_view)
            addType<ExampleDtl>(R.layout.item_example_dtl)
            addType<AppItemOne>(R.layout.item_main_func_one)  // 应用类型
            addType<PlanetTag>(R.layout.item_hover_tag)
            addType<StoreDetail>(R.layout.item_fu_txt)
            onBind {
                when (itemViewType) {
                    R.layout.empty_view -> {
                        itemView.findViewById<EmptyView>(R.id.empty_view).noData("暂无详情数据")
                    }
                    R.layout.item_example_dtl -> {
                        // If the release time can't be parsed to a date, the current time is shown
                        // instead, formatted as yyyy-MM-dd HH:mm.
                        val item = getModel<ExampleDtl>()
                        itemView.findViewById<TextView>(R.id.title).setText(item.title)
                        itemView.findViewById<TextView>(R.id.company).setText(item.projectName)
                        itemView.findViewById<TextView>(R.id.time).setText(
                            DateTimeUtil.dateToString(DateTimeUtil.stringToSimpleDateTime(item.releaseTime) ?: Date(),SimpleDateFormat("yyyy-MM-dd HH:mm"))
                        )
                    }
                    R.layout.item_fu_txt -> {
                        // Any exception thrown while rendering the rich text is swallowed, so that
                        // row keeps whatever text it had before.
                        try {
                            if(getModel<StoreDetail>().content.length > 0){
                                // A tapped image opens ImageFragment with every image URL in the
                                // text. Only the tapped index is flagged: for three URLs and
                                // position 1, the flags are false, true, false.
                                itemView.findViewById<TextView>(R.id.html).setRichText(getModel<StoreDetail>().content,onImageClick = { urls, position ->
                                    toFragment(ImageFragment::class.java, Bundle().apply {
                                        val images = arrayListOf<ImageData>()
                                        urls.forEachIndexed { index, s ->
                                            images.add(ImageData(s, index == position,index))
                                        }
                                        putParcelableArrayList("images",images)
                                    })
                                })
                            }else{
                                itemView.findViewById<TextView>(R.id.html).text = "暂无描述"
                            }
                        } catch (e: Exception) {
                            // rendering errors are ignored
                        }


                    }
                    R.layout.item_main_func_one -> {
                        val dtl = getModel<AppItemOne>()
                        // The item layout's own divider is hidden, because the list draws its
                        // dividers through divider().
                        itemView.findViewById<View>(R.id.line).visibility = View.GONE
                        var sum = 0
                        // Commas become spaces and a trailing space is added, so each tag keeps
                        // its own offsets. For the tag "a,bc", str is "a bc ", the spans cover
                        // [0,1) and [2,4), and sum goes 0 → 2 → 5.
                        val str = "${dtl.tag.replace(",", " ")} ";
                        val style = SpannableStringBuilder(str)
                        // An empty tag string splits to [""]. Empty pieces get no span but still
                        // advance the offset.
                        dtl.tag.split(",").forEachIndexed { index, s ->
                            if (s.isNotEmpty()) style.setSpan(
                                RadiusBgSpan(
                                    requireContext(), list_detail.color(R.color.tsl_blue_color),list_detail.color(R.color.tsl_blue_color),
                                    10.dp
                                ), sum, sum + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            sum += s.length + 1
                        }
                        itemView.findViewById<TextView>(R.id.name).setText(dtl.name)
                        // This reads the field type, not a getData parameter. For apps the tag
                        // chips go in the content view. For other types they go in the tag view
                        // and the introduction fills content.
                        if (type == 0) {
                            itemView.findViewById<TextView>(R.id.content).setText(style)
                        } else {
                            itemView.findViewById<TextView>(R.id.tag).setText(style)
                            itemView.findViewById<TextView>(R.id.content).setText(dtl.introduction)
                        }
                        // The placeholder shows while the image loads, and the error image
                        // replaces a failed or empty URL.
                        itemView.findViewById<ImageView>(R.id.icon).setImageUrl(
                            dtl.iconUrl,
                            placeHolderId = R.drawable.img_load_gray,
                            errorHolderId =  R.drawable.icon_home_more
                        )
                    }
                }
            }
            // Raises a row's elevation while BRV holds it as the hover (sticky) view, and resets
            // it to 0 when released, so the pinned row draws above the rows scrolling under it.
            setOnHoverAttachListener(object : OnHoverAttachListener {
                override fun attachHover(v: View) {
                    ViewCompat.setElevation(v, 10f)
                }

                override fun detachHover(v: View) {
                    ViewCompat.setElevation(v, 0f)
                }
            })
        }.models = list_datas
    }

    /**
     * Type 0 shows the contact layout only. Any other type shows the visitor layout with counts
     * and the like toggle, and shows the contact button only when a phone is present. The method
     * is called again after each toggle, so it reassigns every view state and click listener from
     * data each time.
     */
    fun setFooter(type: Int = 0, data: StoreVisitor) {
        if (type == 0) {
            requireView().findViewById<View>(R.id.store_kefu_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.visitor_num_layout).visibility = View.GONE
            requireView().findViewById<Button>(R.id.kefu).text = "联系服务商"
            // The lambda parameter named phone is the clicked view; the number comes from
            // data.phone. Both sheet items carry the same number. Position 0 copies it and any
            // other position dials it.
            requireView().findViewById<Button>(R.id.kefu).setOnClickListener { phone ->
                if (data.phone.isNullOrBlank().not()) {
                    ActionSheet.getInstance().apply {
                        arguments = Bundle().apply {
                            val items = ArrayList<ActionSheet.ActionItem>()
                            items.add(ActionSheet.ActionItem("复制电话", data.phone))
                            items.add(ActionSheet.ActionItem("拨打电话", data.phone))
                            putParcelableArrayList("items", items)
                        }
                    }.setListener(object : ActionSheet.OnItemClickListener {
                        override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
                            if (position == 0) {
                                requireContext().let { ctx ->
                                    SystemUtil.clip(ctx, item.code)
                                }
                                ToastUtil.toast("复制成功")
                            } else {
                                requireContext().let { ctx ->
                                    SystemUtil.call(ctx, item.code)
                                }
                            }
                        }
                    }).show(parentFragmentManager, "call_dialog")
                } else {
                    ToastUtil.toast("电话号码为空")
                }
            }
        } else {
            requireView().findViewById<View>(R.id.store_kefu_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.visitor_num_layout).visibility = View.VISIBLE
            // sees is shortened by NumberUtil for display, while nums, the like count, is shown as
            // a plain integer.
            requireView().findViewById<TextView>(R.id.left)
                .setText(NumberUtil.shortNumber(data.sees))
            requireView().findViewById<TextView>(R.id.right)
                .setText(data.nums.toString())
            // An isOk of 0 shows icon_agree; any other value shows icon_agreed.
            // setCompoundDrawables draws a drawable only within its bounds, so setBounds must come
            // first or the icon stays invisible.
            if (data.isOk == 0) {
                val drawable =
                    requireView().findViewById<TextView>(R.id.right).context.resources.getDrawable(
                        R.drawable.icon_agree
                    )
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                requireView().findViewById<TextView>(R.id.right)
                    .setCompoundDrawables(drawable, null, null, null);
            } else {
                val drawable =
                    requireView().findViewById<TextView>(R.id.right).context.resources.getDrawable(
                        R.drawable.icon_agreed
                    )
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                requireView().findViewById<TextView>(R.id.right)
                    .setCompoundDrawables(drawable, null, null, null);
            }
            // The like state is flipped locally before any server reply arrives. data is changed
            // in place, the activity result carries okNum as +1 or -1 so the caller can adjust its
            // own count, and setFooter redraws the icon and count. Passing 0 as the second
            // argument to the thumb-up call is used for undoing a like.
            requireView().findViewById<TextView>(R.id.right).setDebounceClickListener {
                // This reads setFooter's parameter. Any type other than 1 takes the case (example)
                // path.
                if(type == 1){
                    if(data.isOk == 0){
                        viewModel.resolution_thumb_up(app_id)
                        requireActivity().setResult(Activity.RESULT_OK,Intent().putExtra("okNum",1))
                        data.nums++
                        data.isOk = 1
                        setFooter(1,data)
                    }else{
                        viewModel.resolution_thumb_up(app_id,0)
                        requireActivity().setResult(Activity.RESULT_OK,Intent().putExtra("okNum",-1))
                        data.nums--
                        data.isOk = 0
                        setFooter(1,data)
                    }
                }else{
                    if(data.isOk == 0){
                        viewModel.example_thumb_up(app_id)
                        requireActivity().setResult(Activity.RESULT_OK,Intent().putExtra("okNum",1))
                        data.nums++
                        data.isOk = 1
                        setFooter(2,data)
                    }else{
                        viewModel.example_thumb_up(app_id,0)
                        requireActivity().setResult(Activity.RESULT_OK,Intent().putExtra("okNum",-1))
                        data.nums--
                        data.isOk = 0
                        setFooter(2,data)
                    }
                }

            }
            // The button is hidden only when phone is null. A blank but non-null phone still shows
            // it, and a tap then gives the "电话号码为空" toast.
            requireView().findViewById<Button>(R.id.kefu_visitor).let { kefu ->
                if (data.phone != null) {
                    kefu.visibility = View.VISIBLE
                    kefu.text = "联系服务商"
                    kefu.setOnClickListener { phone ->
                        if (data.phone.isNullOrBlank().not()) {
                            ActionSheet.getInstance().apply {
                                arguments = Bundle().apply {
                                    val items = ArrayList<ActionSheet.ActionItem>()
                                    items.add(ActionSheet.ActionItem("复制电话", data.phone))
                                    items.add(ActionSheet.ActionItem("拨打电话", data.phone))
                                    putParcelableArrayList("items", items)
                                }
                            }.setListener(object : ActionSheet.OnItemClickListener {
                                override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
                                    if (position == 0) {
                                        requireContext().let { ctx ->
                                            SystemUtil.clip(ctx, item.code)
                                        }
                                        ToastUtil.toast("复制成功")
                                    } else {
                                        requireContext().let { ctx ->
                                            SystemUtil.call(ctx, item.code)
                                        }
                                    }
                                }
                            }).show(parentFragmentManager, "call_dialog")
                        } else {
                            ToastUtil.toast("电话号码为空")
                        }
                    }
                } else {
                    kefu.visibility = View.GONE
                }
            }
        }
    }

}
