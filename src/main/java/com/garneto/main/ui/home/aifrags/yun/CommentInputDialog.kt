/*
 * Shows a bottom-anchored comment box that sends text, and optionally up to six photos, to a post
 * or reply through YunViewModel, and reports the outcome through action. onCreate reads the
 * arguments, onCreateDialog shapes the window, and onViewCreated calls init, which wires the
 * input, the photo grid and two LiveData observers. The shared state is images: real photos, plus
 * a trailing ReleasePhoto with an empty file_path that serves as the add button. Photos picked in
 * onActivityResult start uploading at once, the upload observer marks them uploaded with a
 * file_id, and postComment refuses to send while any photo is still pending.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.common.utils.showInput
import com.garneto.main.data.ktdomain.ReleasePhoto
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.viewmodels.YunViewModel
import com.luck.picture.lib.basic.PictureSelector
import kotlinx.android.synthetic.main.dialog_comments.*
import java.io.File

/**
 * action receives the text and whether a comment was posted: ("", true) after a successful post,
 * (current text, false) from the close button, and ("", false) on dismissal with non-empty text.
 */
class CommentInputDialog constructor(
    val action: (String, Boolean) -> Unit = { _, _ -> },
) : DialogFragment() {
    private val viewModel: YunViewModel by viewModels()
    private var postId: Int = 0
    private var parentId: Int = 0
    private var text: String = ""
    private var needImg: Boolean = false
    // Every element is cast to ReleasePhoto wherever it is read, so only ReleasePhoto may be
    // added; an entry with an empty file_path is the add placeholder, not a photo.
    val images: ArrayList<Any> = arrayListOf()
    // Counts real photos only; with the placeholder the list can briefly hold seven entries, which
    // onActivityResult trims back.
    val imageMaxLimit: Int = 6

    // Appends one placeholder each time it is called while the list holds fewer than six entries,
    // so callers only invoke it when no placeholder is present; it returns images itself, not a
    // copy.
    fun getData(): List<Any> {
        if (images.size < imageMaxLimit) {
            images.add(ReleasePhoto(file_path = "", name = "", 0L))
        }
        return images
    }

    private fun init() {

        comment_et.setText(text)
        comment.setDebounceClickListener {
            postComment()
        }
        // Returning true consumes the key action, so blank text and non-send actions stop here;
        // only IME_ACTION_SEND with text posts and returns false.
        comment_et.setOnEditorActionListener { _, actionId, _ ->
            if (comment_et.text.isNullOrBlank()) {
                ToastUtil.toast("回复内容为空")
                true
            } else
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        postComment()
                        false
                    }
                    else -> true
                }
        }
        // The 300 ms delay lets the dialog window attach before focus is requested, so the soft
        // keyboard opens.
        comment_et.postDelayed({
            comment_et.isFocusable = true
            comment_et.isFocusableInTouchMode = true
            comment_et.requestFocus()
            comment_et.showInput()
        }, 300L)

        close.setOnClickListener {
            dismiss()
            action(comment_et.text.toString(), false)
        }
        // A non-null result means the post succeeded; the callback runs before dismiss so the
        // caller can refresh its list first.
        viewModel.comment.observe(this) { it ->
            if (it != null) {
                //关闭弹框，刷新列表
                action("", true)
                dismiss()
            } else {
                ToastUtil.toast("发布失败")
            }
        }
        if (needImg) {
            //对话框显示输入与图片
            list_photo.gridlayout(fixCount = 3).setup {
                addType<ReleasePhoto>(R.layout.item_photo)
                onBind {
                    when (itemViewType) {
                        R.layout.item_photo -> {
                            val m = getModel<ReleasePhoto>()
                            itemView.findViewById<ImageView>(R.id.delete).let {
                                // The placeholder has no delete button; only real photos can be
                                // removed.
                                it.visibility =
                                    if (m.file_path.isEmpty()) View.GONE else View.VISIBLE
                                it.setDebounceClickListener {
                                    images.remove(m)
                                    list_photo.bindingAdapter.notifyItemRemoved(modelPosition)
                                    // After a removal, a list of only real photos has lost its
                                    // placeholder, or never had one because it was full at six, so
                                    // a placeholder is appended at the end and its insertion
                                    // reported.
                                    if (images.all { (it as ReleasePhoto).file_path.isNotEmpty() }) {
                                        //全部有值，此时有空间可以添加图片
                                        getData()
                                        list_photo.bindingAdapter.notifyItemInserted(images.size - 1)
                                    }
                                }
                            }
                            itemView.findViewById<ImageView>(com.drake.brv.R.id.image).let {
                                it.setImageUrl(
                                    m.file_path,
                                    R.drawable.shape_img_add,
                                    R.drawable.shape_img_add
                                )
                                it.setDebounceClickListener {
                                    // For a tapped photo, every real photo is passed to the
                                    // preview with its list index, and the tapped one is flagged.
                                    // Example: [A, B, placeholder], tap B at position 1, giving
                                    // [(A, false, 0), (B, true, 1)].
                                    if (m.file_path.isNotEmpty()) {
                                        //预览评论图片
                                        val data = arrayListOf<ImageData>()
                                        for (index in 0 until images.size) {
                                            if ((images[index] as ReleasePhoto).file_path.isNotEmpty()) {
                                                data.add(
                                                    ImageData(
                                                        (images[index] as ReleasePhoto).file_path,
                                                        index == position,
                                                        index
                                                    )
                                                )
                                            }
                                        }
                                        val arg = Bundle().apply {
                                            putParcelableArrayList("images", data)
                                        }
                                        (activity as BaseActivity).toFragment(
                                            ImageFragment::class.java,
                                            arg
                                        )
                                    } else {
                                        //添加
                                        SelectPicDialog(
                                            this@CommentInputDialog,
                                            imageMaxLimit - images.filter {
                                                // Every real photo, uploaded or pending, counts
                                                // against the limit. With 2 photos, the
                                                // picker allows 6 - 2 = 4 more.
                                                it as ReleasePhoto
                                                it.file_path.isNotEmpty()
                                            }.size
                                        ).show()

                                    }
                                }
                            }
                            // The spinner shows for a photo that has a path but no upload result
                            // yet.
                            itemView.findViewById<ProgressBar>(R.id.upload_progress).let {
                                if (m.file_path.isNotEmpty() && !m.uploaded) {
                                    it.visibility = View.VISIBLE
                                } else {
                                    it.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }.models = getData()
        } else
            list_photo.visibility = View.GONE
        // onActivityResult resets this value to an empty list before each batch of uploads, so
        // this observer also runs once with nothing to match.
        viewModel.dynamic_upload_file.observe(this) {
            //监听上传结果，上传成功后更新file_id
            if (it != null) {
                for (m in images) {
                    m as ReleasePhoto
                    if (!m.uploaded) {
                        //还算是新的，正准备上传，看看有没有上传成功，所以还有可能再次执行上传，再次回调
                        val find = it.filter { i -> m.file_path == i?.path }
                        if (find.isNotEmpty()) {
                            m.uploaded = true
                            m.file_id = find.get(0)?.id ?: 0
                        }
                    }
                }
                // The placeholder has file_id 0, so a full refresh happens only when no
                // placeholder is present and every photo has an id; otherwise every row except the
                // last is refreshed.
                if (images.all {
                        it as ReleasePhoto
                        it.file_id != 0
                    }) {//刷新图片状态
                    list_photo.bindingAdapter.notifyDataSetChanged()
                } else {
                    list_photo.bindingAdapter.notifyItemRangeChanged(0, images.size - 1)
                }
            }
        }
    }

    // Only photos that are marked uploaded and have a non-zero file_id are attached; the
    // placeholder matches neither count.
    private fun postComment() {
        if (comment_et.text.isNotEmpty()) {
            val list = arrayListOf<Int>()
            var noUpload = 0
            (images).forEach {
                it as ReleasePhoto
                if (it.uploaded && it.file_id != 0) {
                    list.add(it.file_id)
                }
                if (!it.uploaded && it.file_path.isNotEmpty()) {
                    noUpload++
                }
            }
            // Example: two photos still uploading gives a toast with the count 2, and nothing is
            // sent until both report back.
            if (noUpload != 0) {
                ToastUtil.toast("有${noUpload} 张图片未上传成功")
                return
            }
            // File ids are sent as one comma-joined string, such as "12,15"; with no photos it is
            // empty.
            viewModel.comment(
                postId, comment_et.text.toString(), parentId,
                file = list.joinToString(",")
            )
        } else {
            ToastUtil.toast("回复内容为空")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                    PictureConfig.CHOOSE_REQUEST -> {
                        // Assigning a fresh empty list discards results from earlier batches, so
                        // the observer matches only this batch.
                        viewModel.dynamic_upload_file.value = arrayListOf()
                        viewModel.dynamic_upload_file.value?.clear() //清空选择过的
                        val local = PictureSelector.obtainSelectorList(data)
                        for (media in local) {
                            media as LocalMedia
                            // 图片的路径
                            val path = media.getFinalPath()
                            // Each upload starts immediately. The photo is inserted at index 0, so
                            // new picks go in front and the placeholder stays last.
                            viewModel.dynamic_upload_file(
                                File(path),
                            )
                            images.add(0, ReleasePhoto(
                                media.getFinalPath(), media.fileName?:"",media.size
                            ))
                        }
                        ("images.size=" + images.size)
                        // SelectPicDialog allows six minus the current photo count, so at most
                        // seven entries can exist here. Example: 2 photos plus placeholder, pick
                        // 4, giving 7 entries, so the trailing placeholder is dropped.
                        if (images.size == imageMaxLimit + 1) {
                            images.removeLast()
                        } else if (images.size < imageMaxLimit) {
                            //刷新图片状态，如果全部有值，要追加图片添加按钮
                            if (images.all {
                                    it as ReleasePhoto
                                    it.file_id != 0
                                }) {
                                images.add(ReleasePhoto("", "", 0L))
                            }
                        }
                        list_photo.bindingAdapter.notifyDataSetChanged()
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0, "" and false, so the dialog still opens without them.
        postId = this.arguments?.getInt("post_id") ?: 0
        parentId = this.arguments?.getInt("parent_id") ?: 0
        text = this.arguments?.getString("text") ?: ""
        needImg = this.arguments?.getBoolean("needImg") ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no title, no decor padding, bottom gravity, full width and wrapped height, the
        // window sits as a sheet along the bottom edge.
        val dialog = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height =
            WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If inflation throws, an empty LinearLayout is returned in place of the layout.
        val view = try {
            inflater.inflate(R.layout.dialog_comments, container, false)
        } catch (e: Exception) {
            LinearLayout(activity)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Non-empty text at dismissal is reported as ("", false), so the caller learns the draft
        // was not posted.
        if (comment_et.text.isNotEmpty()) {
            action("", false)
        }
        super.onDismiss(dialog)
        // runCatching swallows any exception from reaching the fragment manager, such as the
        // IllegalStateException thrown once the fragment is no longer attached.
        kotlin.runCatching {
            this.parentFragmentManager.let { it.beginTransaction().remove(this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside the dialog or pressing back dismisses it, which leads to onDismiss.
        isCancelable = true
        this.init()
    }
}
