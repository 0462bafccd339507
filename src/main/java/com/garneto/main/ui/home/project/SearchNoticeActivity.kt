/*
 * Searches the notices of one project by keyword and shows the results as pages in a
 * pull-to-refresh list. The project id arrives as an intent extra. A keyboard search, a pull-down
 * refresh or a load-more each call the view model's request with currentPage and the current text.
 * One LiveData observer merges each response into noticeList, and the adapter holds that same
 * list. currentPage must be set before each request, because the observer reads it to decide
 * between replacing the list and appending to it.
 */
package com.garneto.main.ui.home.project

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.project.Record
import com.garneto.main.widget.StatusBarUtil
import com.blankj.utilcode.util.KeyboardUtils

class SearchNoticeActivity : BaseActivity() {

    companion object {

        /**
         * Starts the screen with the project id stored under NoticeActivity.PROJECTID, the key
         * that init reads back; a missing extra becomes 0 there.
         */
        fun launch(context: Context, projectId: Int) {
            val intent = Intent(context, SearchNoticeActivity::class.java)
            intent.putExtra(NoticeActivity.PROJECTID, projectId)
            context.startActivity(intent)
        }
    }

    /**
     * Page sent with the next request; the observer replaces the list when it is 1 and appends
     * otherwise, so after two load-mores it is 3 and page 3 is added after pages 1 and 2.
     */
    private var currentPage: Int = 1

    private lateinit var viewModel: NoticeViewModel


    private var emptyView: View? = null

    private val noticeList = ArrayList<Record>()
    /**
     * Built on the same list instance that the observer fills, so notifyDataSetChanged sees
     * changes without handing over a new list; the activity context is only read when rows bind.
     */
    private var resultAdapter = SearchResultAdapter(noticeList, this)


    override fun getLayoutResID(): Int? {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_search
    }

    override fun init() {
        viewModel = ViewModelProvider(this)[NoticeViewModel::class.java]
        val projectId = intent.getIntExtra(NoticeActivity.PROJECTID, 0)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }
        // Position indexes noticeList directly because the adapter holds that same list; a null id
        // throws.
        resultAdapter.setOnItemClickListener { adapter, view, position ->
            val item = noticeList[position]
            NoticeDetailActivity.launcher(this, item.id!!)
        }

        // Clearing the text also empties the shown results and puts the empty view back;
        // currentPage and the highlight keyword keep their values.
        findViewById<ImageView>(R.id.ivClearn).setOnClickListener {
            findViewById<EditText>(R.id.etSearch).setText("")
            noticeList.clear()
            resultAdapter.notifyDataSetChanged()
            resultAdapter.setEmptyView(emptyView)
        }

        var inflate = LayoutInflater.from(this)
        emptyView = inflate.inflate(R.layout.empty_no_data, null, false)
        emptyView!!.findViewById<TextView>(R.id.tvData).text = "暂无搜索结果"
        emptyView!!.findViewById<ImageView>(R.id.imageView2).setImageResource(R.drawable.ic_notice_search_no_data)
        // The list always starts empty, so the empty view shows until the first successful
        // response.
        if (noticeList.size == 0) {
            resultAdapter.setEmptyView(emptyView)
        }

        viewModel.getNoticeRecord().observe(this, Observer {
            // One observer serves refresh, load-more and keyboard search, so any response that
            // arrives while not refreshing finishes the load-more animation.
            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout).isRefreshing) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }

            // Null and non-200 responses leave the list untouched, so a failed page 1 keeps the
            // previous results on screen; an empty page 1 clears it.
            if (it != null && it.code == 200) {
                if (currentPage == 1) {
                    noticeList.clear()
                }
                noticeList.addAll(it.data!!.records!!)
                resultAdapter.notifyDataSetChanged()
            }
            if (noticeList.size == 0) {
                resultAdapter.setEmptyView(emptyView)
            }
        })
        // Only the search action starts a query; every editor action hides the keyboard and
        // returns false, so the default handling still runs.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { view, keyCode, event ->
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                currentPage = 1
                viewModel?.getNoticeRecord(currentPage, projectId, view?.text.toString())
                // Hands the typed text to the adapter for highlighting, which rebinds the current
                // rows before the new results arrive.
                resultAdapter.setTag(view?.text.toString())
            }
            KeyboardUtils.hideSoftInput(this)
            return@setOnEditorActionListener false
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // A pull-down always goes back to page 1, so the observer replaces the list with
                // the fresh first page.
                currentPage = 1
                viewModel?.getNoticeRecord(currentPage, projectId, findViewById<EditText>(R.id.etSearch)?.text.toString())
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Advances the page before the request, so the observer appends the returned
                // records.
                currentPage++
                viewModel?.getNoticeRecord(currentPage, projectId, findViewById<EditText>(R.id.etSearch)?.text.toString())
            }

        })

        findViewById<RecyclerView>(R.id.rvResult).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvResult).adapter = resultAdapter

    }
}
