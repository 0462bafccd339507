/*
 * Binds each row of a comment-detail list by switching on the row's layout id, casting the row's
 * data to the matching type and filling its views: avatar, name, date, text, image grid, like
 * count and like icon. Click handling is not written here; each branch builds a separate listener
 * or image-loader object from the bean, the fragment and sometimes the holder, then attaches it to
 * the view. The binder reads fragment state while binding: `isAc`, `sortType` and the view model's
 * `dynamic_dtl`. It also uses the fragment as the tab-selection listener, the navigator to the
 * image viewer and the owner of the reply dialog's fragment manager. Nothing is cached between
 * calls, so every bind looks up its views again and reapplies their state.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.BindingAdapter
import com.google.android.material.tabs.TabLayout
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.ktx.moreText
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.setRichText
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.Answer
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.data.ktdomain.CommentTitle
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.ui.store.frags.StoreDetail
import com.garneto.main.widget.EmptyView
import com.garneto.main.widget.layout.NineGridView
import com.garneto.main.widget.vote.VoteView
import com.jakewharton.rxbinding.view.RxView
import java.util.Date

/**
 * Implements the function type `(BindingViewHolder) -> Unit`, so an instance can be handed to the
 * adapter wherever an on-bind lambda is expected. The only state it holds is the fragment it reads
 * from.
 */
