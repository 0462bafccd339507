/*
 * Renders a poll as a vertical card with three parts: a header showing the mode, deadline and
 * participant count, one VoteSubView row per option, and a footer with the submit and see-all
 * controls. initVote must run first, because it builds the rows, header and footer that every
 * other method reads; calling it again rebuilds the whole card. A tap on a row reaches the action
 * callback with a 0-based index. The host then changes state through the other methods, which all
 * index into the same row list.
 */
package com.garneto.main.widget.vote

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.data.ktdomain.OptionVo
import com.garneto.main.data.ktdomain.VoteExtendVo
import java.text.SimpleDateFormat
import java.util.Date

class VoteView: LinearLayout, View.OnClickListener {
    private val views = ArrayList<VoteSubView>()
    private lateinit var listener: (VoteSubView,Int) -> Unit
    private lateinit var headerView: View
    private lateinit var bottomView: View
    /**
     * When true and there are more than four options, only the first four rows are built.
     */
    private var isCollapsed = true
    private var collapseListener : (Boolean) -> Unit = {}

    companion object {
        /** Duration in ms of the result animations of each option row. */
        const val mAnimationRate = 500L
    }
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        this.orientation = VERTICAL
        setBackgroundResource(R.drawable.shape_radius_gray_4dp)
        setPadding(12,12,12,12)
    }

    /**
     * more sets the starting collapsed state; done runs when the vote_post button is tapped.
     */
    fun initVote(data: VoteExtendVo, action: (subView: VoteSubView,position: Int) -> Unit, done: () -> Unit, more: Boolean = true) {
        isCollapsed = more
        listener = action
        removeAllViews()
        views.clear()
        headerView = inflate(context, R.layout.item_vote_header, null)
        headerView.findViewById<TextView>(R.id.mode_name).text =
            if ((data.voteType ?: 1) == 1) "单选" else "多选"
        // If parsing endTime yields null, the current time is shown instead.
        headerView.findViewById<TextView>(R.id.date_time).text = "${DateTimeUtil.dateToString(
            DateTimeUtil.stringToSimpleDateTime(data.endTime) ?:Date(),
            SimpleDateFormat("yyyy年MM月dd日 HH:mm")) }截止"
        headerView.findViewById<TextView>(R.id.vote_num).text = "${data.joinNum?:0}人参加"
        addView(headerView)

        // With six options: collapsed builds rows for indexes 0 to 3, expanded builds all six.
        val optionVoList =
                if ((data.optionVoList?.count()?:0) > 4 && isCollapsed) data.optionVoList?.subList(0,4)
                else data.optionVoList?: ArrayList()
        optionVoList?.forEach {
            val voteView = VoteSubView(context)
            voteView.update(it)
            voteView.setOnClickListener(this)
            views.add(voteView)
            // 1-based position, read back in onClick
            voteView.tag = views.count()
            LayoutParams(-1, -2).setMargins(0, 12, 0, 12)
            addView(voteView)
        }

        bottomView = inflate(context, R.layout.item_vote_post, null)
        bottomView.findViewById<TextView>(R.id.vote_post).setOnClickListener {
            done()
        }
        val seeAll = bottomView.findViewById<TextView>(R.id.see_all)
        // Uses the same test as the truncation above, so see-all shows only while rows are hidden.
        if ((data.optionVoList?.count()?:0) > 4 && isCollapsed){
            seeAll.visibility =View.VISIBLE
        }else{
            seeAll.visibility =View.GONE
        }
        // Reports false to the collapse listener, then rebuilds the whole card expanded with the
        // same data and callbacks.
        seeAll.setOnClickListener {
            collapseListener(false)
            initVote(data, action, done, false)
        }
        data.optionVoList?.takeIf { it.isNotEmpty() }?.let {
            // The enabled state depends only on the first option's isDone.
            bottomView.findViewById<TextView>(R.id.vote_post).isEnabled = !it[0].isDone

            // Label priority: an option that is both chosen and done wins over status 1, and
            // everything else gets the plain vote label.
            bottomView.findViewById<TextView>(R.id.vote_post).text = if (it.any { vote -> vote.choose == 1 && vote.isDone}) {
                "已投票"
            } else if(data.status == 1) {
                "已截止"
            } else {
                "投票"
            }
        }
        addView(bottomView)
    }

    fun multipleVote(data: OptionVo, position: Int){
        views[position].update(data)
    }

    override fun onClick(v: View?) {
        // Tags start at 1, so subtracting 1 gives the index into views.
        listener(v as VoteSubView, v.tag.toString().toInt() -1)
    }

    fun setOnCollapse(collapse:(isCollapsed: Boolean) -> Unit){
        this.collapseListener = collapse
    }

    fun singleVote(position: Int) {
        // Only the row at position ends up checked; a position outside the list unchecks every
        // row.
        views.forEachIndexed { index, voteSubView ->
            voteSubView.mData?.checked = index == position
        }
        views.forEach {
            it.mData?.let { vo ->
                it.update(vo)
            }
        }
    }

    fun updateVote(v: VoteSubView?, data: OptionVo, position: Int) {
        // A done result marks every row done, while otherwise only the row at position is
        // refreshed with data.
        if (data.isDone) {
            views.forEachIndexed { _, voteSubView ->
                voteSubView.mData?.apply {
                    this.isDone = true
                    voteSubView.update(this)
                }
            }
        } else {
            views[position].update(data)
        }
    }

    /**
     * Resets every row to not done and unchecked.
     */
    fun voteAgain() {
        views.forEach {
            it.mData?.apply{
                this.isDone = false
                this.checked = false
                it.update(this)
            }
        }
    }

    fun voteShow(data: VoteExtendVo) {
        try {
            // A null option list leaves the card unchanged.
            val voteList = data.optionVoList ?: return
            headerView.findViewById<TextView>(R.id.vote_num).text = "${data.voteNum?:0}人参加"
            bottomView.findViewById<TextView>(R.id.vote_post).isEnabled = false
            // Loops over the built rows, so a collapsed card refreshes only its first four; any
            // exception is swallowed and leaves earlier rows updated.
            for (index in 0 until views.size) {
                voteList[index].isDone = true
                views[index].update(voteList[index], true)
            }
        } catch (e: Exception) {
        }
    }
}
