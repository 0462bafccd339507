/*
 * Shows a paged feed of mixed post types in a RecyclerView, loading each page through YunViewModel
 * with the type, ad code and ad type taken from the fragment arguments. The adapter is given the
 * fragment's own `list`, so every change to that list reaches the screen through the notify calls
 * that follow it. The recommend_list observer rebuilds the list through getData when `page` is 1
 * and appends to it otherwise. The vote, like, collect and delete observers change the model at
 * `clickPosition` in place and rebind only that row, so that index must point at the row the user
 * acted on when a result arrives.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.content.Context

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.ktx.logd
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.viewmodels.YunViewModel

import kotlinx.android.synthetic.main.fragment_share.*

import java.io.IOException

/**
 * 动态精选页面
 */
class ShareFragment : BaseFragment() {
    /**
     * One-based page index: onRefresh sets it back to 1 and onLoadMore raises it, and the list
     * observer reads it to choose between a full rebuild and an append.
     */
    private var page = 1
    var sourceType = 0
    lateinit var viewModel: YunViewModel
    private var ad_code = ""

    /**
     * init replaces this default with the argument value, or with 0 when the fragment has no
     * arguments.
     */
    private var ad_type = YunTabItem.TYPE_ALL

    override fun getLayoutResID(): Int {
        return R.layout.fragment_share
    }

    /**
     * Shared model list that holds Empty, YunItem, YunQuestion, Comment and Vote objects; the
     * adapter renders this same instance.
     */
    var list = arrayListOf<Any>()

