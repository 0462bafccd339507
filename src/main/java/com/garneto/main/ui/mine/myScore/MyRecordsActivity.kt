/*
 * Shows a paged list of point records together with a score and description passed in through the
 * launching intent. Pull-to-refresh and load-more both go through getRecords, which records the
 * page number and asks RecordsViewModel for that page. The records observer merges each response
 * into listRecord, which the adapter shares, and adjusts pageIndex for short pages.
 * recordsViewModel is created in init before the observer is attached and before the first
 * request.
 */
package com.garneto.main.ui.mine.myScore

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.doneData
import com.garneto.main.widget.StatusBarUtil

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyRecordsActivity : BaseActivity() {
    /**
     * Assigned at the start of init; any getRecords call before that would throw.
     */
    private lateinit var recordsViewModel: RecordsViewModel
    private  var emptyView:View?=null
    private var listRecord = arrayListOf<Record>()
    /**
     * The adapter holds listRecord itself, so the observer's clear and addAll changes show up
     * after notifyDataSetChanged.
     */
    private var scoreHistoryAdapter = ScoreHistoryAdapter(listRecord)
    /**
     * Last requested page, starting at 1; the observer reads it to decide whether to replace or
     * append.
     */
    private var pageIndex = 1

    /**
     * pageIndex is set before the request so the observer knows which page the response belongs
     * to.
     */
    private fun getRecords(pageNum: Int) {
        pageIndex = pageNum
        recordsViewModel.getRecieds(pageNum)
    }

    override fun getLayoutResID(): Int? {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_my_score
    }

    override fun init() {
        recordsViewModel = ViewModelProvider(this).get(RecordsViewModel::class.java)
        findViewById<TextView>(R.id.tvMiddle).text = "积分"
        findViewById<ImageView>(R.id.imageBack).let { imgClose ->
            imgClose.setOnClickListener {
                finish()
            }
        }
        //跳转过来 说明
        intent.getStringExtra("des")?.let {
            findViewById<TextView>(R.id.des).text = it
        }
        // With no "points" extra the score shows 0.
        intent.getIntExtra("points", 0).let {
            findViewById<TextView>(R.id.tvScore).text = "$it"
        }
        val inflater1 = LayoutInflater.from(this)
        // Inflated once here and given to the adapter only when a response leaves the list empty.
        emptyView = inflater1.inflate(R.layout.empty_no_data, null, false)
        emptyView!!.findViewById<TextView>(R.id.tvData).text="没有积分数据"
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                getRecords(++pageIndex)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                getRecords(1)

            }
        })
        findViewById<RecyclerView>(R.id.rvScoreHistory).run {
            adapter = scoreHistoryAdapter
        }

        recordsViewModel.records.observe(this) {
            // A null response or a code other than 200 leaves the list unchanged, but the refresh
            // layout below is still finished.
            if (it != null && it.code == 200) {
                if (pageIndex == 1) {
                    listRecord.clear()
                }

                val pageRecords = it.data?.records.orEmpty()
                // A short page steps pageIndex back: page 2 with 12 records sets it to 1, so the
                // next load-more asks for page 2 again.
                if (pageRecords.size < 20) {
                    pageIndex--
                }
                listRecord.addAll(pageRecords.toMutableList())

                scoreHistoryAdapter.notifyDataSetChanged()
            }
            // The record count falls back to 0 when the response or its data is null.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).doneData(
                pageIndex,
                it?.data?.records?.size ?: 0,
                20
            )
            if (listRecord.size <= 0) {
                scoreHistoryAdapter.setEmptyView(emptyView)
            }
        }
        getRecords(pageIndex)
    }
    companion object{
        /**
         * "des" is only put when it is non-null, while "points" is always sent.
         */
        fun launcher(context: Context,des:String?=null,points: Int=0){
            val intent = Intent(context, MyRecordsActivity::class.java)
            des?.let {
                intent.putExtra("des", it)
            }
            intent.putExtra("points",points)
            context.startActivity(intent)
        }
    }
}
