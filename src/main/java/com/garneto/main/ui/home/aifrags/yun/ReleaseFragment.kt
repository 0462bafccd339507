/*
 * Drives a compose screen that publishes one of three kinds of entry: a plain post, a question
 * with a title, or a vote, chosen by the "type" argument read in init. One mutable list, images,
 * backs the shared RecyclerView. In post and question mode it holds ReleasePhoto entries ending
 * with a blank add slot; in vote mode it holds VoteOption rows followed by one Empty add row.
 * Picked pictures arrive through onActivityResult, are inserted into that list and sent to
 * YunViewModel for upload, and the upload LiveData observer then marks matching entries uploaded
 * with their ids. The publish button validates the form, gathers the ids or options and calls the
 * view model, whose result observers finish the activity with RESULT_OK on success.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.Article
import com.garneto.main.data.ktdomain.ReleasePhoto
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.VoteOption
import com.garneto.main.data.ktdomain.VoteOptionItem
import com.garneto.main.data.ktdomain.VoteRelease
import com.garneto.main.data.ktdomain.VoteReleaseOptionItem
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.YunViewModel
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import com.garneto.main.widget.dialog.ListOptionPopWindow
import com.garneto.main.widget.layout.NineGridView
import com.luck.picture.lib.basic.PictureSelector
import java.io.File
import java.util.Date

class ReleaseFragment : BaseFragment() {
    /**
     * The view model is scoped to this fragment, so its LiveData and the observers registered in
     * init last only as long as the fragment.
     */
    private val viewModel: YunViewModel by viewModels()
    /**
     * Project chosen on the scope screen; it stays null until the user picks one, and publishing
     * then falls back to YunTabItem.TYPE_ALL for the ad type.
     */
    var selected_scope: RoomProject? = null
    /**
     * Backing list for the RecyclerView in both modes; in post and question mode every element
     * must be a ReleasePhoto, because the binders, the upload observer, the preview and the
     * publish checks all cast entries to it without checking.
     */
    var images: ArrayList<Any> = ArrayList()

    /**
     * 选择的范围
     */
    var scopes: List<RoomProject> = emptyList()

    /**
     * 如果是投票，那么需要的是选项 文件作为选项，这个初始化 2 条
     */
    fun getData(): List<Any> {
        // Vote mode seeds two blank options plus the trailing Empty row that renders the add
        // button; a second call would append three more rows, and in this mode it is called only
        // once, from init.
        if (sourceType == YunItem.DYNAMIC_VOTE) {
            images.add(VoteOption(""))
            images.add(VoteOption(""))
            images.add(Empty())
        } else {
            // Appends the blank add slot only while below nine entries; with eight photos the slot
            // brings the list to nine, and with nine photos nothing is added, so the grid shows no
            // add cell.
            if (images.size < imageMaxLimit) {
                images.add(ReleasePhoto("", "", 0))
            }
        }

        return images
    }

    override fun getLayoutResID(): Int {
        // Applies the status bar background before the layout resource is handed back to the base
        // class.
        setStatusBarBg(true)
        return R.layout.fragment_release
    }


    /**
     * Defaults to a plain post; init overwrites it from the arguments, and nearly every branch
     * below reads it.
     */
    private var sourceType: Int = YunItem.DYNAMIC_POST

    /**
     * Upper bound on grid entries, counting the blank add slot when it is present.
     */
    private val imageMaxLimit = 9

    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }
        // Bundle.getInt returns 0 for a missing key, so the DYNAMIC_POST fallback applies only
        // when the fragment has no arguments at all.
        sourceType = arguments?.getInt("type") ?: YunItem.DYNAMIC_POST
        //选中的范围 optional
        val scope = arguments?.getParcelableArrayList<RoomProject>("scope") ?: emptyList()
        scopes = scope
        // Only the headline text and input hints differ between modes here; which widgets are
        // shown is decided below.
        if (sourceType == YunItem.DYNAMIC_QUESTION) {
            requireView().findViewById<TextView>(R.id.title_text).text = "提问"
            requireView().findViewById<EditText>(R.id.dynamic_title).hint = "请输入标题"
            requireView().findViewById<EditText>(R.id.dynamic_content)
                .hint = "添加问题描述"
        } else if (sourceType == YunItem.DYNAMIC_VOTE) {
            requireView().findViewById<TextView>(R.id.title_text).text = "发投票"
            requireView().findViewById<EditText>(R.id.dynamic_content)
                .hint = "请输入投票主题"
        } else {
            requireView().findViewById<TextView>(R.id.title_text).text = "发动态"
            requireView().findViewById<EditText>(R.id.dynamic_content)
                .hint = "说点什么"
        }
        // Post and question share the photo grid; only question mode shows the title row with its
        // length counter.
        if (sourceType != YunItem.DYNAMIC_VOTE) {
            if (sourceType == YunItem.DYNAMIC_QUESTION) {
                requireView().findViewById<ConstraintLayout>(R.id.et_title_layout).visibility =
                    View.VISIBLE
                requireView().findViewById<EditText>(R.id.dynamic_title)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Shows the current title length, e.g. five typed characters read
                            // 5/20.
                            requireView().findViewById<TextView>(R.id.title_num).text =
                                "${s?.length ?: 0}/20"
                        }

                        override fun afterTextChanged(s: Editable?) {
                        }
                    })
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.et_title_layout).visibility =
                    View.GONE
            }

            // Three-column grid whose only item type is ReleasePhoto; a blank file_path marks the
            // add slot, which shows the add placeholder and hides the delete icon.
            requireView().findViewById<RecyclerView>(R.id.list_photo)
                .gridlayout(3).setup {
                    addType<ReleasePhoto>(R.layout.item_photo)

                    onBind {
                        if (itemViewType == R.layout.item_photo) {
                            val data = getModel<ReleasePhoto>()

                            findView<ImageView>(R.id.delete).apply {
                                visibility =
                                    if (data.file_path.isEmpty()) View.GONE else View.VISIBLE

                                // Removes this photo, and if no blank slot is left afterwards,
                                // getData appends a fresh one; e.g. deleting one of nine real
                                // photos leaves eight, all with paths, so the slot returns at
                                // index 8 and is announced by notifyItemInserted.
                                setDebounceClickListener {
                                    images.remove(data)
                                    notifyItemRemoved(modelPosition)
                                    if (images.all { (it as ReleasePhoto).file_path.isNotEmpty() }) {
                                        getData()
                                        notifyItemInserted(images.size - 1)
                                    }
                                }

                            }

                            // Tapping a real picture opens the full-screen viewer, while tapping
                            // the add slot opens the picker.
                            findView<ImageView>(R.id.image).apply {
                                setImageUrl(
                                    data.file_path, R.drawable.shape_img_add,
                                    R.drawable.shape_img_add
                                )
                                setDebounceClickListener {
                                    if (data.file_path.isNotEmpty()) {
                                        // Only entries with a path are collected, but each
                                        // ImageData keeps its index in images and flags the one at
                                        // the tapped position, so the viewer opens on the tapped
                                        // picture.
                                        val imageData = ArrayList<ImageData>()
                                        (images as List<ReleasePhoto>).forEachIndexed { index, model ->
                                            if (model.file_path.isNotEmpty()) {
                                                imageData.add(
                                                    ImageData(
                                                        model.file_path,
                                                        index == position,
                                                        index
                                                    )
                                                )
                                            }
                                        }
                                        val bundle = Bundle()
                                        bundle.putParcelableArrayList("images", imageData)
                                        toFragment(ImageFragment::class.java, bundle)
                                    } else {
                                        // The remaining allowance is nine minus every real
                                        // photo, uploaded or pending, so the empty add slot is
                                        // not counted against the limit.
                                        SelectPicDialog(
                                            this@ReleaseFragment,
                                            imageMaxLimit - images.filter {
                                                (it as ReleasePhoto).file_path.isNotEmpty()
                                            }.size
                                        ).show()
                                    }
                                }
                            }


                            findView<ProgressBar>(R.id.progress).apply {
                                // The spinner marks a picture that has a path but has not yet been
                                // matched by the upload observer.
                                if (data.file_path.isNotEmpty() && !data.uploaded) {
                                    visibility = View.VISIBLE

                                } else {
                                    visibility = View.GONE
                                }
                            }


                        }
                    }
                }.models = getData()
            // The single/multiple choice picker and the deadline field apply only to votes, so
            // they are hidden here.
            requireView().findViewById<TextView>(R.id.types).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.outdate).visibility =
                View.GONE

            // hideLoading runs first, so the dialog shown on publish is dismissed whether or not
            // publishing worked; any non-null result counts as success.
            viewModel.release_dynamic.observe(this) {
                hideLoading()
                if (it != null) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    ToastUtil.centerToast("发布失败")
                }
            }

            //图片
            viewModel.dynamic_upload_file.observe(this) {
                // Each upload result is matched to a pending photo by comparing the returned path
                // with file_path; the first match supplies the id, and a null id is stored as 0.
                it?.let {
                    images.forEach { imageitem ->
                        with(imageitem as ReleasePhoto) {
                            // Entries already marked uploaded are skipped, so a later batch of
                            // results never overwrites an earlier id.
                            if (!uploaded) {
                                it.filter { file ->
                                    file?.path == file_path
                                }.let { result ->
                                    if (result.isNotEmpty()) {
                                        uploaded = true
                                        file_id = result[0]?.id ?: 0
                                    }
                                }
                            }
                        }
                    }
                    // True only when every entry, including the add slot if present, has a
                    // non-zero file_id.
                    val allUploaded = images.all {
                        (it as ReleasePhoto).file_id != 0
                    }
                    requireView().findViewById<RecyclerView>(R.id.list_photo).apply {
                        //区间刷新
                        if (allUploaded) {
                            bindingAdapter.notifyDataSetChanged()
                        } else {
                            // notifyItemRangeChanged takes a start and a count, so this rebinds
                            // every entry but the last; e.g. with three photos and the slot,
                            // positions 0 to 2 are refreshed and the slot is left as it is.
                            bindingAdapter.notifyItemRangeChanged(0, images.size - 1)
                        }
                    }
                }
            }
        } else {
            // Vote publishing succeeds only when the response is non-null and carries code 200;
            // anything else shows the failure toast.
            viewModel.release_vote.observe(this) {
                hideLoading()
                if (it != null && it.code == 200) {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else {
                    ToastUtil.centerToast("发布失败")
                }
            }
            // The preview dialog casts entries to ReleasePhoto, so it is hidden in vote mode,
            // where images holds VoteOption and Empty rows.
            requireView().findViewById<Button>(R.id.preview).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.list_photo).apply {
                // Vertical list with dividers: VoteOption rows carry a delete icon, and the
                // trailing Empty row carries the add button.
                linear().divider(R.drawable.line_divider_lr_15).setup {
                    addType<Empty>(R.layout.item_vote_option_add)
                    addType<VoteOption>(R.layout.item_vote_option)
                    onBind {
                        if (itemViewType == R.layout.item_vote_option) {
                            findView<ImageView>(R.id.delete).setOnClickListener {
                                // Deleting has no lower bound here; the minimum of two options is
                                // enforced only when publishing.
                                images.removeAt(modelPosition)
                                requireView().findViewById<RecyclerView>(R.id.list_photo).apply {
                                    bindingAdapter.notifyItemRemoved(modelPosition)
                                }
                            }
                        }
                    }
                }.models = getData()
            }

            //增加选项
            requireView().findViewById<RecyclerView>(R.id.list_photo).bindingAdapter.onClick(
                R.id.add
            ) {
                if (itemViewType == R.layout.item_vote_option_add) {
                    // The Empty row stays last, so new options go just before it; e.g. with two
                    // options and the Empty row (size 3) the new option lands at index 2, which
                    // notifyItemInserted(size - 2) reports. Insertion is allowed up to size 6,
                    // which gives at most six options.
                    if (images.size <= 6) {
                        images.add(images.size - 1, VoteOption(""))
                        requireView().findViewById<RecyclerView>(R.id.list_photo).apply {
                            bindingAdapter.notifyItemInserted(images.size - 2)
                        }
                    } else {
                        ToastUtil.centerToast("投票选项最多支持6项")
                    }
                }
            }
        }

        //选择类型
        requireView().findViewById<TextView>(R.id.types).setDebounceClickListener {
            // Offers single and multiple choice; the chosen label goes to the text and its code,
            // "1" or "2", goes to the view tag, which publishing reads.
            ListOptionPopWindow<VoteOptionItem>().with(requireContext(),
                listOf(
                    VoteOptionItem("单选", "1"),
                    VoteOptionItem("多选", "2")
                ),
                object : ListOptionPopWindow.OnItemClick<VoteOptionItem> {
                    override fun getName(tag: VoteOptionItem): String {
                        return tag.name
                    }

                    override fun getCode(tag: VoteOptionItem): String {
                        return tag.index
                    }

                    override fun onClick(tag: VoteOptionItem) {
                        requireView().findViewById<TextView>(R.id.types)
                            .setText(
                                tag.name
                            )
                        requireView().findViewById<TextView>(R.id.types).tag = tag.index

                    }

                    // No entry is drawn as checked, even after a choice has been made.
                    override fun isChecked(tag: VoteOptionItem): Boolean {
                        return false
                    }

                }).show(requireView().findViewById<TextView>(R.id.types))
        }
        requireView().findViewById<EditText>(R.id.dynamic_content)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Live length counter for the body, shown as the length over 200.
                    requireView().findViewById<TextView>(R.id.num).text =
                        "${s?.length ?: 0}/200"
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })


        // Scope starts as the all-users label, so the empty-scope checks at publish fail only if a
        // later selection writes an empty name.
        requireView().findViewById<TextView>(R.id.scope).text = "所有人"

        //选择预览
        requireView().findViewById<Button>(R.id.preview).setDebounceClickListener {
            // Builds one Article from the current input without uploading anything: the user's
            // nickname or an empty string, the current time, the body text or the placeholder, and
            // the path of every picked photo.
            BaseDialog.getInstance().apply {
                setResourceLayoutId(R.layout.item_preview_dynamic)
                setHandleView(object : BaseDialog.HandleView {
                    override fun handle(view: View) {
                        val rv = view.findViewById<RecyclerView>(R.id.list_dynamic)
                        val photos = ArrayList<String>()
                        images.forEach {
                            val p = (it as ReleasePhoto)
                            if (p.file_path.isNotEmpty()) {
                                photos.add(p.file_path)
                            }
                        }
                        rv.linear().setup {
                            addType<Article>(R.layout.item_article)
                            onBind {
                                if (itemViewType == R.layout.item_article) {
                                    findView<TextView>(R.id.content).text =
                                        getModel<Article>().content

                                    findView<TextView>(R.id.user_name).text =
                                        getModel<Article>().name

                                    //九宫格
                                    findView<NineGridView>(R.id.nine_image).apply {
                                        val article = getModel<Article>()
                                        adapter = NineGridView.ImageAdapter(
                                            article.images
                                        ) { imageView, item, position ->
                                            imageView.setImageUrl(
                                                item,
                                                R.drawable.ic_me_default,
                                                R.drawable.ic_me_default
                                            )
                                            imageView.setOnClickListener {
                                                val imageData = ArrayList<ImageData>()
                                                // Every image of the article is listed, with the
                                                // tapped index flagged, so the viewer opens on the
                                                // tapped picture.
                                                getModel<Article>().images.forEachIndexed { index, _ ->
                                                    imageData.add(
                                                        ImageData(
                                                            article.images[index],
                                                            index == position,
                                                            index
                                                        )
                                                    )
                                                }
                                                val bundle = Bundle()
                                                bundle.putParcelableArrayList("images", imageData)
                                                this@ReleaseFragment.toFragment(ImageFragment::class.java, bundle)
                                            }
                                        }
                                    }

                                }
                            }
                        }.models =
                            listOf(
                                Article(
                                    LoginCommon.getUser()?.nickname ?: "",
                                    DateTimeUtil.dateToString(),
                                    if (this@ReleaseFragment.requireView().findViewById<EditText>(R.id.dynamic_content).text.isNotEmpty()) this@ReleaseFragment.requireView().findViewById<EditText>(
                                        R.id.dynamic_content
                                    ).text.toString() else "说点什么",
                                    photos
                                )
                            )

                        view.findViewById<ImageView>(R.id.close).setOnClickListener {
                            dismiss()
                        }
                    }
                })
                // Shown through the parent fragment manager under the tag "preview_show".
                show(this@ReleaseFragment.parentFragmentManager, "preview_show")
            }

        }
        //发布
        requireView().findViewById<Button>(R.id.post_data).setDebounceClickListener {
            // Vote checks run in order and stop at the first failure: theme, blank options, at
            // least two options, single/multiple choice, deadline, then scope.
            if (sourceType == YunItem.DYNAMIC_VOTE) {
                if (requireView().findViewById<EditText>(R.id.dynamic_content).text.isBlank()) {
                    ToastUtil.centerToast("请输入投票主题")
                    return@setDebounceClickListener
                }
                // Collects the name of every VoteOption row and skips the Empty add row.
                val options = ArrayList<VoteReleaseOptionItem>()
                images.forEachIndexed { index, any ->
                    if (any is VoteOption) {
                        options.add(VoteReleaseOptionItem(any.name))
                    }
                }
                // One blank option blocks publishing, whichever row it is in.
                if (options.filter {
                        it.content.isBlank()
                    }.isNotEmpty()) {
                    ToastUtil.toast("有投票选项为空")
                    return@setDebounceClickListener
                }
                if (options.size < 2) {
                    ToastUtil.toast("投票选项最少两个")
                    return@setDebounceClickListener
                }
                if (requireView().findViewById<TextView>(R.id.types).text.isEmpty()) {
                    ToastUtil.toast("请选择单选/多选")
                    return@setDebounceClickListener
                }
                if (requireView().findViewById<TextView>(R.id.outdate).text.isEmpty()) {
                    ToastUtil.toast("请选择截止时间")
                    return@setDebounceClickListener
                }
                if (requireView().findViewById<TextView>(R.id.scope).text.isEmpty()) {
                    ToastUtil.toast("请选择可见范围")
                    return@setDebounceClickListener
                }
                showLoading("发布中")
                // Sends the theme, the options, the deadline text and the choice code from the
                // types tag; the scope's appProId is passed twice, and its adType falls back to
                // TYPE_ALL when no scope is chosen.
                viewModel.release_vote(
                    VoteRelease(
                        requireView().findViewById<EditText>(R.id.dynamic_content).text.toString(),
                        options,
                        requireView().findViewById<TextView>(R.id.outdate).text.toString(),
                        0,
                        requireView().findViewById<TextView>(R.id.types).tag.toString()
                    ),
                    selected_scope?.appProId.toString(),
                    selected_scope?.appProId.toString(),
                    selected_scope?.adType ?: YunTabItem.TYPE_ALL,
                )
            } else {
                //提问 需要标题
                if (sourceType == YunItem.DYNAMIC_QUESTION) {
                    if (requireView().findViewById<EditText>(R.id.dynamic_title).text.isBlank()) {
                        ToastUtil.toast("请输入问题标题")
                        return@setDebounceClickListener
                    }
                }

                //没有图片，必须要有文字
                if (images.all { (it as ReleasePhoto).file_id == 0 }) {
                    if (requireView().findViewById<EditText>(R.id.dynamic_content).text.isBlank()) {
                        ToastUtil.centerToast("请输入或上传图片再发布")
                        return@setDebounceClickListener
                    }
                }
                // Ids of uploaded photos, later joined with commas; e.g. ids 12 and 34 become
                // "12,34".
                val files = ArrayList<Int>()
                var imageUnFinish = 0
                // Uploaded photos with an id are sent. Photos that have a path but are not yet
                // marked uploaded block publishing; the empty slot has neither, so it is ignored.
                images.forEachIndexed { index, any ->
                    with(any as ReleasePhoto) {
                        if (uploaded && file_id != 0) {
                            files.add(file_id)
                        }
                        if (!uploaded && file_path.isNotEmpty()) {
                            imageUnFinish++
                        }
                    }
                }
                // Publishing stops while any picture is still pending, so the joined ids cover
                // every picture in the grid.
                if (imageUnFinish != 0) {
                    ToastUtil.toast("有${imageUnFinish} 张${if (imageUnFinish > 1) "图片" else "图片"}未上传成功")
                    return@setDebounceClickListener
                }

                if (requireView().findViewById<TextView>(R.id.scope).text.isEmpty()) {
                    ToastUtil.toast("请选择可见范围")
                    return@setDebounceClickListener
                }

                showLoading("发布中")
                // The type sent is the raw argument, which falls back to 1 only when there are no
                // arguments; the title field is sent in every mode, and for plain posts it is the
                // hidden field's text.
                viewModel.release_dynamic(
                    arguments?.getInt("type") ?: 1,
                    requireView().findViewById<EditText>(R.id.dynamic_content).text.toString(),
                    selected_scope?.appProId,
                    selected_scope?.appProId.toString(),
                    selected_scope?.adType ?: YunTabItem.TYPE_ALL,
                    file = files.joinToString(","),
                    title = requireView().findViewById<EditText>(R.id.dynamic_title).text.toString()
                )
            }

        }

        //时间选择器
        requireView().findViewById<TextView>(R.id.outdate).setOnClickListener {
            // The dialog opens on the last accepted date kept in the view's tag, or otherwise on a
            // default that DateTimeUtil computes from now.
            DateTimeDialog(
                requireView().findViewById<TextView>(R.id.outdate).tag as Date?
                    ?: DateTimeUtil.getDateByOffset(
                        Date(),
                        5,
                        1
                    ),
                false,
                {
                    // The picked date must be later than an offset from now computed by
                    // DateTimeUtil; otherwise both the stored Date tag and the text are cleared,
                    // so the deadline check at publish fails until a valid date is picked.
                    if (it <= DateTimeUtil.getDateByOffset(Date(), 12, -1)) {
                        ToastUtil.centerToast("截止时间不能小于当前时间")
                        requireView().findViewById<TextView>(R.id.outdate).tag = null
                        requireView().findViewById<TextView>(R.id.outdate).text = ""
                    } else {
                        requireView().findViewById<TextView>(R.id.outdate).tag = it
                        requireView().findViewById<TextView>(R.id.outdate).text =
                            DateTimeUtil.dateToString(it)
                    }

                })
                .show(parentFragmentManager, "start_time")
        }

        requireView().findViewById<TextView>(R.id.scope).setDebounceClickListener {
            val bundle = Bundle()
            bundle.putParcelableArrayList("scopes", ArrayList(scopes))
            // The callback replaces scopes with the returned list, and each checked project in
            // turn becomes selected_scope and writes its name and id to the scope view, so the
            // last checked one wins; if none is checked, the previous selection stays.
            toFragment(
                ScopeSelectorFragment::class.java,
                fragmentParams = bundle,
                callback = {
                    it?.getParcelableArrayListExtra<RoomProject>("scopes")?.let { result ->
                        scopes = result
                        if (result.isNotEmpty()) {
                            result.forEach { project ->
                                if (project.checked) {
                                    selected_scope = project
                                    requireView().findViewById<TextView>(R.id.scope).text =
                                        project.appProName
                                    requireView().findViewById<TextView>(R.id.scope).tag =
                                        project.appProId
                                }
                            }
                        }
                    }
                })
        }
    }


    /**
     * Handles only the picture selector result with request code 188.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188: picture selector request code
        if (resultCode == Activity.RESULT_OK && 188 == requestCode) {
            // Resets the upload LiveData to a fresh empty list before the new uploads start.
            viewModel.dynamic_upload_file.value = (ArrayList())

            viewModel.dynamic_upload_file.value?.clear()
            val result = PictureSelector.obtainSelectorList(data)
            result.forEach {
                // Each picked file is sent for upload and inserted at the front, so the last
                // picked picture ends up first and the blank slot stays at the end.
                viewModel.dynamic_upload_file(File(it.getFinalPath()))
                images.add(
                    0,
                    ReleasePhoto(it.getFinalPath(), it.fileName ?: "", it.size)
                )
            }
            // Keeps the grid within nine entries: e.g. a blank slot plus nine picks gives ten
            // entries, so the slot is dropped; with fewer than nine, a slot is appended only when
            // every entry has a non-zero file_id.
            if (images.size == imageMaxLimit + 1) {
                images.removeLast()
            } else if (images.size < imageMaxLimit) {

                if (images.all {
                        (it as ReleasePhoto).file_id != 0
                    }) {
                    images.add(ReleasePhoto("", "", 0))
                }
            }
            // The whole grid is rebound because insertions happened at the front and the tail may
            // have changed.
            requireView().findViewById<RecyclerView>(R.id.list_photo).bindingAdapter.notifyDataSetChanged()
        }
    }
}