    override fun init() {
        viewModel = ViewModelProvider(this).get(YunViewModel::class.java)

        sourceType = arguments?.getInt("type") ?: 0
        ad_code = arguments?.getString("ad_code") ?: ""
        ad_type = arguments?.getInt("ad_type") ?: 0

        "$sourceType init".logd()

        // The first page is requested before the adapter is set up, and its result is handled by
        // the recommend_list observer registered further down.
        viewModel.recommend_list(sourceType, pageNum = page, adCode = ad_code, adType = ad_type)
        // Each model class is mapped to a layout, and assigning `list` as models means later add,
        // clear and remove calls need only a notify to show.
        list_article.linear().setup {
            addType<Empty>(R.layout.empty_view)
            addType<YunItem>(ShareFragmentItemLayout)
            addType<YunQuestion>(R.layout.item_article_question)
            addType<Comment>(R.layout.item_comment)
            addType<Vote>(R.layout.item_vote)

            onBind(ShareFragmentOnBind(this@ShareFragment))
        }.models = list
        list_article.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // A click opens the detail screen only when the row's view type is item_activity. It
        // passes the post id, the uuid and whether the sourceType is DYNAMIC_ACTIVITY, and the
        // block given to toFragment rebinds that row.
        list_article.bindingAdapter.onClick(R.id.item_home_article) {
            if (itemViewType == R.layout.item_activity) {
                val article = getModel<YunItem>()
                toFragment(CommentDtlFragment::class.java,
                    bundleOf(
                        "post_id" to article.id,
                        "uuid" to article.uuid,
                        "isAc" to (article.sourceType == YunItem.DYNAMIC_ACTIVITY)
                    )) {
                        list_article.bindingAdapter.notifyItemChanged(modelPosition)
                    }
            }
        }

        // After a successful vote, update the participant count and option tallies locally
        viewModel.vote_post.observe(this@ShareFragment) {
            // For a successful vote, joinNum grows by one, for example from 10 to 11.
            if (it?.code == 200) {
                try {
                    (list[clickPosition] as Vote).voteExtendVo?.joinNum =
                        (list[clickPosition] as Vote).voteExtendVo?.joinNum?.plus(
                            1
                        )
                    // When voteType is 1, the total voteNum grows by one once. For any other type
                    // it grows once per checked option, so two checked options add 2.
                    if ((list[clickPosition] as Vote).voteExtendVo?.voteType == 1) {
                        (list[clickPosition] as Vote).voteExtendVo?.voteNum =
                            (list[clickPosition] as Vote).voteExtendVo?.voteNum?.plus(
                                1
                            )
                    }
                    (list[clickPosition] as Vote).voteExtendVo?.optionVoList?.forEach { voItem ->
                        if (voItem.checked) {
                            voItem.choose = 1
                            voItem.voteNum = voItem.voteNum + 1
                            if ((list[clickPosition] as Vote).voteExtendVo?.voteType != 1) {
                                (list[clickPosition] as Vote).voteExtendVo?.voteNum =
                                    (list[clickPosition] as Vote).voteExtendVo?.voteNum?.plus(
                                        1
                                    )
                            }
                        }
                        // allNum is kept as a string. An empty value becomes the response's isOk,
                        // or 1 when data is null; otherwise the number is parsed and added to, so
                        // "5" plus 1 gives "6".
                        if (voItem.allNum.isEmpty()) {
                            voItem.allNum =
                                (it.data?.isOk ?: 1).toString()
                        } else {
                            voItem.allNum = (voItem.allNum.toInt().plus(
                                it.data?.isOk ?: 1
                            )).toString()
                        }
                    }
                } catch (e: Exception) {

                }
                // Any exception in the block above is caught and ignored, so the row is rebound
                // with whatever changes were made before it.
                list_article.bindingAdapter.notifyItemChanged(clickPosition)
            }
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request so the observer sees a page above 1
                // and appends.
                page++
                viewModel.recommend_list(sourceType, pageNum = page, adCode = ad_code, adType = ad_type)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                // Clearing the no-more-data state lets load more run again after a refresh.
                refresh_layout.resetNoMoreData()
                viewModel.recommend_list(sourceType, pageNum = page, adCode = ad_code, adType = ad_type)
            }
        })

        viewModel.recommend_list.observe(this@ShareFragment) {
            "$sourceType recommend_list.observe".logd()
            // Page 1 discards the old items through getData. Later pages append, turning vote and
            // question records into Vote and YunQuestion first and dropping records whose parse
            // returns null.
            if (page == 1) getData()
            else {
                if (it?.records?.isNotEmpty() == true) {
                    it.records.forEach { yun ->
                        when (yun.sourceType) {
                            YunItem.DYNAMIC_VOTE -> {
                                MoshiUtil.fromJson<Vote>(yun.toJson())?.let {
                                    list.add(it)
                                }
                            }

                            YunItem.CREATOR.DYNAMIC_QUESTION -> {
                                MoshiUtil.fromJson<YunQuestion>(yun.toJson())?.let {
                                    list.add(it)
                                }
                            }

                            else -> {
                                list.add(yun)
                            }
                        }
                    }
                    // The full data set is rebound only when the page brought records.
                    list_article.bindingAdapter.notifyDataSetChanged()
                }
            }
            // The refresh layout is finished with the current page and the record count, or 0 when
            // the response or its records are null.
            refresh_layout.doneData(page, it?.records?.size ?: 0)
        }
        viewModel.thumb_up.observe(this@ShareFragment) { t ->
            if (t?.code == 200) {
                // The new like state comes from the response and is 0 when the data is missing.
                val i = t.data?.isOk ?: 0

                if (list[clickPosition] is YunItem) {
                    (list[clickPosition] as YunItem).isOk = i

                    // A null okNum becomes 1. Otherwise it moves by −1 when isOk is now 0 and by
                    // +1 otherwise, so 3 becomes 2 after an unlike.
                    if ((list[clickPosition] as YunItem).okNum == null)
                        (list[clickPosition] as YunItem).okNum = 1
                    else
                        (list[clickPosition] as YunItem).okNum =
                            (list[clickPosition] as YunItem).okNum?.plus(if ((list[clickPosition] as YunItem).isOk == 0) -1 else 1)
                } else {
                    if (list[clickPosition] is Vote) {
                        (list[clickPosition] as Vote).isOk = i
                        if ((list[clickPosition] as Vote).okNum == null) {
                            (list[clickPosition] as Vote).okNum = 1
                        } else {
                            (list[clickPosition] as Vote).okNum =
                                (list[clickPosition] as Vote).okNum?.plus(if ((list[clickPosition] as Vote).isOk == 0) -1 else 1)
                        }
                    }
                }

                list_article.bindingAdapter.notifyItemChanged(clickPosition)
            }
        }
        viewModel.follow.observe(this@ShareFragment) { t ->
            if (t?.code == 200) {
                // The collect flag flips locally: 1 becomes 0 and any other value becomes 1, for
                // YunItem, Vote or YunQuestion rows.
                if (list[clickPosition] is YunItem) {
                    (list[clickPosition] as YunItem).isCollect = if ((list[clickPosition] as YunItem).isCollect == 1) 0 else 1
                } else {
                    if (list[clickPosition] is Vote) {
                        (list[clickPosition] as Vote).isCollect = if ((list[clickPosition] as Vote).isCollect == 1) 0 else 1
                    } else if (list[clickPosition] is YunQuestion) {
                        (list[clickPosition] as YunQuestion).isCollect = if ((list[clickPosition] as YunQuestion).isCollect == 1) 0 else 1
                    }
                }
                list_article.bindingAdapter.notifyItemChanged(clickPosition)
            }
        }

        viewModel.delete_dynamic.observe(this@ShareFragment) { t ->
            if (t?.code == 200) {
                // The model is removed before notifyItemRemoved so the adapter's count matches the
                // list. clickPosition is left unchanged.
                list.removeAt(clickPosition)
                list_article.bindingAdapter.notifyItemRemoved(clickPosition)
            }
        }
    }

    @Throws(IOException::class)
    private fun getData() {
        // The records are read from the LiveData's current value, not from an observer parameter,
        // and nothing is cleared when that value is null.
        viewModel.recommend_list.value?.let {
            list.clear()
            it.records?.forEach { yun ->
                // Votes and questions arrive as generic items and are re-parsed into their own types
                if (yun.sourceType == YunItem.DYNAMIC_VOTE) {
                    // The return at the label skips only this record when re-parsing fails, and
                    // the loop goes on.
                    val vote =
                        MoshiUtil.fromJson<Vote>(yun.toJson())
                            ?: return@forEach
                    list.add(vote)
                } else if (yun.sourceType == YunItem.CREATOR.DYNAMIC_QUESTION) {
                    val yunQ = MoshiUtil.fromJson<YunQuestion>(yun.toJson())
                        ?: return@forEach
                    list.add(yunQ)
                } else {
                    list.add(yun)
                }
            }
        }
        // An Empty model makes the adapter show empty_view when the first page gives no usable
        // items.
        if (list.isEmpty()) list.add(Empty())
        list_article.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * Stays at −1 until it is set to the row being acted on, and the result observers index `list`
     * with it.
     */
    var clickPosition = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        "${sourceType} onAttach".logd()
    }

    fun refreshPage() {
        // autoRefresh runs the onRefresh listener above, so the feed reloads from page 1.
        refresh_layout.autoRefresh()
    }
}