class CommentDtlBinder(private val fragment: CommentDtlFragment) :
    (BindingAdapter.BindingViewHolder) -> Unit {

    /**
     * Suppresses the lint warning about passing literal or concatenated text to `setText`, which
     * several branches do, for example the activity duration string.
     */
    @SuppressLint("SetTextI18n")
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // In this adapter library the item view type is the row's layout resource id, so each
        // branch matches one layout. A layout not listed here is left unbound.
        when (holder.itemViewType) {
            R.layout.empty_view -> {
                val emptyView = holder.itemView.findViewById<EmptyView>(R.id.empty_view)
                // `isAc` picks the activity-specific empty message and icon. Otherwise the generic
                // message is shown with no icon argument.
                if (fragment.isAc) {
                    emptyView.noData(
                        "活动已经不见了",
                        R.drawable.icon_empty_ac
                    )
                } else {
                    emptyView.noData("暂无数据、下拉刷新试试")
                }

            }


            R.layout.item_article -> {
                // This branch reads `_data` while the other branches read `model`. If the row
                // holds any other type, the cast throws `ClassCastException`.
                val bean = holder._data as YunItem
                // The possibly null avatar url goes to `setImageUrl` as is, together with two
                // drawable resources. The comment and answer rows substitute an empty string for a
                // null url instead.
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        bean.userInfo?.avatorUrl, R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )
                val content = holder.itemView.findViewById<TextView>(R.id.content)

                content.text = bean.content

                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    bean.userInfo?.nickname ?: "没名字"
                // A null image list becomes an empty list, so the grid adapter always receives a
                // list. `YunImageBinder` gets the bean and the fragment to do the per-image work.
                holder.itemView.findViewById<NineGridView>(R.id.nine_image)
                    .setAdapter(NineGridView.ImageAdapter(bean.imgList ?: listOf(),
                        YunImageBinder(bean, fragment)))
                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(bean.createTime)

                val attention = holder.itemView.findViewById<Button>(R.id.attention)
                if (bean.userInfo?.username != LoginCommon.getUser()?.username) {
                    attention.visibility = View.GONE
                } else {
                    attention.visibility = View.GONE
                }

                val b1 = holder.itemView.findViewById<TextView>(R.id.bt1)
                // The like count is shown as plain digits. Clicks are debounced over 2000 ms and
                // handed to `CommentDtlThumbUpClick`, which holds the same bean and fragment.
                b1.text = bean.okNum.toString()
                b1.setDebounceClickListener(2000, CommentDtlThumbUpClick(bean, fragment))
                // isOk == 0 means not yet liked; any other value shows the liked icon.
                if (bean.isOk == 0) {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agree)
                    iconUp?.apply {
                        // `setCompoundDrawables` draws nothing sensible without explicit bounds,
                        // unlike `setCompoundDrawablesWithIntrinsicBounds`. The bounds are set
                        // here from the drawable's minimum size first.
                        setBounds(
                            0,
                            0,
                            iconUp.minimumWidth,
                            iconUp.minimumHeight
                        )
                    }
                    b1.setCompoundDrawables(iconUp, null, null, null)
                } else {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agreed)
                    iconUp?.apply {
                        // Sets the same bounds as the other branch, only built as a `Rect`, so
                        // both icons end up the same size.
                        val rect =
                            Rect(0, 0, iconUp.minimumWidth, iconUp.minimumHeight)
                        iconUp.bounds = rect
                    }
                    b1.setCompoundDrawables(iconUp, null, null, null)
                }

            }
            R.layout.item_article_question -> {
                // Question rows use `YunQuestion`. The title view is made visible here, and the
                // answer button is hidden further down.
                val bean = holder._data as YunQuestion
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        bean.userInfo?.avatorUrl, R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )
                // The title is set and shown explicitly, so a reused view displays it whatever
                // visibility it had before.
                holder.itemView.findViewById<TextView>(R.id.title).run {
                    text = bean.title
                    visibility = View.VISIBLE
                }
                holder.itemView.findViewById<TextView>(R.id.content).text = bean.content
                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    bean.userInfo?.nickname ?: "没名字"
                holder.itemView.findViewById<NineGridView>(R.id.nine_image).setAdapter(
                    NineGridView.ImageAdapter(
                        bean.imgList ?: listOf(),
                        CommentDtlQuestionImageLoader(bean, fragment)
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(bean.createTime)

                val attention = holder.itemView.findViewById<Button>(R.id.attention)
                if (bean.userInfo?.username != LoginCommon.getUser()?.username) {
                    attention.visibility = View.GONE
                } else {
                    attention.visibility = View.GONE
                }

                holder.itemView.findViewById<TextView>(R.id.to_answer).run {
                    visibility = View.GONE
                }
                val b1 = holder.itemView.findViewById<TextView>(R.id.bt1)

                // The like count is formatted into a string resource and parsed as HTML, so the
                // resource may contain markup around the number.
                b1.text = Html.fromHtml(fragment.getString(R.string.ok_num_last, bean.okNum))
                val b2 = holder.itemView.findViewById<TextView>(R.id.bt2)

                // A comment count of 0 shows a fixed placeholder instead of the formatted count.
                // For example, 3 fills `comment_num_last` with 3 and renders it as HTML.
                if (bean.commentNum != 0) {
                    b2.text =
                        Html.fromHtml(fragment.getString(R.string.comment_num_last, bean.commentNum))
                } else {
                    b2.text = "暂无回答"
                }
            }
            R.layout.item_comment -> {
                // Comment rows use `model` cast to `Comment`. Their like counter lives in `bt3`,
                // not `bt1`.
                val bean = holder.model as Comment
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        bean.userInfo?.avatorUrl ?: "", R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )

                holder.itemView.findViewById<TextView>(R.id.date_time).text =
                    DateTimeUtil.textDateFormat(bean.createTime)
                // `moreText` receives the content and a color resource rather than a plain text
                // assignment.
                holder.itemView.findViewById<TextView>(R.id.content).moreText(
                    bean.content,
                    R.color.tsl_blue_color
                )

                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    bean.userInfo?.nickname ?: ""

                val b1 = holder.itemView.findViewById<TextView>(R.id.bt3)
                b1.text = bean.okNum.toString()
                // default debounce interval
                val commentOkListener = CommentDtlCommentThumbClick(fragment, holder, bean)
                b1.setDebounceClickListener { commentOkListener(it) }
                if (bean.isOk == 0) {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agree)
                    iconUp?.apply {
                        setBounds(
                            0,
                            0,
                            iconUp.minimumWidth,
                            iconUp.minimumHeight
                        )
                    }
                    b1.setCompoundDrawables(iconUp, null, null, null)
                } else {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agreed)
                    iconUp?.apply {
                        val rect =
                            Rect(0, 0, iconUp.minimumWidth, iconUp.minimumHeight)
                        iconUp.bounds = rect
                    }
                    b1.setCompoundDrawables(iconUp, null, null, null)
                }

                holder.itemView.findViewById<NineGridView>(R.id.nine_image)
                    .setAdapter(NineGridView.ImageAdapter(bean.imgList, CommentDtlCommentImageLoader(bean, fragment)))
            }

            R.layout.item_comment_answer -> {
                // Answer rows use two counters: `bt3` shows `childNum` and opens the reply dialog,
                // while `bt4` shows the like count.
                val bean = holder.model as Answer
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        bean.userInfo?.avatorUrl ?: "", R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )

                holder.itemView.findViewById<TextView>(R.id.date_time).text =
                    DateTimeUtil.textDateFormat(bean.createTime)
                holder.itemView.findViewById<TextView>(R.id.content).moreText(
                    bean.content,
                    R.color.tsl_blue_color
                )

                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    bean.userInfo?.nickname ?: "没有名字"

                val b1 = holder.itemView.findViewById<TextView>(R.id.bt3)
                b1.text = bean.childNum.toString()
                // clicks on the reply count or the "more" view open the reply dialog
                RxView.clicks(b1)
                    .mergeWith(RxView.clicks(holder.itemView.findViewById<View>(R.id.more)))
                    .subscribe {
                        // Each click builds a new `CommentFragment` whose arguments carry
                        // `post_id`, `parent_id` set to this answer's id, and the whole answer as
                        // a Parcelable.
                        CommentFragment().apply {
                            val b = Bundle()
                            b.putInt("post_id", bean.postId)
                            b.putInt("parent_id", bean.id)
                            // `uuid` comes from the view model's current `dynamic_dtl`. If that
                            // value is null, the uuid is null. If it holds a non-null value that
                            // is not a `YunItem`, the cast throws.
                            b.putString(
                                "uuid",
                                (fragment.viewModel.dynamic_dtl.value as YunItem?)?.uuid
                            )
                            b.putParcelable("comment", bean)
                            arguments = b
                        }.show(fragment.parentFragmentManager, "comment_dialog")
                    }

                val b2 = holder.itemView.findViewById<TextView>(R.id.bt4)
                b2.text = bean.okNum.toString()
                // default debounce interval
                val answerOkListener = CommentDtlAnswerThumbClick(fragment, holder, bean)
                // Like clicks on answers go to `CommentDtlAnswerThumbClick`, which also receives
                // the holder. The icon below is picked from `isOk` in the same way as in the other
                // rows.
                b2.setDebounceClickListener { answerOkListener(it) }
                if (bean.isOk == 0) {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agree)
                    iconUp?.apply {
                        setBounds(
                            0,
                            0,
                            iconUp.minimumWidth,
                            iconUp.minimumHeight
                        )
                    }
                    b2.setCompoundDrawables(iconUp, null, null, null)
                } else {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agreed)
                    iconUp?.apply {
                        val rect =
                            Rect(0, 0, iconUp.minimumWidth, iconUp.minimumHeight)
                        iconUp.bounds = rect
                    }
                    b2.setCompoundDrawables(iconUp, null, null, null)
                }
                holder.itemView.findViewById<NineGridView>(R.id.nine_image)
                    .setAdapter(
                        NineGridView.ImageAdapter(
                            bean.imgList ?: listOf(),
                            CommentDtlAnswerImageLoader(bean, fragment)
                        )
                    )
            }

            R.layout.item_comment_title -> {
                val bean = holder.model as CommentTitle
                // A `sortType` of 1 selects the second tab; any other value selects the first. The
                // fragment is registered as the listener only after the selection is made, so this
                // programmatic select does not reach the fragment's callback.
                holder.itemView.findViewById<TabLayout>(R.id.tab).run {
                    if (fragment.sortType == 1) {
                        selectTab(getTabAt(1))
                    } else {
                        selectTab(getTabAt(0))
                    }
                    addOnTabSelectedListener(fragment)
                }
                holder.itemView.findViewById<TextView>(R.id.title_name).text = bean.name
                // The `total_comments` string is written into the view with id `address`.
                holder.itemView.findViewById<TextView>(R.id.address).text = bean.total_comments
            }
            R.layout.item_fu_txt -> {
                try {
                    // Store rich text: non-empty content is rendered with `setRichText`, and empty
                    // content shows a fixed placeholder.
                    if ((holder.model as StoreDetail).content.isNotEmpty()) {
                        holder.itemView.findViewById<TextView>(R.id.html).run {
                            setRichText(
                                (holder.model as StoreDetail).content,
                                onImageClickListener = { imgs, index ->
                                    //图片点击的回调
                                    val imageData: MutableList<ImageData> =
                                        ArrayList()
                                    for (i in imgs.indices) {
                                        // Each image in the rich text becomes an `ImageData`
                                        // entry, and only the clicked index is flagged. For 3
                                        // images with the second clicked: (img0,false,0),
                                        // (img1,true,1), (img2,false,2).
                                        imageData.add(
                                            ImageData(imgs[i], i == index, i)
                                        )
                                    }
                                    val bundle = Bundle().apply {
                                        // The list is stored as an `ArrayList` under `images` and
                                        // passed to `ImageFragment` through the fragment's
                                        // `toFragment`.
                                        putParcelableArrayList("images", ArrayList(imageData))
                                    }
                                    fragment.toFragment(ImageFragment::class.java, bundle)
                                }
                            )
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.html).text = "暂无描述"
                    }
                } catch (e: Exception) {

                }

            }

            R.layout.item_vote -> {
                val bean = holder.model as Vote
                holder.itemView.findViewById<ImageView>(R.id.usr_photo)
                    .setImageUrl(
                        bean.userInfo?.avatorUrl, R.drawable.img_load_gray,
                        R.drawable.ic_me_default
                    )
                holder.itemView.findViewById<TextView>(R.id.user_name).text =
                    bean.userInfo?.nickname ?: "没名字"
                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(bean.createTime)
                holder.itemView.findViewById<TextView>(R.id.content).text = bean.content

                val nineGridView = holder.itemView.findViewById<VoteView>(R.id.nine_image)
                val votVo = bean.voteExtendVo

                // The vote view is hidden when there is no vote data or the option list is null or
                // empty. Otherwise it is shown and initialised.
                if (votVo == null || votVo.optionVoList.isNullOrEmpty()) {
                    nineGridView.visibility = View.GONE
                } else {
                    nineGridView.visibility = View.VISIBLE
                    // This pass changes each option in place. It copies the vote's `voteType` onto
                    // the option, defaulting to 1 when that is null, and sets `checked` when
                    // `choose` is 1. It keeps only the chosen options, so choices of [0,1,0] yield
                    // one item.
                    val checkedItem = bean.voteExtendVo?.optionVoList?.mapNotNull {
                        it.voteType = bean.voteExtendVo?.voteType ?: 1
                        if (it.choose == 1) {
                            it.checked = true
                        }
                        if (it.choose == 1) it else null
                    }
                    // once something is chosen or the vote is closed, all options show as done
                    if (!checkedItem.isNullOrEmpty() || bean.voteExtendVo?.status == 1) {
                        bean.voteExtendVo?.optionVoList?.forEach {
                            it.isDone = true
                        }
                    }

                    // `initVote` takes the vote data, an option-click handler built around the
                    // same `VoteView`, and a submit handler that gets the fragment, the holder,
                    // the view and the bean.
                    nineGridView.initVote(
                        votVo, CommentDtlVoteOptionClick(
                            votVo,
                            nineGridView,
                        ), CommentDtlVoteSubmit(fragment, holder, nineGridView, bean),
                        false
                    )

                }

                holder.itemView.findViewById<TextView>(R.id.date_release).text =
                    DateTimeUtil.textDateFormat(bean.createTime)

                val attention = holder.itemView.findViewById<Button>(R.id.attention)
                if (bean.userInfo?.username != LoginCommon.getUser()?.username) {
                    attention.visibility = View.GONE
                } else {
                    attention.visibility = View.GONE
                }

                val b1 = holder.itemView.findViewById<TextView>(R.id.bt1)
                b1.text = bean.okNum.toString()
                // Vote likes use the same 2000 ms debounce as article likes, with their own click
                // handler.
                b1.setDebounceClickListener(2000, CommentDtlVoteThumbClick(bean, fragment))
                if (bean.isOk == 0) {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agree)
                    iconUp?.apply {
                        setBounds(
                            0,
                            0,
                            iconUp.minimumWidth,
                            iconUp.minimumHeight
                        )
                    }
                    b1.setCompoundDrawables(iconUp, null, null, null)
                } else {
                    val iconUp: Drawable? =
                        fragment.requireContext().getDrawable(R.drawable.icon_agreed)
                    iconUp?.apply {
                        val rect =
                            Rect(0, 0, iconUp.minimumWidth, iconUp.minimumHeight)
                        iconUp.bounds = rect
                    }
                    b1.setCompoundDrawables(iconUp, null, null, null)
                }
            }

            R.layout.item_activity_content -> {
                val bean = holder.model as YunItem
                // The first image becomes the background; a null or empty list passes null. The
                // Lottie view and the status text are hidden on every bind.
                holder.findView<ImageView>(R.id.ac_bg).setImageUrl(bean.imgList?.getOrNull(0))
                holder.findView<LottieAnimationView>(R.id.ac_lottie_img).isVisible = false
                // Calling `toString()` on a null value gives the text "null". So a null title, or
                // a missing `activityVo` for the counts below, shows that word.
                holder.findView<TextView>(R.id.day_num).text = bean.title.toString()
                holder.findView<TextView>(R.id.ac_status).isVisible = false
                holder.findView<TextView>(R.id.ac_sees).text =
                    bean.activityVo?.view.toString()
                holder.findView<TextView>(R.id.ac_nums).text =
                    bean.activityVo?.applyNum.toString()
                // A non-empty `address` wins; otherwise the sponsor is shown. If both are null,
                // the text reads "null".
                holder.findView<TextView>(R.id.ac_address).text =
                    (if (bean.address
                            .orEmpty() != ""
                    ) bean.address else bean.activityVo?.sponsor).toString()
                holder.findView<TextView>(R.id.ac_duration).run {
                    // Both dates are parsed and any that fails to parse falls back to the current
                    // date. If both come back null they compare equal, so the single-day format
                    // shows today. Different dates show "start ~ end".
                    val d1 = DateTimeUtil.stringToSimpleDate(bean.activityVo?.startTime)
                    val d2 = DateTimeUtil.stringToSimpleDate(bean.activityVo?.endTime)
                    text = if (d1 == d2) {
                        "${DateTimeUtil.dateToNormal(d1 ?: Date())} 当天"
                    } else {
                        "${DateTimeUtil.dateToNormal(d1 ?: Date())} ~ ${
                            DateTimeUtil.dateToNormal(
                                d2 ?: Date()
                            )
                        }"
                    }
                }
            }
        }
    }
}
