/*
 * Shows a paged, mixed-type list of the user's follow records, activities or posts, chosen by the
 * "where" argument, inside a pull-to-refresh layout. init fires the first request for that mode,
 * sets up a multi-type RecyclerView backed by list, and observes the view model's LiveData
 * results. For page 1, getData rebuilds list from scratch; later pages are appended. Each raw
 * record becomes a Vote, YunQuestion or YunItem according to its sourceType. The vote, like,
 * follow and delete observers all act on the element at clickPosition, so whatever issues those
 * requests must set clickPosition first, and clickVoteView too for votes.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.brv.utils.bindingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.ktdomain.Comment
import com.garneto.main.data.ktdomain.Vote
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunQuestion
import com.garneto.main.ui.mine.publish.PublishHistoryParams
import com.garneto.main.viewmodels.YunViewModel
import com.garneto.main.widget.vote.VoteView

/**
 * Describe: 个人空间分享列表
 * */
class MineShareFragment : BaseFragment() {

    /**
     * Rows are drawn from this list. The code changes it in place and then calls an adapter notify
     * method, rather than assigning new models.
     */
    var list = arrayListOf<Any>()
    internal val viewModel: YunViewModel by viewModels()
    /**
     * 1 means follow records and YunItem.DYNAMIC_ACTIVITY means activities; any other value falls
     * through to posts.
     */
    var where = 0
    /**
     * Starts at 1. Refresh resets it to 1 and load-more increments it before each request. The
     * list observers read it to choose between replacing and appending, so it must be set before
     * the request is made.
     */
    private var page = 1
    /**
     * Must hold a valid index into list before any vote, like, follow or delete request, because
     * the result observers index list with it directly.
     */
    var clickPosition = -1
    /**
     * When set, a vote result is pushed straight into this view instead of rebinding the row at
     * clickPosition.
     */
    var clickVoteView: VoteView? = null

    override fun getLayoutResID(): Int {
        // Setting the status bar background is a side effect of returning the layout.
        setStatusBarBg(true)
        return R.layout.fragment_mine_share
    }

