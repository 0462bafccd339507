/*
 * Shows a full-height bottom dialog that lists the comments under one post, paged through a
 * pull-to-refresh layout and a multi-type RecyclerView adapter. onCreate reads post_id, parent_id,
 * uuid and an optional Answer from the arguments, and onViewCreated then calls init, which binds
 * the rows, wires the input box and the thumb buttons, and requests page 1. Results from the view
 * model's comment_list LiveData rebuild or extend the shared comments list, and thumb_up results
 * update either the row at clickPosition or the header button. The listeners share page,
 * clickPosition and comments, so each action sets them before it fires its request.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding.view.RxView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.moreText
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.Answer
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.data.ktdomain.CommentTitle
import com.garneto.main.data.ktdomain.OkStatus
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.YunViewModel
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.layout.NineGridView
import java.util.concurrent.TimeUnit

class CommentFragment : DialogFragment(), TabLayout.OnTabSelectedListener {
    /**
     * Tab index read when the title row is bound: 1 selects the second tab and any other value
     * selects the first. Only onTabSelected changes it.
     */
    internal var sortType: Int = 0
    private var post_id: Int = 0
    private var parent_id: Int = 0
    /**
     * Falls back to "0" when the argument is missing. It is passed as the fourth argument of
     * thumb_up only for the header button.
     */
    private var uuid: String = "0"
    internal val viewModel: YunViewModel by viewModels()
    /**
     * Mixed list of Answer, CommentTitle, Comment and Empty models. This same instance is assigned
     * as the adapter's models, so changing it and then calling notify updates the screen.
     */
    private val comments = arrayListOf<Any>()
    /**
     * 1-based page number. Refresh and tab changes reset it to 1 and load-more increments it; the
     * comment_list observer uses page == 1 to decide between rebuilding and appending.
     */
    private var page = 1
    /**
     * Optional Answer from the "comment" argument. When it is non-null it heads the list on page 1
     * and drives the ok_bt button.
     */
    private var targetComment: Answer? = null
    /**
     * Opens CommentInputDialog with its settings packed into arguments; a null parent_id is stored
     * as 0.
     */
    private fun showCommentDialog(
        post_id: Int,
        parent_id: Int? = null,
        text: String = "",
        needImg: Boolean = false
    ) {
        // The callback always writes s back into comment_et, so the draft survives between
        // openings. When b is true it triggers autoRefresh, which runs the refresh listener and
        // reloads page 1.
        val commentInputDialog = CommentInputDialog { s, b ->
            if (b) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            }
            requireView().findViewById<TextView>(R.id.comment_et).text = s
        }
        val bun = Bundle()
        bun.putInt("post_id", post_id)
        bun.putInt("parent_id", parent_id ?: 0)
        bun.putString("text", text)
        bun.putBoolean("needImg", needImg)
        commentInputDialog.arguments = bun
        commentInputDialog.show(parentFragmentManager, "comment_dialog")
    }

    fun init() {
        // BRV maps each model class to one layout, and inside onBind itemViewType equals that
        // layout id, which is what the when below switches on.
        requireView().findViewById<RecyclerView>(R.id.list_comments).linear().setup {

            addType<Empty>(R.layout.empty_view)
            addType<Comment>(R.layout.item_comment)
            addType<CommentTitle>(R.layout.item_comment_title)
            addType<Answer>(R.layout.item_comment_answer_nofooter)
            onBind {
                when (itemViewType) {
                    R.layout.item_comment_answer_nofooter -> {
                        val item = getModel<Answer>()
                        val usrPhoto = findView<ImageView>(R.id.usr_photo)
                        // A missing userInfo passes an empty URL, so the placeholder and error
                        // drawables decide what shows.
                        usrPhoto.setImageUrl(
                            item.userInfo?.avatorUrl ?: "",
                            R.drawable.img_load_gray,
                            R.drawable.ic_me_default
                        )
                        findView<TextView>(R.id.date_time).text = DateTimeUtil.textDateFormat(item.createTime)
                        findView<TextView>(R.id.content).moreText(item.content, R.color.tsl_blue_color)
                        findView<TextView>(R.id.user_name).text =
                            item.userInfo?.nickname ?: "没有名字"

                        // A null imgList becomes an empty list here, unlike the Comment branch,
                        // which passes imgList as it is.
                        findView<NineGridView>(R.id.nine_image).setAdapter(
                            NineGridView.ImageAdapter(
                                item.imgList ?: listOf()
                            ) { imageView: ImageView, s: String, index: Int ->
                                imageView.setImageUrl(
                                    s,
                                    R.drawable.img_load_gray,
                                    R.drawable.ic_me_default
                                )
                                // A tap builds one ImageData per image and flags only the tapped
                                // index. Tapping the third of four images gives flags false,
                                // false, true, false with indices 0 to 3. The host activity must
                                // be a BaseActivity for the cast to succeed.
                                imageView.setOnClickListener {
                                    item.imgList?.let { list ->
                                        val liset = arrayListOf<ImageData>()
                                        for (i in list.indices) {
                                            liset.add(ImageData(list[i], i == index, i))
                                        }
                                        (activity as BaseActivity).toFragment(
                                            ImageFragment::class.java,
                                            Bundle().apply { putParcelableArrayList("images", liset) })
                                    }
                                }
                            })
                    }
                    R.layout.item_comment -> {
                        val item = getModel<Comment>()
                        val usrPhoto = findView<ImageView>(R.id.usr_photo)
                        usrPhoto.setImageUrl(
                            item.userInfo?.avatorUrl ?: "",
                            R.drawable.img_load_gray,
                            R.drawable.ic_me_default
                        )
                        findView<TextView>(R.id.bt4).text = item.okNum.toString()
                        findView<TextView>(R.id.bt3).text = item.okNum.toString()
                        findView<TextView>(R.id.date_time).text = DateTimeUtil.textDateFormat(item.createTime)
                        findView<TextView>(R.id.content).moreText(item.content, R.color.tsl_blue_color)
                        findView<TextView>(R.id.user_name).text = item.userInfo?.nickname ?: ""
                        val bt3 = findView<TextView>(R.id.bt3)
                        bt3.visibility = View.GONE
                        bt3.text = item.okNum.toString()
                        bt3.setDebounceClickListener {
                            // The position is stored before the request so the thumb_up observer
                            // knows which row to update when the response arrives.
                            clickPosition = modelPosition
                            // The request flips the current state: a non-zero isOk sends 0 and
                            // zero sends 1.
                            if (item.isOk!=0) {
                                viewModel.thumb_up(
                                    item.uuid,
                                    0,
                                    YunItem.DYNAMIC_COMMENT
                                )
                            } else {
                                viewModel.thumb_up(
                                    item.uuid,
                                    1,
                                    YunItem.DYNAMIC_COMMENT
                                )
                            }
                        }
                        // setCompoundDrawables draws a drawable using its own bounds, so setBounds
                        // to the intrinsic minimum size is needed or the icon would not appear.
                        if (item.isOk==0) {
                            bt3.setCompoundDrawables(
                                requireContext().getDrawable(R.drawable.icon_agree)?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                                null,
                                null,
                                null
                            )
                        } else {
                            bt3.setCompoundDrawables(
                                requireContext().getDrawable(R.drawable.icon_agreed)?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                                null,
                                null,
                                null
                            )
                        }
                        findView<NineGridView>(R.id.nine_image).setAdapter(
                            NineGridView.ImageAdapter(
                                item.imgList
                            ) { imageView: ImageView, s: String, index: Int ->
                                imageView.setImageUrl(
                                    s,
                                    R.drawable.img_load_gray,
                                    R.drawable.ic_me_default
                                )
                                imageView.setOnClickListener {
                                    item.imgList?.let { list ->
                                        val liset = arrayListOf<ImageData>()
                                        for (i in list.indices) {
                                            liset.add(ImageData(list[i], i == index, i))
                                        }
                                        (activity as BaseActivity).toFragment(
                                            ImageFragment::class.java,
                                            Bundle().apply { putParcelableArrayList("images", liset) })
                                    }
                                }
                            })
                    }
                    R.layout.item_comment_title -> {
                        val item = getModel<CommentTitle>()
                        val tabs = findView<TabLayout>(R.id.topic_tab)

                        tabs.visibility = View.GONE
                        // Re-selects the tab that matches sortType each time the title row is
                        // rebound.
                        if (sortType == 1) {
                            tabs.selectTab(tabs.getTabAt(1))
                        } else {
                            tabs.selectTab(tabs.getTabAt(0))
                        }
                        // The fragment itself is the listener, so choosing a tab reloads page 1
                        // through onTabSelected.
                        tabs.addOnTabSelectedListener(this@CommentFragment)
                        findView<TextView>(R.id.title_name).text = item.name
                        findView<TextView>(R.id.total_comments).text = item.total_comments
                    }
                    R.layout.empty_view -> {
                        // Placeholder row, added by the observer only when no comment records are
                        // in the list.
                        findView<EmptyView>(R.id.empty_view).noData("还没人回复他")
                    }
                }
            }
        }.models = comments
        requireView().findViewById<ImageView>(R.id.close_comment).setOnClickListener {
            dismiss()
        }
        val et = requireView().findViewById<TextView>(R.id.comment_et)
        // Tapping the field opens the input dialog prefilled with the current text as its draft,
        // with needImg left false.
        et.setDebounceClickListener {
            showCommentDialog(post_id, parent_id, et.text.toString())
        }
        // The first page is requested before the observers below are registered. LiveData delivers
        // its latest value to an observer once it becomes active, so the result is not lost.
        viewModel.comment_list(post_id, page, parent_id)
        val okbt = requireView().findViewById<TextView>(R.id.ok_bt)
        // Shows 0 when there is no target answer or its okNum is null.
        okbt.text=(targetComment?.okNum?:0).toString()
        targetComment?.let {comment->
            okbt.setDebounceClickListener {
                // Position 0 is where targetComment sits after page 1 loads. If the list is still
                // empty, the observer falls back to targetComment itself.
                clickPosition = 0
                if (comment.isOk != 0) {
                    viewModel.thumb_up(comment.uuid, 0, YunItem.DYNAMIC_QUESTION, uuid)
                } else {
                    viewModel.thumb_up(comment.uuid, 1, YunItem.DYNAMIC_QUESTION, uuid)
                }
            }
            if (comment.isOk==0) {
                okbt.setCompoundDrawables(
                    requireContext().getDrawable(R.drawable.icon_agree)?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                    null,
                    null,
                    null
                )
            } else {
                okbt.setCompoundDrawables(
                    requireContext().getDrawable(R.drawable.icon_agreed)?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                    null,
                    null,
                    null
                )
            }
        }

        // Observed with the fragment as the lifecycle owner, so updates arrive only while it is
        // started.
        viewModel.comment_list.observe(this, {
            if (it != null) {

                // Page 1 rebuilds the list as target answer, title row with the total, then the
                // records. With a target and 3 records the list holds 5 entries. Without a target,
                // only the records are added.
                if (page == 1) {
                    comments.clear()
                    targetComment?.let { answer ->
                        comments.add(answer)
                        requireView().findViewById<TextView>(R.id.total_comments).text = "${answer.userInfo?.nickname}的回答"
                        requireView().findViewById<TextView>(R.id.comment_et).hint = "回复${answer.userInfo?.nickname}"
                        comments.add(CommentTitle("评论", it.total.toString()))
                    }

                    comments.addAll(it.records ?: listOf())
                } else {
                    comments.addAll(it.records ?: listOf())
                }
                // Receives the page number and the number of records on this page; a null records
                // list counts as 0.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .doneData(page, it.records?.size ?: 0)
                // The threshold is 2 with a target (answer plus title) and 0 without one. With a
                // target and zero records the size is 2, so Empty becomes the third entry. On
                // later pages Empty is added only if the list is still that short.
                if (comments.size <= (if (targetComment != null) 2 else 0)) {
                    comments.add(Empty())
                }
                requireView().findViewById<RecyclerView>(R.id.list_comments).bindingAdapter.notifyDataSetChanged()
            }
        })
        // Only responses with code 200 change any state; other codes leave counts and icons as
        // they were.
        viewModel.thumb_up.observe(this, {
            if (it != null && it.code == 200) {
                // For a Comment row, isOk comes from the response and okNum moves by one. For
                // example, okNum 5 with isOk now 1 gives 6, and with isOk 0 gives 4. A null okNum
                // becomes 1 whatever the new state is.
                if (comments.getOrNull(clickPosition) is Comment) {
                    val answer = comments[clickPosition] as Comment
                    answer.isOk = (it.data as OkStatus?)?.isOk ?: 0
                    if (answer.okNum == null) {
                        answer.okNum=1
                    } else {
                        answer.okNum = answer.okNum?.plus((if (answer.isOk!=0) 1 else -1))
                    }
                    requireView().findViewById<RecyclerView>(R.id.list_comments).bindingAdapter.notifyItemChanged(clickPosition)
                } else if ((comments.getOrNull(clickPosition) ?: targetComment) is Answer) {
                    val answer = (comments.getOrNull(clickPosition) ?: targetComment) as Answer
                    answer.isOk = (it.data as OkStatus?)?.isOk ?: 0
                    if (answer.okNum == null) {
                        answer.okNum=1
                    } else {
                        answer.okNum = answer.okNum?.plus((if (answer.isOk!=0) 1 else -1))
                    }
                    val bt = requireView().findViewById<TextView>(R.id.ok_bt)
                    bt.text=answer.okNum.toString()
                    if (answer.isOk==0) {
                        bt.setCompoundDrawables(
                            requireContext().getDrawable(R.drawable.icon_agree)?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                            null,
                            null,
                            null
                        )
                    } else {
                        bt.setCompoundDrawables(
                            requireContext().getDrawable(R.drawable.icon_agreed)?.apply { setBounds(0, 0, minimumWidth, minimumHeight) },
                            null,
                            null,
                            null
                        )
                    }
                }
            }

        })
        // A refresh resets page and the no-more-data state before it requests page 1, so load-more
        // works again after the list reached its end.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            viewModel.comment_list(post_id, page, parent_id)
        }
        // Load-more appends the next page; the observer adds its records to the existing list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            page++
            viewModel.comment_list(post_id, page, parent_id)
        }
    }

    /**
     * Starts at -1, where getOrNull returns null. Both the row buttons and the header button
     * overwrite it before each thumb_up request.
     */
    internal var clickPosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 for a missing key, and the elvis covers only a null arguments bundle.
        post_id = arguments?.getInt("post_id") ?: 0
        parent_id = arguments?.getInt("parent_id") ?: 0
        uuid = arguments?.getString("uuid", "0") ?: "0"
        targetComment=arguments?.getParcelable("comment")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog from a custom style with no title, sized to match the parent in both
        // directions and anchored to the bottom.
        val dialog = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val win: Window = dialog.window!!
        // Zero decor padding lets the content reach the window edges.
        win.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = win.attributes

        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT

        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // 由窗口自己绘制系统栏背景
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        win.attributes = lp
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets a light status bar on the host activity each time the view is created.
        StatusBarUtils.setLightStatusBar(requireActivity(), true)
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any exception raised while removing the fragment is swallowed, so dismissal never fails
        // here.
        try {
            if (parentFragmentManager != null) {
                parentFragmentManager.beginTransaction().remove(this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null tab counts as position 0. The page is reset so the observer rebuilds the list instead
     * of appending to it.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        sortType = tab?.position ?: 0
        page = 1

        viewModel.comment_list(post_id, page, parent_id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Shows a confirm dialog from BaseDialog. Both buttons accept only the first click in each
     * second. Confirm dismisses the dialog before it runs action, and isCancelable false means
     * only the two buttons close it.
     */
    fun showConfirmDialog(content: String, title: String = "温馨提示", action: () -> Unit) {
        val dialog = BaseDialog.getInstance().apply {
            resourceLayoutId = R.layout.dialog_confirm
            handleView = object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<TextView>(R.id.alert_title).text = title
                    view.findViewById<TextView>(R.id.alert_content).text = content
                    RxView.clicks(view.findViewById(R.id.confirm))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            dismiss()
                            action()
                        }
                    RxView.clicks(view.findViewById(R.id.cancel))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe {
                            dismiss()
                        }
                }
            }
            isCancelable = false
        }
        dialog.show(parentFragmentManager, "confirm_sub")
    }
}
