/*
 * Binds each row of a MineShareFragment list, choosing what to draw from the row's layout type: an
 * empty placeholder, an activity card, an article post, a question or a vote. The class is itself
 * a function of a BindingViewHolder, so the adapter calls invoke for every row it binds, and the
 * model is read from the holder in each branch. The three private openComment helpers open
 * CommentDtlFragment with the post's id, uuid and activity flag, and re-notify that row when the
 * page returns, which runs invoke again with fresh data. Thumb-up, delete and vote handling goes
 * to separate action objects built from the owner, holder and model. In the article, question and
 * vote branches, the delete button shows only when the row author's username equals the logged-in
 * user's.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.BindingAdapter
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.moreText
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.User
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.utils.NumberUtil
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.layout.NineGridView
import com.garneto.main.widget.vote.VoteView

import com.blankj.utilcode.util.ColorUtils
import com.jakewharton.rxbinding.view.RxView

import java.util.Date

import rx.functions.Action1

/**
 * The owner fragment supplies the context, string resources, navigation and the where filter that
 * this binder reads while binding rows.
 */
class ShareItemBinder(private val owner: MineShareFragment) : (BindingAdapter.BindingViewHolder) -> Unit {
    /**
     * Opens the comment page for an article row. The id is narrowed with toInt() because the page
     * reads post_id as an Int.
     */
    private fun openCommentForItem(
        owner: MineShareFragment,
        data: YunItem,
        holder: BindingAdapter.BindingViewHolder,
        it: Void?
    ) {
        val args = Bundle()
        args.putInt("post_id", data.id.toInt())
        args.putString("uuid", data.uuid)
        // isAc is true only when the item's sourceType equals DYNAMIC_ACTIVITY. This tells the
        // comment page which kind of post it is showing.
        args.putBoolean("isAc", data.sourceType == YunItem.DYNAMIC_ACTIVITY)
        // refresh the row when coming back from the comment page
        owner.toFragment(
            CommentDtlFragment::class.java,
            args
        ) {
            // Rebinding this position re-runs invoke for the row, so counts such as likes or
            // comments that changed on the comment page are redrawn.
            holder.adapter.notifyItemChanged(holder.modelPosition)
        }
    }

    /**
     * Same navigation as openCommentForItem, but it takes a Vote model, so vote rows open the same
     * comment page with their own id and uuid.
     */
    private fun openCommentForVote(
        owner: MineShareFragment,
        data: Vote,
        holder: BindingAdapter.BindingViewHolder,
        it: Void?
    ) {
        val args = Bundle()
        args.putInt("post_id", data.id.toInt())
        args.putString("uuid", data.uuid)
        args.putBoolean("isAc", data.sourceType == YunItem.DYNAMIC_ACTIVITY)
        // refresh the row when coming back from the comment page
        owner.toFragment(
            CommentDtlFragment::class.java,
            args
        ) {
            holder.adapter.notifyItemChanged(holder.modelPosition)
        }
    }

