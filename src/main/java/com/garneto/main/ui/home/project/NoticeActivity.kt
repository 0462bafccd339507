/*
 * Paged notice list for one project, driven by pull-to-refresh and load-more. Each gesture calls
 * the view model's three-argument getNoticeRecord with the current page. Every response comes back
 * through one observer, which ends the running animation and either replaces or extends
 * noticeList. noticeList is shared with NoticeAdapter. Opening a row records its position, so that
 * onResume can raise that row's view count locally.
 */
package com.garneto.main.ui.home.project

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.project.Record
import com.garneto.main.widget.DensityUtil
import com.garneto.main.widget.StatusBarUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class NoticeActivity : BaseActivity() {


    private lateinit var noticeViewModel: NoticeViewModel

    /**
     * Page requested next. It is reset to 1 on refresh or an empty-view tap and incremented on
     * load-more. The observer reads it to choose between replacing and appending.
     */
    private var currentPage: Int =1
    private var emptyView: View?=null
    private val noticeList: ArrayList<Record> = ArrayList()
    /**
     * The adapter holds this same list, so edits to noticeList appear after a notify call.
     */
    private var adapter: NoticeAdapter = NoticeAdapter(noticeList,this)
    /**
     * Row opened in the detail screen, or -1 when none; onResume consumes it.
     */
    private var clickPosition: Int = -1

    override fun getLayoutResID(): Int? {
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true)
        return R.layout.activity_notice
    }


    override fun init() {
        noticeViewModel = ViewModelProvider(this).get(NoticeViewModel::class.java)
        // Falls back to 0 when the extra is missing; launch always puts it.
        val projectId = intent.getIntExtra(PROJECTID,0)
        // The header's delete icon is reused as the search button, with a 15 dp right margin.
        findViewById<ImageView>(R.id.imageDelete).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageDelete).setImageResource(R.drawable.icon_search)
        (findViewById<ImageView>(R.id.imageDelete).layoutParams as  ConstraintLayout.LayoutParams).rightMargin=DensityUtil.dp2px(this,15)
        findViewById<TextView>(R.id.tvMiddle).text = "通知"

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so its root layout params are ignored. The adapter shows it
        // once the list is empty.
        emptyView = inflater.inflate(R.layout.empty_no_data, null,false)

        emptyView!!.findViewById<TextView>(R.id.tvData).text = "暂无相关数据"
        emptyView!!.findViewById<ImageView>(R.id.imageView2).let { 
            it.setImageResource(R.drawable.ic_notice_no_data) 
            // Tapping the empty-state image retries from the first page.
            it.setOnClickListener { 
                currentPage = 1
                noticeViewModel.getNoticeRecord(currentPage,projectId,"")
            }
        }

        findViewById<RecyclerView>(R.id.rvNoticeList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvNoticeList).adapter = adapter


        // Stores the position so onResume can update that row on return; a null id throws here.
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = noticeList[position]
            clickPosition = position
            NoticeDetailActivity.launcher(this,item.id!!)
        })


        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Because currentPage is no longer 1, the observer appends this page.
                ++currentPage
                noticeViewModel.getNoticeRecord(currentPage,projectId,"")
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                currentPage = 1
                noticeViewModel.getNoticeRecord(currentPage,projectId,"")
            }

        })

        // The no-argument call returns the stream observed here; the three-argument calls request
        // pages.
        noticeViewModel.getNoticeRecord().observe(this@NoticeActivity,
            Observer {
                // Ends pull-to-refresh if it is running, otherwise ends load-more, including after
                // the first load.
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing){
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }else{
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                // Non-200 or null results leave the list unchanged; a 200 without data or records
                // adds nothing.
                if (it != null && it.code==200){
                    // Page 1 replaces the list and later pages append. Example: after a refresh
                    // with 20 rows shown, currentPage is 1, so those 20 are cleared before the new
                    // records are added.
                    if (currentPage == 1){
                        noticeList.clear()
                    }
                    noticeList.addAll(it.data?.records.orEmpty())
                    adapter.notifyDataSetChanged()
                }

                // Checked after every response, successful or not, so an empty list always gets
                // the empty view.
                if (noticeList.size == 0){
                    adapter.setEmptyView(emptyView)
                }


            }
        )

        // The observer is attached above first, so this first-page response is handled.
        noticeViewModel.getNoticeRecord(currentPage,projectId,"")



        findViewById<ImageView>(R.id.imageDelete).setOnClickListener {
            SearchNoticeActivity.launch(this,projectId)
        }



    }

    companion object{
        val PROJECTID="PROJECTID"
        /**
         * Puts the project id extra that init reads back.
         */
        fun launch(context: Context,projectId: Int){
            val intent = Intent(context, NoticeActivity::class.java)
            intent.putExtra(PROJECTID,projectId)
            context.startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        if (clickPosition != -1){
            // Raises the count locally instead of reloading; viewNum must be non-null.
            noticeList[clickPosition].viewNum = noticeList[clickPosition].viewNum!!+1
            adapter.notifyItemChanged(clickPosition)
            // count the opened notice only once
            clickPosition = -1
        }
    }

}
