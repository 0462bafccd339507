/*
 * Shows one post with its comments in a single RecyclerView, loading the post first and then its
 * comment pages. Each time the post's dynamic_dtl LiveData emits, page resets to 1 and
 * comment_list is requested. The comment_list observer rebuilds the whole row list on page 1,
 * choosing a header by the post's sourceType, and appends rows on later pages. Follow, vote,
 * apply, refresh and a posted comment each re-request the post, which in turn reloads the
 * comments. A thumb-up updates one row in place, using clickPosition as an index into comments.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.LineBg
import com.garneto.main.data.ktdomain.ActivityInfo
import com.garneto.main.data.ktdomain.ActivityStatus
import com.garneto.main.data.ktdomain.Answer
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.data.ktdomain.CommentTitle
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.ui.store.frags.StoreDetail
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.YunViewModel
import com.garneto.main.widget.vote.VoteView

import de.hdodenhof.circleimageview.CircleImageView

import com.blankj.utilcode.util.ColorUtils

import java.util.Date

/**
 *
 * 评论?动态详情
 */
class CommentDtlFragment : BaseFragment() , TabLayout.OnTabSelectedListener {

    /**
     * Fragment-scoped YunViewModel. Every request in this class goes through it, and its LiveData
     * fields are observed in init.
     */
    internal val viewModel by viewModels<YunViewModel>()

    /**
     * Mixed row models: a header built from the post, optional section rows, then Comment or
     * Answer rows. The adapter is given this list, and clickPosition indexes into it, so positions
     * shift whenever rows are inserted before the comments.
     */
    private val comments = ArrayList<Any>()
    /**
     * Post id from the arguments, 0 when absent. It is used for comment paging and for the comment
     * dialog.
     */
    private var post_id = 0
    /**
     * One-based comment page. A value of 1 makes the comment_list observer clear and rebuild the
     * list; any higher value appends to it.
     */
    private var page = 1
    /**
     * Tab position used as the comment orderType. It is 0 until a tab is selected.
     */
    var sortType = 0
    /**
     * Key used to fetch the post through dynamic_dtl. It is an empty string when the argument is
     * missing.
     */
    private var uuid = ""

    var clickVoteView: VoteView? =  null
    /**
     * Only decides the title shown before the post loads; afterwards the title follows the post's
     * sourceType.
     */
    var isAc = false