    /**
     * Question variant of the comment navigation. Here the id goes into the bundle as is, with no
     * toInt() narrowing.
     */
    private fun openCommentForQuestion(
        owner: MineShareFragment,
        data: YunQuestion,
        holder: BindingAdapter.BindingViewHolder,
        it: Void?
    ) {
        val args = Bundle()
        args.putInt("post_id", data.id)
        args.putString("uuid", data.uuid)
        args.putBoolean("isAc", data.sourceType == YunItem.DYNAMIC_ACTIVITY)
        // refresh the row when coming back from the comment page
        owner.toFragment(
            CommentDtlFragment::class.java,
            args
        ) {
            holder.adapter.notifyItemChanged(holder.modelPosition)
        }
    }

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // The view type is the row's layout resource id. Any unlisted type falls through to the
        // empty else branch and binds nothing.
        when (holder.itemViewType) {

            R.layout.empty_view -> {
                // The owner's where value picks the message: an activity-specific text with its
                // own icon when it equals DYNAMIC_ACTIVITY, otherwise a generic text with no
                // custom icon.
                if (owner.where == YunItem.DYNAMIC_ACTIVITY) {
                    holder.itemView.findViewById<EmptyView>(R.id.empty_view)
                        .noData("您暂时还未参加任何活动！", R.drawable.icon_empty_ac)
                } else {
                    holder.itemView.findViewById<EmptyView>(R.id.empty_view)
                        .noData("没有数据哦，下拉刷新试试")
                }
            }
            R.layout.item_activity -> {
                val data = holder.getModel<YunItem>()
                val imgList = data.imgList
                // firstOrNull gives null for a null or empty image list, so the background then
                // gets whatever setImageUrl does with a null url.
                holder.findView<ImageView>(R.id.ac_bg).setImageUrl(imgList?.firstOrNull())
                val ll = holder.findView<LottieAnimationView>(R.id.ac_lottie_img)
                holder.findView<TextView>(R.id.ac_title).text = data.title.toString()

                val acTv: TextView = holder.findView(R.id.ac_status)
                val lot: LottieAnimationView = holder.findView(R.id.ac_lottie_img)
                // The raw applyStatus code picks the styling below: 2 gives green text with the
                // green animation, 3 and 4 give gray text with the animation hidden, and any other
                // value, null included, gives blue text with the blue animation.
                val cc=data.activityVo?.applyStatus
                acTv.text = data.activityVo?.applyStatus().toString()
                // Recycled rows may still carry the end drawable that status 3 adds, so the
                // compound drawables are cleared before each branch decides.
                acTv.setCompoundDrawables(null, null, null, null)
                when(cc){
                    2->{
                        acTv.setTextColor(ColorUtils.getColor(R.color.green50))
                        lot.setAnimation(R.raw.ac_status_green)
                        lot.visibility = View.VISIBLE
                    }
                    3->{
                        acTv.setTextColor(ColorUtils.getColor(R.color.gray_8d))
                        lot.visibility = View.GONE
                        // Only status 3 gets the gray-tinted end drawable. Status 4 shares its
                        // gray text but shows no drawable.
                        acTv.tintDrawable(R.color.gray_8d, R.drawable.ac_status_end)
                    }
                    4->{
                        acTv.setTextColor(ColorUtils.getColor(R.color.gray_8d))
                        lot.visibility = View.GONE
                    }
                    else->{
                        acTv.setTextColor(ColorUtils.getColor(R.color.tsl_blue_color))
                        lot.setAnimation(R.raw.ac_status_blue)
                        lot.visibility = View.VISIBLE
                    }
                }

                // A missing activityVo or view count shows as a shortened 0 rather than leaving
                // the previous row's text.
                holder.findView<TextView>(R.id.ac_sees).text =
                    NumberUtil.shortNumber(data.activityVo?.view ?: 0)
                        .toString()
                holder.findView<TextView>(R.id.ac_nums).text =
                    NumberUtil.shortNumber(data.activityVo?.applyNum?.toInt() ?: 0)
                        .toString()

                // The address is shown when it is non-null and non-empty. Otherwise the activity's
                // sponsor takes its place.
                holder.findView<TextView>(R.id.ac_address).text =
                    if (data.address ?: "" != "") data.address else data.activityVo?.sponsor.toString()
                // Start and end strings are parsed separately. When the two results are equal,
                // both null included, one date is shown with a single-day suffix; otherwise a
                // "start ~ end" range is shown.
                val st = DateTimeUtil.stringToSimpleDate(data.activityVo?.startTime)
                val et = DateTimeUtil.stringToSimpleDate(data.activityVo?.endTime)
                // Any date that failed to parse falls back to new Date(), so the current day is
                // displayed in its place.
                holder.findView<TextView>(R.id.ac_duration).text = if (st == et) {
                    "${DateTimeUtil.dateToNormal(st ?: Date())} 当天"
                } else {
                    "${DateTimeUtil.dateToNormal(st ?: Date())} ~ ${
                        DateTimeUtil.dateToNormal(
                            et ?: Date()
                        )
                    }"
                }
            }
            R.layout.item_article -> {
                // This is a hard cast: a model of any other type in an item_article row throws
                // ClassCastException.
                val data = holder._data as YunItem
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        data.userInfo?.avatorUrl,
                        R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )
                holder.itemView.findViewById<TextView>(R.id.content).moreText(
                    data.content ?: "",
                    R.color.tsl_blue_color
                )
                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    data.userInfo?.nickname ?: "没名字"
                // A null image list becomes an empty list. Each thumbnail's click opens the
                // comment page rather than an image viewer.
                holder.itemView.findViewById<NineGridView>(R.id.nine_image).setAdapter(
                    NineGridView.ImageAdapter<String?>(
                        data.imgList ?: listOf()
                    ) { imageView, item, _ ->
                        imageView.setImageUrl(item)
                        imageView.setOnClickListener { v ->
                            openCommentForItem(owner, data, holder, null)
                        }
                    }
                )
                // Clicks on the comment count and on the answer area are merged into one stream,
                // so both open the same comment page.
                RxView.clicks(holder.itemView.findViewById<View>(R.id.bt2))
                    .mergeWith(RxView.clicks(holder.itemView.findViewById<View>(R.id.rl_answer)))
                    .subscribe(Action1<Void> { v ->
                        openCommentForItem(owner, data, holder, v)
                    })
                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(data.createTime)
                holder.itemView.findViewById<TextView>(R.id.bt1).run {
                    text = data.okNum.toString()
                    // Thumb-up taps within 2000 ms of each other are debounced before
                    // ItemThumbUpAction receives them.
                    setDebounceClickListener(2000L, ItemThumbUpAction(owner, holder, data))
                    // An isOk of 0 shows the not-yet-liked icon, and any other value shows the
                    // liked icon.
                    if (data.isOk == 0) {

                        owner.requireContext().getDrawable(R.drawable.icon_agree)
                            .apply {
                                // setCompoundDrawables draws nothing for a drawable without
                                // bounds, so bounds are set to its minimum size first. The this?
                                // guard covers getDrawable returning null.
                                this?.setBounds(
                                    0,
                                    0,
                                    this.minimumWidth,
                                    this.minimumHeight
                                )
                            }.also {
                                setCompoundDrawables(it, null, null, null)

                            }
                    } else {

                        owner.requireContext().getDrawable(R.drawable.icon_agreed)
                            .apply {
                                this?.setBounds(
                                    0,
                                    0,
                                    this.minimumWidth,
                                    this.minimumHeight
                                )
                            }.also {
                                setCompoundDrawables(it, null, null, null)
                            }
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.bt2).text = data.commentNum.toString()
                holder.itemView.findViewById<Button>(R.id.attention).run {
                    // This is a plain equality check, so a row with no userInfo seen while no user
                    // is logged in (null equals null) also shows the delete button.
                    if (data.userInfo?.username == LoginCommon.getUser()?.username) {
                        visibility = View.VISIBLE
                        setDebounceClickListener(action = ItemDeleteConfirmAction(owner, holder, data))
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            R.layout.item_article_question -> {
                val data = holder._data as YunQuestion
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        data.userInfo?.avatorUrl,
                        R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )
                // Questions display their title rather than their content, with a fixed fallback
                // text when the title is null.
                holder.itemView.findViewById<TextView>(R.id.content).moreText(
                    data.title ?: "问题没有标题，历史数据错误?"
                )
                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    data.userInfo?.nickname ?: "没名字"
                holder.itemView.findViewById<NineGridView>(R.id.nine_image)
                    .run {
                        // DYNAMIC_QUESTION posts hide the grid. The return@run leaves the block
                        // before any adapter is set, so the old adapter stays but is hidden.
                        if (data.sourceType == YunItem.DYNAMIC_QUESTION) {
                            isVisible = false
                            return@run
                        }
                        isVisible = true
                        setAdapter(
                            NineGridView.ImageAdapter<String?>(
                                data.imgList ?: listOf()
                            ) { imageView, item, _ ->
                                imageView.setImageUrl(item)
                                imageView.setOnClickListener { v ->
                                    openCommentForQuestion(owner, data, holder, null)
                                }
                            }
                        )
                    }

                // Here the author is matched by userId against the logged-in user's id, not by
                // username. Own questions format createTime, while others use the preformatted
                // createTimeStr, both followed by the same suffix.
                if (data.userInfo?.userId == LoginCommon.getUser()?.id) {
                    holder.itemView.findViewById<TextView>(R.id.date_release).text =
                        "${DateTimeUtil.textDateFormat(data.createTime)} 关注"
                } else {
                    holder.itemView.findViewById<TextView>(R.id.date_release).text =
                        "${data.createTimeStr} 关注"
                }
                holder.itemView.findViewById<Button>(R.id.attention).run {
                    if (data.userInfo?.username == LoginCommon.getUser()?.username) {
                        visibility = View.VISIBLE
                        // The delete button gets its close-icon background set on every bind in
                        // this branch, unlike the article branch, which leaves the layout's
                        // background.
                        background = context.resources.getDrawable(R.drawable.ic_share_close)
                        setDebounceClickListener(action = DeleteClickHandler(owner, holder, data))
                    } else {
                        visibility = View.GONE
                    }
                }
                // The answer button and answer area share one click stream into the question's
                // comment page.
                RxView.clicks(holder.itemView.findViewById<View>(R.id.to_answer))
                    .mergeWith(RxView.clicks(holder.itemView.findViewById<View>(R.id.rl_answer)))
                    .subscribe(Action1<Void> { v ->
                        openCommentForQuestion(owner, data, holder, v)
                    })
                holder.itemView.findViewById<TextView>(R.id.to_answer).apply {
                    // A nonzero comment count styles the button as a normal answer action in blue.
                    // Zero switches it to the first-answer prompt with the pick-colored
                    // background.
                    if (data.commentNum != 0) {
                        text = "回答"
                        setTextColor(this.color(R.color.tsl_blue_color))
                        setBackgroundResource(R.drawable.shape_radius_blue)
                    } else {
                        text = "抢首答"
                        setTextColor(this.color(R.color.tsl_gradient_3))
                        setBackgroundResource(R.drawable.shape_radius_pick)
                    }
                }
                holder.itemView.findViewById<TextView>(R.id.bt1).run {
                    // The string resource is formatted with okNum and then parsed as HTML, so
                    // markup in the resource styles the count.
                    text = Html.fromHtml(owner.getString(R.string.ok_num_last, data.okNum))
                }
                holder.itemView.findViewById<TextView>(R.id.bt2).run {
                    // With zero comments a fixed no-answers text replaces the formatted count.
                    if (data.commentNum != 0) {
                        text =
                            Html.fromHtml(owner.getString(R.string.comment_num_last, data.commentNum))
                    } else {
                        text = "暂无回答"
                    }
                }
            }
            R.layout.item_vote -> {
                // getModel is typed to Vote, so the vote model comes straight from the holder with
                // no cast.
                val data = holder.getModel<Vote>()
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        data.userInfo?.avatorUrl,
                        R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )
                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    data.userInfo?.nickname ?: "没名字"
                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(data.createTime)
                holder.itemView.findViewById<TextView>(R.id.content).moreText(
                    data.content ?: "",
                    R.color.tsl_blue_color
                )
                val voteExtendVo = data.voteExtendVo
                val view5 = holder.itemView.findViewById<VoteView>(R.id.nine_image)
                // A null voteExtendVo or an empty option list hides the vote view and skips vote
                // setup entirely.
                if (voteExtendVo?.optionVoList.isNullOrEmpty()) {
                    view5.isVisible = false
                } else {
                    view5.isVisible = true
                    // options the user already chose start checked
                    val noChoose =
                        data.voteExtendVo?.optionVoList?.filter {
                            it.voteType = voteExtendVo?.voteType ?: 1
                            if (it.choose == 1) {
                                it.checked = true
                            }
                            it.choose == 1
                        }?.isEmpty() ?: true
                    // The poll is locked by marking every option done when the user already chose
                    // something or the poll status is 1. For example, with three options and one
                    // where choose is 1, noChoose is false and all three become done.
                    if (!noChoose || data.voteExtendVo?.status == 1) {
                        data.voteExtendVo?.apply {
                            for (optionVo in optionVoList ?: emptyList()) {
                                optionVo.isDone = true
                            }
                        }
                    }
                    // The non-null assertions rest on the non-empty check above, which implies
                    // voteExtendVo is present. The option action and the submit action both get
                    // the same VoteView so they can update it.
                    view5.initVote(
                        data.voteExtendVo!!,
                        VoteOptionAction(data.voteExtendVo!!, view5),
                        VoteSubmitAction(owner, holder, view5, data)
                    )
                }
                holder.itemView.findViewById<Button>(R.id.attention).run {
                    if (data.userInfo?.username == LoginCommon.getUser()?.username) {
                        visibility = View.VISIBLE
                        background = context.resources.getDrawable(R.drawable.ic_share_close)
                        // Vote rows use their own delete confirmation action, built from the same
                        // owner, holder and model as the other branches.
                        setDebounceClickListener(action = VoteDeleteConfirmAction(owner, holder, data))
                    } else {
                        visibility = View.GONE
                    }
                }
                // Comment count and answer area clicks both open the vote's comment page.
                RxView.clicks(holder.itemView.findViewById<View>(R.id.bt2))
                    .mergeWith(RxView.clicks(holder.itemView.findViewById<View>(R.id.rl_answer)))
                    .subscribe(Action1<Void> { v ->
                        openCommentForVote(owner, data, holder, v)
                    })
                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(data.createTime)
                holder.itemView.findViewById<TextView>(R.id.bt1).run {
                    text =
                        data.okNum.toString()
                    // Same 2000 ms debounce as the article thumb-up, but routed to
                    // VoteThumbUpAction with the Vote model.
                    setDebounceClickListener(2000L, VoteThumbUpAction(owner, holder, data))
                    // The icon choice and bounds follow the article branch: isOk 0 gives the
                    // unliked icon, anything else the liked one.
                    if (data.isOk == 0) {

                        owner.requireContext().getDrawable(R.drawable.icon_agree)
                            .apply {
                                this?.setBounds(
                                    0,
                                    0,
                                    this.minimumWidth,
                                    this.minimumHeight
                                )
                            }.also {
                                setCompoundDrawables(it, null, null, null)

                            }
                    } else {

                        owner.requireContext().getDrawable(R.drawable.icon_agreed)
                            .apply {
                                this?.setBounds(
                                    0,
                                    0,
                                    this.minimumWidth,
                                    this.minimumHeight
                                )
                            }.also {
                                setCompoundDrawables(it, null, null, null)
                            }
                    }
                }
                // The comment count is shown as a raw number, with no zero case, unlike question
                // rows.
                holder.itemView.findViewById<TextView>(R.id.bt2).text = data.commentNum.toString()
            }
            else -> Unit
        }
    }
}
