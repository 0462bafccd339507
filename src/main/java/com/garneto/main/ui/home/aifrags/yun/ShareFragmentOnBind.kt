/*
 * Binds one row of a BRV BindingAdapter list inside ShareFragment. It picks the branch from the
 * row's layout id: question, article, vote, empty placeholder or activity. Each content branch
 * casts the holder's data to its model and fills in the avatar, name, date, text, images and
 * counts. Clicks go to callback objects built from the fragment, the holder and the model. Opening
 * CommentDtlFragment passes the post id, uuid and an activity flag in a Bundle, plus a per-type
 * result handler. The activity branch keeps state in view tags: the last bound model on the row,
 * and the current attach listener on the Lottie view.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ColorUtils
import com.drake.brv.BindingAdapter
import com.jakewharton.rxbinding.view.RxView
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.moreText
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.utils.NumberUtil
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.layout.NineGridView
import com.garneto.main.widget.vote.VoteView
import java.util.Date

/**
 * Implemented as a Function1 so an instance can be handed to the adapter as its bind callback.
 * invoke runs on every bind, including rebinds of recycled holders. That is why the visibility and
 * icon choices set both outcomes in their if and else arms: a reused row must not keep the
 * previous item's state.
 */
class ShareFragmentOnBind(private val shareFragment: ShareFragment) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(p1: BindingAdapter.BindingViewHolder) {
        // itemViewType holds the layout resource id of the row, so each case matches one layout. A
        // type matching no case gets no binding at all.
        when (p1.itemViewType) {
            R.layout.item_article_question -> {
                //问题
                val model = p1._data as YunQuestion
                // The same default drawable is passed for both the placeholder and the error
                // image, so a null or failing avatar URL shows the default portrait.
                val userPhoto = p1.itemView.findViewById<ImageView>(R.id.usr_photo)
                userPhoto.setImageUrl(
                    model.userInfo?.avatorUrl,
                    R.drawable.ic_me_default,
                    R.drawable.ic_me_default
                )
                // The expanded state is read from model.isExpand, so it is stored on the model and
                // survives recycling. The expand and collapse callbacks are both built around that
                // same model. A null title shows a fixed placeholder text instead.
                p1.itemView.findViewById<TextView>(R.id.content).moreText(
                    model.title ?: "问题没有标题，历史数据错误?",
                    expand = model.isExpand, onExpand = ShareExpandAction(model),
                    onCollapse = CollapseYunQuestion(model)
                )
                p1.itemView.findViewById<TextView>(R.id.user_name).text =
                    model.userInfo?.nickname ?: "没名字"
                val nineGridView: NineGridView = p1.itemView.findViewById(R.id.nine_image)
                // Questions whose sourceType is DYNAMIC_QUESTION never show the image grid,
                // whatever imgList holds. Every other question shows the grid and hands imgList to
                // it together with the hosting BaseActivity.
                if (model.sourceType == YunItem.DYNAMIC_QUESTION) {
                    nineGridView.visibility = View.GONE
                } else {
                    nineGridView.visibility = View.VISIBLE
                    nineGridView.setNineAdapter(
                        model.imgList,
                        shareFragment.requireActivity() as BaseActivity
                    )
                }
                val releaseDate = p1.itemView.findViewById<TextView>(R.id.date_release)
                releaseDate.text = DateTimeUtil.textDateFormat(model.createTime)
                val attentionButton = p1.itemView.findViewById<Button>(R.id.attention)
                // The owner button shows only when the author's username equals the logged-in
                // user's. With ==, a missing author and no logged-in user compare as null == null
                // and also show it.
                if (model.userInfo?.username == LoginCommon.getUser()?.username) {
                    attentionButton.visibility = View.VISIBLE
                    if (model.userInfo?.username == LoginCommon.getUser()?.username) {
                        attentionButton.background =
                            attentionButton.context.resources.getDrawable(R.drawable.ic_share_close)
                    } else {
                        attentionButton.background =
                            attentionButton.context.resources.getDrawable(R.drawable.icon_more_dot)
                    }
                    // The delete handler gets the holder as well as the model, so it can act on
                    // this row's position.
                    attentionButton.setDebounceClickListener(action = DeleteYunQuestionClick(shareFragment, p1, model))
                } else {
                    attentionButton.visibility = View.GONE
                }
                // Clicks on the answer label and on the whole question root are merged into one
                // stream. Both open the same comment detail page.
                RxView.clicks(p1.itemView.findViewById<View>(R.id.to_answer))
                    .mergeWith(RxView.clicks(p1.itemView.findViewById<View>(R.id.root_question)))
                    .subscribe {
                        val bundle = Bundle()
                        bundle.putInt("post_id", model.id)
                        bundle.putString("uuid", model.uuid)
                        // isAc is true only for DYNAMIC_ACTIVITY items. It is false for the
                        // question, article and every other source type.
                        bundle.putBoolean("isAc", model.sourceType == YunItem.DYNAMIC_ACTIVITY)
                        // YunQuestionEditResult is built around the model, fragment and holder, so
                        // whatever comes back from the detail page can be applied to this row.
                        shareFragment.toFragment(CommentDtlFragment::class.java, bundle,
                            YunQuestionEditResult(model, shareFragment, p1))
                    }
                val toAnswer = p1.itemView.findViewById<TextView>(R.id.to_answer)
                // The label style depends only on whether any comments exist. With commentNum 3
                // the label gets the blue text and blue shape. With 0 it gets the gradient colour,
                // the pick shape and a "first answer" prompt.
                if (model.commentNum != 0) {
                    toAnswer.text = "回答"
                    toAnswer.setTextColor(toAnswer.color(R.color.tsl_blue_color))
                    toAnswer.setBackgroundResource(R.drawable.shape_radius_blue)
                } else {
                    toAnswer.text = "抢首答"
                    toAnswer.setTextColor(toAnswer.color(R.color.tsl_gradient_3))
                    toAnswer.setBackgroundResource(R.drawable.shape_radius_pick)
                }
                // okNum is formatted into the string resource and the result is parsed as HTML.
                // Markup inside the resource therefore styles the count.
                p1.itemView.findViewById<TextView>(R.id.bt1).text =
                    Html.fromHtml(shareFragment.getString(R.string.ok_num_last, model.okNum))
                val bt2 = p1.itemView.findViewById<TextView>(R.id.bt2)
                // A zero commentNum replaces the formatted count with a fixed "no answers yet"
                // text.
                if (model.commentNum != 0) bt2.text =
                    Html.fromHtml(shareFragment.getString(R.string.comment_num_last, model.commentNum))
                else bt2.text = "暂无回答"

            }
            // Article branch. Unlike questions, it has a like button with an icon state and shows
            // the raw counts as plain numbers.
            R.layout.item_article -> {
                //文章
                val model = p1._data as YunItem
                val userPhoto = p1.itemView.findViewById<ImageView>(R.id.usr_photo)
                userPhoto.setImageUrl(
                    model.userInfo?.avatorUrl, R.drawable.ic_me_default, R.drawable.ic_me_default
                )
                // A null content is bound as an empty string. The extra colour argument gives this
                // call a blue colour resource that the question branch does not pass.
                p1.itemView.findViewById<TextView>(R.id.content).moreText(
                    model.content ?: "", R.color.tsl_blue_color,
                    expand = model.isExpand, onExpand = ExpandYunItem(model),
                    onCollapse = CollapseYunItem(model)
                )
                p1.itemView.findViewById<TextView>(R.id.user_name).text =
                    model.userInfo?.nickname ?: "没名字"
                val nineGridView: NineGridView = p1.itemView.findViewById(R.id.nine_image)
                // Here the grid depends on the data: it is hidden when imgList is null or empty
                // and shown otherwise.
                if (model.imgList.isNullOrEmpty()) {
                    nineGridView.visibility = View.GONE
                } else {
                    nineGridView.visibility = View.VISIBLE
                    nineGridView.setNineAdapter(
                        model.imgList,
                        shareFragment.requireActivity() as BaseActivity
                    )
                }
                // The comment-count button and the row root both open the detail page.
                // ShareItemUpdate carries the model, fragment and holder for the returned result.
                RxView.clicks(p1.itemView.findViewById<View>(R.id.bt2))
                    .mergeWith(RxView.clicks(p1.itemView.findViewById<View>(R.id.root_question)))
                    .subscribe {
                        val bundle = Bundle()
                        bundle.putInt("post_id", model.id)
                        bundle.putString("uuid", model.uuid)
                        bundle.putBoolean("isAc", model.sourceType == YunItem.DYNAMIC_ACTIVITY)
                        shareFragment.toFragment(CommentDtlFragment::class.java, bundle,
                            ShareItemUpdate(model, shareFragment, p1))
                    }
                val releaseDate = p1.itemView.findViewById<TextView>(R.id.date_release)
                releaseDate.text = DateTimeUtil.textDateFormat(model.createTime)
                val bt1 = p1.itemView.findViewById<TextView>(R.id.bt1)
                bt1.text = model.okNum.toString()
                // The like button passes 2000 as the debounce interval, unlike the owner buttons,
                // which use the helper's default.
                bt1.setDebounceClickListener(
                    2000,
                    action = ShareThumbUpClick(shareFragment, p1, model)
                )
                // isOk equal to 0 picks icon_agree. Any other value, such as 1, picks icon_agreed.
                if (model.isOk == 0) {
                    val drawableLeft = shareFragment.requireContext().getDrawable(R.drawable.icon_agree)
                    // setCompoundDrawables draws the drawable with its current bounds. Without
                    // setBounds the icon would keep empty bounds and not appear. getDrawable may
                    // return null, hence the ?. call.
                    drawableLeft?.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    bt1.setCompoundDrawables(drawableLeft, null, null, null)
                } else {
                    val drawableLeft =
                        shareFragment.requireContext().getDrawable(R.drawable.icon_agreed)
                    drawableLeft?.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    bt1.setCompoundDrawables(drawableLeft, null, null, null)
                }
                p1.itemView.findViewById<TextView>(R.id.bt2).text = model.commentNum.toString()
                //--------关注
                val attentionButton = p1.itemView.findViewById<Button>(R.id.attention)
                // Same owner rule as for questions. Here the click handler is ShareDeleteClick.
                if (model.userInfo?.username == LoginCommon.getUser()?.username) {
                    attentionButton.visibility = View.VISIBLE
                    attentionButton.setDebounceClickListener(action = ShareDeleteClick(shareFragment, p1, model))
                } else {
                    attentionButton.visibility = View.GONE
                }
            }
            // Vote branch. It reads p1.model, where the question and article branches read
            // p1._data.
            R.layout.item_vote -> {
                //投票
                val model = p1.model as Vote
                val userPhoto = p1.itemView.findViewById<ImageView>(R.id.usr_photo)
                userPhoto.setImageUrl(
                    model.userInfo?.avatorUrl,
                    R.drawable.ic_me_default,
                    R.drawable.ic_me_default
                )
                p1.itemView.findViewById<TextView>(R.id.user_name).text =
                    model.userInfo?.nickname ?: "没名字"
                //发布时间
                p1.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(model.createTime)
                p1.itemView.findViewById<TextView>(R.id.content).moreText(
                    model.content ?: "", R.color.tsl_blue_color,
                    expand = model.isExpand, onExpand = ExpandVote(model),
                    onCollapse = CollapseVote(model)
                )
                //问卷
                val voteExtendVo = model.voteExtendVo
                val voteView = p1.itemView.findViewById<VoteView>(R.id.nine_image)
                // The VoteView is shown only when voteExtendVo exists and has at least one option.
                // Otherwise it is hidden and no vote callbacks are attached.
                if (voteExtendVo != null && !voteExtendVo.optionVoList.isNullOrEmpty()) {
                    voteView.visibility = View.VISIBLE
                    // onEach changes every option in place. It copies the parent's voteType,
                    // defaulting to 1 when that is null, and sets checked on options whose choose
                    // is 1. filter then keeps only those chosen options. Example: choose values
                    // [0, 1, 0] give a choseList of size 1.
                    val choseList = model.voteExtendVo?.optionVoList?.onEach {
                        it.voteType = voteExtendVo.voteType ?: 1
                        if (it.choose == 1) it.checked = true
                    }?.filter { it.choose == 1 }
                    //choose 1 选中, status 1 已投票
                    //已有选中项或已投票时
                    if (!choseList.isNullOrEmpty() || model.voteExtendVo?.status == 1)
                        // Once any option is chosen or the vote's status is 1, all options get
                        // isDone. With the example above, all three options become done.
                        model.voteExtendVo?.optionVoList?.forEach {
                            it.isDone = true // 不可以投票
                        }
                    // voteExtendVo was already found non-null above. model.isCollapsed restores
                    // the view's collapsed state, and VoteCollapsedChanged receives the same model
                    // for later changes.
                    voteView.initVote(model.voteExtendVo!!,
                        VoteOptionClick(voteExtendVo, voteView),
                        SubmitVote(shareFragment, p1, model),model.isCollapsed)
                    voteView.setOnCollapse(VoteCollapsedChanged(model))
                } else {
                    voteView.visibility = View.GONE
                }
                p1.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(model.createTime)
                val bt1 = p1.itemView.findViewById<TextView>(R.id.bt1)
                bt1.text = model.okNum.toString()
                // Same 2000 debounce and the same icon rule as for articles, but with
                // ThumbUpClick.
                bt1.setDebounceClickListener(2000, action = ThumbUpClick(shareFragment, p1, model))
                if (model.isOk == 0) {
                    val drawableLeft =
                        shareFragment.requireContext().getDrawable(R.drawable.icon_agree)
                    drawableLeft?.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    bt1.setCompoundDrawables(drawableLeft, null, null, null)
                } else {
                    val drawableLeft =
                        shareFragment.requireContext().getDrawable(R.drawable.icon_agreed)
                    drawableLeft?.setBounds(
                        0,
                        0,
                        drawableLeft.minimumWidth,
                        drawableLeft.minimumHeight
                    )
                    bt1.setCompoundDrawables(drawableLeft, null, null, null)
                }
                p1.itemView.findViewById<TextView>(R.id.bt2).text = model.commentNum.toString()
                //关注
                val attentionButton = p1.itemView.findViewById<Button>(R.id.attention)
                // Same owner rule. Deleting goes through DeleteVoteClick.
                if (model.userInfo?.username == LoginCommon.getUser()?.username) {
                    attentionButton.visibility = View.VISIBLE
                    attentionButton.setDebounceClickListener(action = DeleteVoteClick(shareFragment, p1, model))
                } else {
                    attentionButton.visibility = View.GONE
                }
                // Comment count and row root open the detail page. VoteEditResult handles the
                // result for this vote.
                RxView.clicks(p1.itemView.findViewById<View>(R.id.bt2))
                    .mergeWith(RxView.clicks(p1.itemView.findViewById<View>(R.id.root_question)))
                    .subscribe {
                        val bundle = Bundle()
                        bundle.putInt("post_id", model.id)
                        bundle.putString("uuid", model.uuid)
                        bundle.putBoolean("isAc", model.sourceType == YunItem.DYNAMIC_ACTIVITY)
                        shareFragment.toFragment(CommentDtlFragment::class.java, bundle,
                            VoteEditResult(model, shareFragment, p1))
                    }

            }
            R.layout.empty_view -> {
                val emptyView = p1.itemView.findViewById<EmptyView>(R.id.empty_view)
                // noTextDraw is set to true for the placeholder row.
                emptyView.noData("暂无数据", noTextDraw = true)
            }
            // Activity branch. It skips rebinding when the row already shows an equal model.
            R.layout.item_activity -> {
                val model = p1.model as YunItem
                // itemView.tag keeps the last bound model. When the new model is == to it, the
                // method returns before any view is touched, so the previous binding stays.
                if (model == p1.itemView.tag) {
                    return
                }
                // The tag is stored before the rest of the binding, so the next bind can compare
                // against this model.
                p1.itemView.tag = model
                val acBg = p1.findView<ImageView>(R.id.ac_bg)
                acBg.setImageUrl(model.imgList?.firstOrNull())
                val acLottieImg = p1.findView<LottieAnimationView>(R.id.ac_lottie_img)
                // The listener added by an earlier bind sits in the Lottie view's tag and is
                // removed before a new one is added. This keeps listeners from piling up on a
                // reused view. Any exception here, such as a failed cast of a foreign tag, is
                // swallowed.
                try {
                    acLottieImg.run {
                        if (tag != null) removeOnAttachStateChangeListener(tag as View.OnAttachStateChangeListener)
                    }
                } catch (e: Exception) {
                }
                // A fresh listener is created, kept in the tag and only then attached. This order
                // lets the next bind find it and remove it.
                val attachStateChangeListener = ShareAttachStateListener(shareFragment, acLottieImg)
                acLottieImg.tag = attachStateChangeListener
                acLottieImg.addOnAttachStateChangeListener(attachStateChangeListener)
                p1.findView<TextView>(R.id.tv_title).text = model.title.toString()
                val acStatus = p1.findView<TextView>(R.id.ac_status)
                // If activityVo is null, the ?. call yields null and toString() renders it as the
                // text "null".
                acStatus.text = model.activityVo?.statusText().toString()
                //状态 2 绿色，3 灰色带结束图标，4 灰色，其余蓝色
                acStatus.setCompoundDrawables(null, null, null, null)
                // A null activityVo or status falls into the else case, which uses blue text and
                // shows the blue animation.
                when (model.activityVo?.status) {
                    2 -> {
                        acStatus.setTextColor(ColorUtils.getColor(R.color.green50))
                        acLottieImg.setAnimation(R.raw.ac_status_green)
                        acLottieImg.visibility = View.VISIBLE
                    }
                    3 -> {
                        acStatus.setTextColor(ColorUtils.getColor(R.color.gray_8d))
                        acLottieImg.visibility = View.GONE
                        acStatus.tintDrawable(R.color.gray_8d, R.drawable.ac_status_end)
                    }
                    4 -> {
                        acStatus.setTextColor(ColorUtils.getColor(R.color.gray_8d))
                        acLottieImg.visibility = View.GONE
                    }
                    else -> {
                        acStatus.setTextColor(ColorUtils.getColor(R.color.tsl_blue_color))
                        acLottieImg.setAnimation(R.raw.ac_status_blue)
                        acLottieImg.visibility = View.VISIBLE
                    }
                }
                // A missing view count becomes 0 before shortNumber formats it. applyNum is
                // converted with toInt() first.
                p1.findView<TextView>(R.id.ac_sees).text =
                    NumberUtil.shortNumber(model.activityVo?.view ?: 0).toString()
                p1.findView<TextView>(R.id.ac_nums).text =
                    NumberUtil.shortNumber(model.activityVo?.applyNum?.toInt() ?: 0).toString()
                //显示优先展示具体address
                p1.findView<TextView>(R.id.ac_address).text = (if (model.address.isNullOrEmpty()) {
                    // If both address and sponsor are absent, toString() of the null shows "null".
                    model.activityVo?.sponsor
                } else model.address).toString()
                //活动日期
                val acDuration = p1.findView<TextView>(R.id.ac_duration)
                // Both times are parsed into dates and compared with ==. When they are equal, a
                // single date is shown with a "same day" suffix; otherwise a start ~ end range is
                // shown. When both fail to parse, null == null holds, so the current date is shown
                // as a single day.
                val startDate = DateTimeUtil.stringToSimpleDate(model.activityVo?.startTime)
                val endDate = DateTimeUtil.stringToSimpleDate(model.activityVo?.endTime)
                if (startDate == endDate) {
                    acDuration.text =
                        "${DateTimeUtil.dateToNormal(startDate ?: Date())} 当天"
                } else
                    acDuration.text =
                        "${DateTimeUtil.dateToNormal(startDate ?: Date())} ~ ${DateTimeUtil.dateToNormal(endDate ?: Date())}"
            }
        }
    }
}