    /**
     * The first request is fired before the observers are registered. LiveData hands an observer
     * its latest value when it starts observing, so a result that arrives early still reaches the
     * observer.
     */
    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }

        where = arguments?.getInt("where", 0) ?: 0
        // The same three-way choice is repeated in the refresh and load-more listeners, so all
        // three must be kept in step when adding a mode.
        if (where == 1) {
            requireView().findViewById<TextView>(R.id.title_text).text = "我的关注记录"
            viewModel.getFollowList(page)
        } else if (where == YunItem.DYNAMIC_ACTIVITY) {
            requireView().findViewById<TextView>(R.id.title_text).text = "我的活动"
            viewModel.getPublishHistory(PublishHistoryParams(page, YunItem.DYNAMIC_ACTIVITY))
        } else {
            requireView().findViewById<TextView>(R.id.title_text).text = "我的发布记录"
            viewModel.getPublishHistory(PublishHistoryParams(page, YunItem.DYNAMIC_POST))
        }


        // Each element's runtime class picks its layout. An Empty element therefore shows
        // empty_view, and a class with no addType here cannot be put in list.
        requireView().findViewById<RecyclerView>(R.id.list_article).linear().setup {
            //空视图通用
            addType<Empty>(R.layout.empty_view)
            //活动分享通用
            addType<YunItem> { R.layout.item_activity }
            //帖子问答分享
            addType<YunQuestion>(R.layout.item_article_question)
            //帖子评论分享
            addType<Comment>(R.layout.item_comment)
            //投票
            addType<Vote>(R.layout.item_vote)

            // All row binding is delegated to ShareItemBinder, which receives this fragment.
            onBind(ShareItemBinder(this@MineShareFragment))
        }.models = list


        requireView().findViewById<RecyclerView>(R.id.list_article).addItemDecoration(object : RecyclerView.ItemDecoration() {})

        // Only rows using item_activity react to clicks on item_cl. The detail screen gets the
        // post id, the uuid and whether the item is an activity, and the callback rebinds the row
        // at the position captured from this click.
        requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.onClick(R.id.item_cl) {
            if (itemViewType == R.layout.item_activity) {
                val item = getModel<YunItem>()
                val bundle = Bundle()
                bundle.putInt("post_id", item.id)
                bundle.putString("uuid", item.uuid)
                bundle.putBoolean("isAc", item.sourceType == YunItem.DYNAMIC_ACTIVITY)
                toFragment(CommentDtlFragment::class.java, bundle) {
                    requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyItemChanged(modelPosition)
                }
            }
        }


        // When a vote succeeds, the total voteNum rises by 1, and every checked option is marked
        // chosen with its own voteNum raised by 1. Each option's allNum string is also raised by
        // isOk, which defaults to 1 when missing.
        viewModel.vote_post.observe(this@MineShareFragment) {
            if (it != null && it.code == 200) {
                // Any exception is swallowed, such as an element that is not a Vote or an allNum
                // that is not numeric. Updates made before it stay in place.
                try {
                    if ((list[clickPosition] as Vote).voteExtendVo != null) (list[clickPosition] as Vote).voteExtendVo!!.voteNum =
                        (list[clickPosition] as Vote).voteExtendVo?.voteNum?.plus(1)

                    (list[clickPosition] as Vote).voteExtendVo?.optionVoList?.forEach { op ->
                        if (op.checked) {
                            op.choose = 1
                            op.voteNum += 1
                        }
                        // allNum is a number held as a string, and an empty string is treated as
                        // zero. For example, "" with isOk 1 becomes "1", and "4" with isOk 1
                        // becomes "5".
                        if (op.allNum.isEmpty()) {
                            op.allNum = (it.data?.isOk ?: 1).toString()
                        } else {
                            op.allNum = (Integer.parseInt(op.allNum) + (it.data?.isOk
                                ?: 1)).toString()
                        }
                    }
                } catch (ex: Exception) {
                }
                // The recorded VoteView redraws directly from voteExtendVo; without one, the whole
                // row is rebound.
                if (clickVoteView != null) {
                    (list[clickPosition] as Vote).voteExtendVo?.let { clickVoteView?.voteShow(it) }
                } else requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyItemChanged(clickPosition)
            }
        }

        // A refresh restarts at page 1 and clears the no-more-data state so load-more works again.
        // Its result then goes through getData, which replaces the list.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            if (where == 1) {
                viewModel.getFollowList(page)
            } else if (where == YunItem.DYNAMIC_ACTIVITY) {
                viewModel.getPublishHistory(PublishHistoryParams(page, YunItem.DYNAMIC_ACTIVITY))
            } else {
                viewModel.getPublishHistory(PublishHistoryParams(page, YunItem.DYNAMIC_POST))
            }

        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // The page is incremented before the request, so the observer sees a page above 1 and
            // appends.
            page++
            if (where == 1) {
                viewModel.getFollowList(page)
            } else if (where == YunItem.DYNAMIC_ACTIVITY) {
                viewModel.getPublishHistory(PublishHistoryParams(page, YunItem.DYNAMIC_ACTIVITY))
            } else {
                viewModel.getPublishHistory(PublishHistoryParams(page, YunItem.DYNAMIC_POST))
            }
        }

        // Only the LiveData that matches the current mode is observed.
        if (where == 1) {
            viewModel.followList.observe(this) {
                // On page 1 the rebuild reads the LiveData's current value through getData, not
                // the value passed to this observer.
                if (page == 1) {
                    getData()
                } else {
                    // Each record is turned back into JSON and parsed as the class its sourceType
                    // selects. A question is also given isCollect = 1, and a record that parses to
                    // null is skipped.
                    if (it?.data?.records?.isNotEmpty() == true) {
                        it.data?.records?.forEach { map ->
                            when (map.sourceType) {
                                YunItem.DYNAMIC_VOTE -> {
                                    val adapter =
                                        MoshiUtil.MOSHI.adapter<Vote>(object : TypeToken<Vote>() {}.type)
                                    val model = adapter.fromJson(toJson(map)) ?: return@forEach
                                    list.add(model)
                                }
                                YunItem.DYNAMIC_QUESTION -> {
                                    val adapter =
                                        MoshiUtil.MOSHI.adapter<YunQuestion>(object :
                                            TypeToken<YunQuestion>() {}.type)
                                    val model = adapter.fromJson(toJson(map))
                                    model?.isCollect = 1
                                    list.add(model ?: return@forEach)
                                }
                                else -> {
                                    val adapter =
                                        MoshiUtil.MOSHI.adapter<YunItem>(object : TypeToken<YunItem>() {}.type)
                                    val model = adapter.fromJson(toJson(map))
                                    list.add(model ?: return@forEach)
                                }
                            }
                        }
                        // A later page with no records leaves list and the adapter untouched.
                        requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyDataSetChanged()
                    }
                }
                // This runs for every response, empty or not. It passes the page and this
                // response's record count, which is 0 when data or records are missing.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).doneData(
                    page,
                    it?.data?.records?.size ?: 0
                )
            }
        } else {
            // This branch matches the follow-list observer above, but reads publishHistory
            // instead.
            viewModel.publishHistory.observe(this) {
                if (page == 1) {
                    getData()
                } else {
                    if (it?.data?.records?.isNotEmpty() == true) {
                        it.data?.records?.forEach { map ->
                            when (map.sourceType) {
                                YunItem.DYNAMIC_VOTE -> {
                                    val adapter =
                                        MoshiUtil.MOSHI.adapter<Vote>(object : TypeToken<Vote>() {}.type)
                                    val model = adapter.fromJson(toJson(map)) ?: return@forEach
                                    list.add(model)
                                }
                                YunItem.DYNAMIC_QUESTION -> {
                                    val adapter =
                                        MoshiUtil.MOSHI.adapter<YunQuestion>(object :
                                            TypeToken<YunQuestion>() {}.type)
                                    val model = adapter.fromJson(toJson(map))
                                    model?.isCollect = 1
                                    list.add(model ?: return@forEach)
                                }
                                else -> {
                                    val adapter =
                                        MoshiUtil.MOSHI.adapter<YunItem>(object : TypeToken<YunItem>() {}.type)
                                    val model = adapter.fromJson(toJson(map))
                                    list.add(model ?: return@forEach)
                                }
                            }
                        }
                        requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyDataSetChanged()
                    }
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).doneData(
                    page,
                    it?.data?.records?.size ?: 0
                )
            }
        }

        // The like state comes from isOk, which is 0 when missing. A null okNum becomes 1;
        // otherwise okNum goes up by 1 when isOk is nonzero and down by 1 when it is zero. For
        // example, okNum 7 becomes 8 with isOk 1 and 6 with isOk 0.
        viewModel.thumb_up.observe(this) {
            if (it != null && it.code == 200) {
                if (list[clickPosition] is YunItem) {
                    (list[clickPosition] as YunItem).isOk = it.data?.isOk ?: 0
                    if ((list[clickPosition] as YunItem).okNum == null) {
                        (list[clickPosition] as YunItem).okNum = 1
                    } else if ((list[clickPosition] as YunItem).okNum != null) {
                        (list[clickPosition] as YunItem).okNum = if ((list[clickPosition] as YunItem).isOk != 0) {
                            (list[clickPosition] as YunItem).okNum!! + 1
                        } else {
                            (list[clickPosition] as YunItem).okNum!! - 1
                        }
                    }
                } else if (list[clickPosition] is Vote) {
                    (list[clickPosition] as Vote).isOk = it.data?.isOk ?: 0
                    // The Vote branch uses the same counting rule as YunItem; any other element
                    // type is only rebound.
                    if ((list[clickPosition] as Vote).okNum == null) {
                        (list[clickPosition] as Vote).okNum = 1
                    } else if ((list[clickPosition] as Vote).okNum != null) {
                        (list[clickPosition] as Vote).okNum = if ((list[clickPosition] as Vote).isOk != 0) {
                            (list[clickPosition] as Vote).okNum!! + 1
                        } else {
                            (list[clickPosition] as Vote).okNum!! - 1
                        }
                    }
                }
                // The row is rebound even when the element is neither a YunItem nor a Vote.
                requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyItemChanged(clickPosition)
            }
        }

        viewModel.follow.observe(this) {
            if (it != null && it.code == 200) {
                // The element is removed from list before the adapter is told, so positions in
                // list and the adapter stay aligned.
                list.removeAt(clickPosition)
                requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyItemRemoved(clickPosition)
            }
        }

        viewModel.delete_dynamic.observe(this) {
            if (it != null && it.code == 200) {
                // Deletion follows the same order as the follow result: list first, then
                // notifyItemRemoved.
                list.removeAt(clickPosition)
                requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyItemRemoved(clickPosition)
            }
        }

    }

    /**
     * Clears list and rebuilds it from the current value of the LiveData that matches where, using
     * the same sourceType mapping as the append path.
     */
    private fun getData() {
        list.clear()
        val item = if (where == 1) {
            viewModel.followList.value
        } else {
            viewModel.publishHistory.value
        }
        if (item != null) {
            item.data?.records?.forEach { map ->
                when (map.sourceType) {
                    YunItem.DYNAMIC_VOTE -> {
                        val adapter =
                            MoshiUtil.MOSHI.adapter<Vote>(object : TypeToken<Vote>() {}.type)
                        val model = adapter.fromJson(toJson(map)) ?: return@forEach
                        list.add(model)
                    }
                    YunItem.DYNAMIC_QUESTION -> {
                        val adapter =
                            MoshiUtil.MOSHI.adapter<YunQuestion>(object :
                                TypeToken<YunQuestion>() {}.type)
                        val model = adapter.fromJson(toJson(map))
                        model?.isCollect = 1
                        list.add(model ?: return@forEach)
                    }
                    else -> {
                        val adapter =
                            MoshiUtil.MOSHI.adapter<YunItem>(object : TypeToken<YunItem>() {}.type)
                        val model = adapter.fromJson(toJson(map))
                        list.add(model ?: return@forEach)
                    }
                }
            }
        }

        // The list ends up empty when there is no response, no records, or only records that parse
        // to null. In that case a single Empty placeholder is added so the empty layout is shown.
        if (list.isEmpty()) {
            list.add(Empty())
        }
        // A full reset is needed here because the list may have shrunk, grown or changed type at
        // any position.
        requireView().findViewById<RecyclerView>(R.id.list_article).bindingAdapter.notifyDataSetChanged()
    }
}