    /**
     * Sets the status bar background as a side effect before returning the layout id.
     */
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_comment_dtl
    }

    /**
     * Arguments are read here, before init runs. Missing values become 0, an empty string and
     * false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        post_id = arguments?.getInt("post_id") ?: 0
        uuid = arguments?.getString("uuid") ?: ""
        isAc = arguments?.getBoolean("isAc") ?: false
    }

    /**
     * Requests the post before any observers are attached, then wires up the list, the input box,
     * all LiveData observers and refresh. Because every observer is bound to this fragment's
     * lifecycle, repeated calls would add duplicate observers.
     */
    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }

        if (isAc) requireView().findViewById<TextView>(R.id.title_text).text = "活动详情"
        else requireView().findViewById<TextView>(R.id.title_text).text = "详情"
        showLoading()
        viewModel.dynamic_dtl(uuid)
        // Any emission, including the ones triggered by follow, vote, apply or refresh, restarts
        // comment paging at page 1. The comment list therefore always rebuilds after the post
        // changes.
        viewModel.dynamic_dtl.observe(this) {
            page = 1
            viewModel.comment_list(post_id, page, orderType = sortType)

            // The result is replaced on every emission, so whichever screen opened this one
            // receives the latest okNum, commentNum and isOk plus the whole item when the activity
            // finishes.
            requireActivity().setResult(
                RESULT_OK, Intent().putExtra("okNum", viewModel.dynamic_dtl.value?.okNum)
                    .putExtra("commentNum", viewModel.dynamic_dtl.value?.commentNum)
                    .putExtra("isOk", viewModel.dynamic_dtl.value?.isOk)
                    .putExtra("item", it)
            )
        }



        // Registers one layout per model class in comments. Binding for every type is handled by
        // CommentDtlBinder, which receives this fragment.
        requireView().findViewById<RecyclerView>(R.id.list_comments).linear().setup {
            addType<Empty>(R.layout.empty_view)
            addType<YunItem>(CommentDtlItemLayout)
            addType<Vote>(R.layout.item_vote)
            addType<YunQuestion>(R.layout.item_article_question)
            addType<CommentTitle>(R.layout.item_comment_title)
            addType<Comment>(R.layout.item_comment)
            addType<Answer>(R.layout.item_comment_answer)
            addType<ActivityInfo>(R.layout.item_activity_info)
            addType<StoreDetail>(R.layout.item_fu_txt)
            addType<PlanetTag>(R.layout.item_hover_tag_normal)
            addType<LineBg>(R.layout.item_line_bg)
            onBind(CommentDtlBinder(this@CommentDtlFragment))
            setOnHoverAttachListener(HoverElevationListener())
        }.models = comments

        // Opens the input dialog carrying whatever text is already in the box. Images are enabled
        // only when the post's sourceType equals 3.
        requireView().findViewById<TextView>(R.id.comment_et).setDebounceClickListener {
            val text = requireView().findViewById<TextView>(R.id.comment_et).text.toString()
            showCommentDialog(post_id, needImg = viewModel.dynamic_dtl.value?.sourceType == 3, text = text)
        }
        // A follow response with code 200 reloads the post, which also reloads the comments. Any
        // other response only hides the loading view.
        viewModel.follow.observe(this) {
            hideLoading()
            if (it != null && it.code == 200) {
                viewModel.dynamic_dtl(uuid)
            }
        }
        // Builds the rows after each comment page. Which branch runs depends on page at the time
        // the response arrives.
        viewModel.comment_list.observe(this) {
            hideLoading()
            if(page==1){
                comments.clear()
                viewModel.dynamic_dtl.value?.let {ytem ->
                    if (ytem.sourceType == YunItem.CREATOR.DYNAMIC_VOTE) {
                        requireView().findViewById<TextView>(R.id.title_text)
                            .text = "投票详情"
                        val vote = MoshiUtil.MOSHI
                            .adapter<Vote>(object : TypeToken<Vote>() {}.type)
                            .fromJson(
                                com.garneto.main.common.utils.toJson(
                                    ytem
                                )
                            )
                        vote?.let { it1 -> comments.add(it1) }
                    } else if (ytem.sourceType == YunItem.CREATOR.DYNAMIC_QUESTION) {
                        requireView().findViewById<TextView>(R.id.title_text)
                            .text = "问答详情"
                        val que = MoshiUtil.MOSHI.adapter<YunQuestion>(object : TypeToken<YunQuestion>() {}.type)
                            .fromJson(
                                com.garneto.main.common.utils.toJson(
                                    ytem
                                )
                            )
                        que?.let { it1 -> comments.add(it1) }

                        requireView().findViewById<TextView>(R.id.collect_bt).visibility =
                            View.VISIBLE
                        // The author sees a read-only follower count. Any other user gets a follow
                        // or unfollow toggle.
                        if (ytem.userInfo?.userId == LoginCommon.getUser()?.id) {
                            //展示关注人数
                            requireView().findViewById<TextView>(R.id.collect_bt)?.apply {
                                // A null collectNum shows as "0人关注".
                                text = "${ytem.collectNum
                                    ?: 0}人关注"
                                // Removing the end padding and, below, the background makes the
                                // button look like plain text. A click is still handled by
                                // CollectClickAction.
                                setPadding(
                                    paddingStart,
                                    paddingTop,
                                    0,
                                    paddingBottom
                                )
                                setTextColor(
                                    resources.getColor(
                                        R.color.gray_4c
                                    )
                                )
                                setBackgroundResource(0)
                                setDebounceClickListener(action = CollectClickAction(this@CommentDtlFragment, ytem))
                            }

                        } else {
                            //展示关注按钮
                            requireView().findViewById<TextView>(R.id.collect_bt)?.apply {
                                // An isCollect of 0 shows "关注" with a blue border. Any other value
                                // shows "取消关注" with a gray border and gray text.
                                text = if (ytem.isCollect == 0) "关注" else "取消关注"
                                if (ytem.isCollect == 0) {
                                    setBackgroundResource(R.drawable.shape_border_40)
                                    setTextColor(this.color(R.color.tsl_blue_color))
                                } else {
                                    setBackgroundResource(R.drawable.shape_border_gray)
                                    setTextColor(this.color(R.color.gray_4c))
                                }
                                setDebounceClickListener(action = FollowClick(this, this@CommentDtlFragment, ytem))
                            }
                        }
                    } else if (ytem.sourceType == YunItem.CREATOR.DYNAMIC_ACTIVITY) {
                        requireView().findViewById<TextView>(R.id.title_text).text = "活动详情"
                        comments.add(ytem)

                        ytem.activityVo?.let { activityVo ->
                            comments.add(LineBg(20))
                            comments.add(PlanetTag("活动信息"))
                            comments.add(activityVo)
                        }
                        ytem.content?.let {
                            comments.add(LineBg(20))
                            comments.add(PlanetTag("活动内容"))
                            comments.add(StoreDetail(it))
                        }
                        // When activityVo exists, a taller spacer (120.dp as its second argument)
                        // closes the list and the bottom footer is filled in. applyStatus falls
                        // back to status when null.
                        ytem.activityVo?.let { activityStatus ->
                            comments.add(LineBg(20, 120.dp))
                            setupAcFooter(
                                ActivityStatus(
                                    activityStatus.userInfoList ?: emptyList(),
                                    activityStatus.applyNum ?: "",
                                    activityStatus.applyStatus ?: activityStatus.status,
                                    activityStatus.uuid ?: "",
                                    activityStatus.isApply
                                )
                            )
                        }
                    } else {
                        // Every other sourceType uses the item itself as the header.
                        requireView().findViewById<TextView>(R.id.title_text)
                            .text = "详情"
                        comments.add(ytem)
                    }
                }

                it?.let {
                    // The "评论" title row is added only when this page has records, and it shows
                    // the server's total, not the page size.
                    if (!it.records.isNullOrEmpty()) comments.add(CommentTitle("评论", it.total.toString()))

                    // For question posts each comment record is converted to an Answer through a
                    // JSON round trip. Records that parse to null are dropped.
                    if (viewModel.dynamic_dtl.value?.sourceType == YunItem.CREATOR.DYNAMIC_QUESTION) {
                        it.records?.forEach {
                            MoshiUtil.MOSHI
                                .adapter<Answer>(object : TypeToken<Answer>() {}.type)
                                .fromJson(
                                    com.garneto.main.common.utils.toJson(
                                        it
                                    )
                                )
                                ?.let { answer -> comments.add(answer) }
                        }
                    } else comments.addAll(it.records ?: emptyList())
                }
                // An Empty placeholder row is added when the rebuilt list is empty or holds
                // exactly two rows.
                if (comments.size == 2 || comments.isEmpty()) comments.add(Empty())
            }else{
                // Later pages never clear the list. They append records, converting them to Answer
                // for question posts, exactly as page 1 does.
                if(viewModel.dynamic_dtl.value?.sourceType ==YunItem.CREATOR.DYNAMIC_QUESTION){
                    it?.let {
                        it.records?.forEach {
                            MoshiUtil.MOSHI
                                .adapter<Answer>(object : TypeToken<Answer>() {}.type)
                                .fromJson(
                                    com.garneto.main.common.utils.toJson(
                                        it
                                    )
                                )?.let { answer ->
                                    comments.add(answer)
                                }
                        }
                    }
                }else{
                    comments.addAll(it?.records ?: emptyList())
                }

            }


            // Passes the current page and the count of received records (0 for a null response) to
            // doneData for the refresh layout.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .doneData(page, it?.records?.size ?: 0)
            // Uses a full data-set refresh because page 1 may have cleared and replaced every row.
            requireView().findViewById<RecyclerView>(R.id.list_comments).bindingAdapter
                .notifyDataSetChanged()
        }


        // Only code-200 responses are handled. A clickPosition of -1 reloads the whole post;
        // otherwise the clicked row is updated locally.
        viewModel.thumb_up.observe(this) {
            if (it != null && it.code == 200) {
                if (clickPosition == -1) viewModel.dynamic_dtl(uuid)
                else {
                    // The server's isOk replaces the local value and okNum moves by one in that
                    // direction: 5 becomes 6 when isOk is nonzero and 4 when it is 0. A null okNum
                    // becomes 1 regardless of isOk.
                    if (comments[clickPosition] is Comment) {
                        (comments[clickPosition] as Comment).isOk = it.data?.isOk ?: 0
                        if ((comments[clickPosition] as Comment).okNum == null) (comments[clickPosition] as Comment).okNum =
                            1
                        else {
                            (comments[clickPosition] as Comment).okNum =
                                (comments[clickPosition] as Comment).okNum?.plus(if ((comments[clickPosition] as Comment).isOk != 0) 1 else -1)
                        }
                    } else if (comments[clickPosition] is Answer) {
                        (comments[clickPosition] as Answer).isOk = it.data?.isOk ?: 0
                        if ((comments[clickPosition] as Answer).okNum == null) (comments[clickPosition] as Answer).okNum =
                            1
                        else {
                            (comments[clickPosition] as Answer).okNum =
                                (comments[clickPosition] as Answer).okNum?.plus(if ((comments[clickPosition] as Answer).isOk != 0) 1 else -1)
                        }
                    }
                    // Rows that are neither Comment nor Answer are still redrawn here, but with
                    // unchanged data.
                    requireView().findViewById<RecyclerView>(R.id.list_comments).bindingAdapter
                        .notifyItemChanged(clickPosition)
                }
            }
        }

        // Any non-null apply result reloads the post, which redraws the footer with the new
        // status, and shows the success dialog.
        viewModel.activity_apply.observe(this) {
            hideLoading()
            if (it != null) {
                viewModel.dynamic_dtl(uuid)
                showApplySuccessDialog()
            }
        }
        // Pull-to-refresh clears the no-more-data flag and reloads the post. The post observer
        // then fetches page 1 of the comments.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            viewModel.dynamic_dtl(uuid)
        }
        // The pre-increment means the request already uses the next page, for example 2 after page
        // 1, so the observer takes the append branch.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener { viewModel.comment_list(post_id, ++page, orderType = sortType) }

        // A successful vote reloads the post so the vote header reflects the new counts.
        viewModel.vote_post.observe(this) {
            if (it?.code == 200) viewModel.dynamic_dtl(uuid)
        }
    }

    /**
     * Opens CommentInputDialog with its arguments in a bundle, turning a null parent_id into 0.
     * The callback always writes the returned text back into the input box. When its flag is true
     * it also resets page and reloads the post, which refetches page 1 of the comments.
     */
    private fun showCommentDialog(
        post_id: Int,
        parent_id: Int? = null,
        text: String = "",
        needImg: Boolean = false
    ) {
        val dialog = CommentInputDialog { p1, p2 ->
            if (p2) {
                page = 1
                viewModel.dynamic_dtl(uuid)
            }
            requireView().findViewById<TextView>(R.id.comment_et).text = p1
        }
        dialog.arguments = bundleOf(
            "post_id" to post_id,
            "parent_id" to (parent_id ?: 0),
            "text" to text,
            "needImg" to needImg
        )
        dialog.show(parentFragmentManager, "comment_dialog")
    }

    /**
     * Fills the activity footer: applicant avatars, a count or prompt text, and the apply button's
     * look and click behavior driven by status and isApply.
     */
    private fun setupAcFooter(data: ActivityStatus) {
        requireView().findViewById<View>(R.id.ac_footer).visibility = View.VISIBLE
        // With no applicants, the empty image and a first-to-apply prompt are shown. The avatar
        // views are not hidden on this path.
        if (data.userInfoList.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.ac_empty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ac_tips).text =
                "快来第一个报名吧!"
        } else {
            // All five avatars are hidden first, so a reload with fewer applicants leaves no stale
            // avatars visible.
            requireView().findViewById<ImageView>(R.id.ac_empty).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.photo1).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.photo2).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.photo3).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.photo4).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.photo5).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ac_tips).apply {
                text = "${data.applyNum}人报名!"
                // Right padding is the text length times 5 pixels. "12人报名!" has 6 characters, so
                // the padding is 30.
                requireView().findViewById<ConstraintLayout>(R.id.icon_container).setPadding(0, 0, this.text.length * 5, 0)
            }
        }
        // Index 0 and every index from 5 upward fall into the else branch and load into photo1.
        // Indices 1 to 4 map to photo2 through photo5, so with more than five applicants photo1
        // shows the last one.
        for (i in 0 until data.userInfoList.size) {
            when (i) {
                1 -> {
                    requireView().findViewById<CircleImageView>(R.id.photo2).apply {
                        this.setImageUrl(
                            data.userInfoList[i].avatorUrl,
                            placeHolderId = R.drawable.ic_me_default
                        )
                        visibility = View.VISIBLE
                    }
                }
                2 -> {
                    requireView().findViewById<CircleImageView>(R.id.photo3).apply {
                        this.setImageUrl(
                            data.userInfoList[i].avatorUrl,
                            placeHolderId = R.drawable.ic_me_default
                        )
                        visibility = View.VISIBLE
                    }
                }
                3 -> {
                    requireView().findViewById<CircleImageView>(R.id.photo4).apply {
                        this.setImageUrl(
                            data.userInfoList[i].avatorUrl,
                            placeHolderId = R.drawable.ic_me_default
                        )
                        visibility = View.VISIBLE
                    }
                }
                4 -> {
                    requireView().findViewById<CircleImageView>(R.id.photo5).apply {
                        this.setImageUrl(
                            data.userInfoList[i].avatorUrl,
                            placeHolderId = R.drawable.ic_me_default
                        )
                        visibility = View.VISIBLE
                    }
                }
                else -> {
                    requireView().findViewById<CircleImageView>(R.id.photo1).apply {
                        this.setImageUrl(
                            data.userInfoList[i].avatorUrl,
                            placeHolderId = R.drawable.ic_me_default
                        )
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        // Statuses 0 to 2 allow applying, 3 shows the deadline as passed, and 4 shows the activity
        // as ended. Any other value leaves the button as it was.
        when (data.status) {
            0, 1, 2 -> {
                requireView().findViewById<TextView>(R.id.ac_tips).visibility = View.VISIBLE
                // After applying, the button loses its background and a Lottie status animation
                // plays. Status 2 uses green and "已开始"; statuses 0 and 1 use yellow and "您已报名".
                if (data.isApply) {
                    requireView().findViewById<TextView>(R.id.ac_apply)!!.background = null
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_view).visibility =
                        View.VISIBLE
                    if (data.status == 2)  {
                        requireView().findViewById<TextView>(R.id.ac_apply)
                            .setTextColor(ColorUtils.getColor(R.color.green50))
                        requireView().findViewById<TextView>(R.id.ac_apply)
                            .text = "已开始"
                        requireView().findViewById<LottieAnimationView>(R.id.lottie_view).setAnimation(R.raw.ac_status_green)
                    } else {
                        requireView().findViewById<LottieAnimationView>(R.id.lottie_view)
                            .setAnimation(R.raw.ac_status_yellow)
                        requireView().findViewById<TextView>(R.id.ac_apply)
                            .setTextColor(ColorUtils.getColor(R.color.yellow28))
                        requireView().findViewById<TextView>(R.id.ac_apply)
                            .text = "您已报名"
                    }
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_view)!!.playAnimation()
                } else {
                    // Not yet applied: the animation is hidden and the button is re-enabled with
                    // white "报名" text.
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_view).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.ac_apply).isEnabled = true
                    requireView().findViewById<TextView>(R.id.ac_apply).text = "报名"
                    requireView().findViewById<TextView>(R.id.ac_apply)
                        .setTextColor(ColorUtils.getColor(R.color.white))
                }
            }
            3 -> {
                // The tips text is hidden only when nobody applied. The button is disabled so it
                // cannot be pressed.
                if (data.userInfoList.isEmpty()) requireView().findViewById<TextView>(R.id.ac_tips).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.ac_apply).isEnabled = false
                requireView().findViewById<TextView>(R.id.ac_apply)
                    .setTextColor(ColorUtils.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.ac_apply).text = "报名截止"
                requireView().findViewById<LottieAnimationView>(R.id.lottie_view).visibility =
                    View.GONE
            }
            4 -> {
                // Ended activities drop the button background but do not change isEnabled. The
                // removed click listener below keeps the button from acting.
                if (data.userInfoList.isEmpty()) requireView().findViewById<TextView>(R.id.ac_tips).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.ac_apply)!!.background = null
                requireView().findViewById<TextView>(R.id.ac_apply)
                    .setTextColor(ColorUtils.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.ac_apply).text = "活动已结束"
                requireView().findViewById<LottieAnimationView>(R.id.lottie_view).visibility = View.GONE
            }
        }
        // The apply click listener is attached only while status is below 3 and the user has not
        // applied. Otherwise any earlier listener is removed from the button.
        if (data.status < 3 && !data.isApply) requireView().findViewById<TextView>(R.id.ac_apply).setDebounceClickListener {
            showLoading()
            viewModel.activity_apply(data.uuid)
        } else requireView().findViewById<TextView>(R.id.ac_apply).setOnClickListener(null)
    }

    /**
     * Shows a dialog with the user's avatar and the activity's time range. A start or end time
     * that is missing or fails to parse is shown as the current time.
     */
    private fun showApplySuccessDialog() {
        val dialog = BaseDialog.getInstance()
        dialog.setResourceLayoutId(R.layout.dialog_apply_success)
        dialog.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                view.findViewById<ImageView>(R.id.photo).setImageUrl(
                    LoginCommon.getUser()?.avatorUrl,
                    R.drawable.ic_me_default,
                    R.drawable.ic_me_default
                )
                view.findViewById<TextView>(R.id.ac_date).text = "活动时间\n${DateTimeUtil.dateToNormal(
                    DateTimeUtil.stringToSimpleDate(
                        viewModel.dynamic_dtl.value?.activityVo?.startTime
                    ) ?: Date()
                )} ~ ${DateTimeUtil.dateToNormal(
                    DateTimeUtil.stringToSimpleDate(
                        viewModel.dynamic_dtl.value?.activityVo?.endTime
                    ) ?: Date()
                )}"
                view.findViewById<View>(R.id.close).setDebounceClickListener {
                    dialog.dismiss()
                }
            }
        })
        dialog.show(parentFragmentManager, "apply_success")
    }


    /**
     * Index into comments of the row whose thumb-up was tapped. A value of -1 makes the thumb_up
     * observer reload the whole post instead.
     */
    var clickPosition = -1


    /**
     * Waits 300 ms, posted on the title view, then sorts by the tab position (0 for a null tab)
     * and refetches page 1. Only the comments are requested; the header is rebuilt from the cached
     * post.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        requireView().findViewById<TextView>(R.id.title_text).postDelayed({
            sortType = if(tab==null) 0 else tab.position
            page = 1
            viewModel.comment_list(post_id, page, orderType = sortType)
        }, 300)
    }

    /**
     * Unselecting a tab needs no action, because the next selection triggers its own reload.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Reselecting the current tab does not refetch the comments.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
