/*
 * Shows a paged list of meeting records for the checked project and reloads from page 1 when the
 * shared RoomViewModel publishes a non-empty project list or new meeting select dicts, or when the
 * user pulls to refresh. refreshList only sends the request; results come back through the
 * meet_msg observer. That observer replaces the list on page 1 and appends on later pages. Every
 * trigger therefore sets page before calling refreshList, and the observer reads page when the
 * data arrives. Tapping a row opens MeetDtlFragment, and returning from it reloads page 1.
 */
package com.garneto.main.ui.room.frags

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.doneData
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.viewmodels.RoomViewModel
import kotlinx.android.synthetic.main.fragment_meet_record.*
import java.text.SimpleDateFormat
import java.util.Date

class MeetRecordFragment : BaseFragment() {
    /**
     * Current 1-based page; the meet_msg observer reads it on arrival to decide between replacing
     * and appending, so it must not change between a request and its response.
     */
    var page = 1
    private lateinit var viewModel: RoomViewModel
    private var mAdapter: BaseRecyclerAdapter<MeetMsg>? = null
    /**
     * Backing list given to the adapter; it is cleared on page 1 and extended by each later page.
     */
    private var datas = ArrayList<MeetMsg>()

    // App project id of the first checked project, or 0 when no projects are loaded
    private val projectId: Int
        get() {
            var projectId = 0
            if (viewModel.projects.value != null && viewModel.projects.value!!.isNotEmpty()) {
                val list: List<RoomProject> =
                    viewModel.projects.value!!.filter { it.checked }
                // This takes the first checked project, or 0 when none is checked.
                projectId = list.firstOrNull()?.appProId ?: 0
            }
            return projectId
        }

    fun refreshList() {
        // Clears any no-more-data state on the layout so load-more can fire again; this runs for
        // load-more requests as well as for page-1 reloads.
        refresh_layout.resetNoMoreData()
        // Nothing is returned here; the page arrives through the meet_msg observer registered in
        // init.
        viewModel.meet_msg(projectId, page)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_meet_record

    override fun init() {
        // Scoped to the activity, so projects, dicts and meet_msg are shared with other fragments
        // of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
        // A null or empty project list is ignored and leaves the current rows in place.
        viewModel.projects.observe(viewLifecycleOwner, Observer {
            if (it != null && it.isNotEmpty()) {
                page = 1
                refreshList()
            }
        })
        // Any new dict value, null included, restarts from page 1.
        viewModel.meet_select_dicts.observe(viewLifecycleOwner, Observer {
            page = 1
            refreshList()
        })
        list_meet.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = BaseRecyclerAdapter(
            requireContext(), datas, R.layout.item_meet_record,
            object : ItemHandleCallBack<MeetMsg> {
                override fun handle(holder: BaseRecyclerViewHolder, item: MeetMsg, position: Int) {
                    (holder.getView<TextView>(R.id.title) as TextView?)?.run {
                        text = item.title
                    }
                    (holder.getView<TextView>(R.id.location) as TextView?)?.run {
                        text = item.room.name
                    }
                    (holder.getView<ImageView>(R.id.meet_status) as ImageView?)?.run {
                        // Works together with the label image below: status 0 shows only this
                        // unapproved icon, while 10 to 40 clear it and show a label there instead;
                        // any other status leaves both images untouched.
                        when (item.status) {
                            0 -> {
                                setImageResource(R.drawable.ic_item_unapprove)
                            }
                            20, 30, 40, 10 -> {
                                setImageDrawable(null)
                            }
                        }
                    }
                    (holder.getView<ImageView>(R.id.meet_status_text) as ImageView?)?.run {
                        when (item.status) {
                            0 -> {
                                setImageDrawable(null)
                            }
                            10 -> {
                                setImageResource(R.drawable.ic_btn_approved)
                            }
                            20 -> {
                                setImageResource(R.drawable.ic_btn_refused)
                            }
                            30 -> {
                                setImageResource(R.drawable.ic_btn_cancel)
                            }
                            40 -> {
                                setImageResource(R.drawable.ic_btn_overtime)
                            }
                        }
                    }
                    (holder.getView<TextView>(R.id.time_slot) as TextView?)?.run {
                        // For example, a meeting from 09:00 to 10:30 on 5 March shows "03/05
                        // 09:00-10:30". If either time cannot be parsed, the !! throws and the
                        // catch shows the raw strings joined by "-".
                        try {
                            text = DateTimeUtil.dateToString(
                                DateTimeUtil.stringToSimpleDateTime(
                                    item.beginTime
                                )!!, SimpleDateFormat("MM/dd HH:mm")
                            ) +
                                    "-" +
                                    DateTimeUtil.dateToString(
                                        DateTimeUtil.stringToSimpleDateTime(
                                            item.endTime
                                        )!!, SimpleDateFormat("HH:mm")
                                    )
                        } catch (e: Exception) {
                            text = "${item.beginTime}-${item.endTime}"
                        }
                    }
                    (holder.getView<TextView>(R.id.time) as TextView?)?.run {
                        // An unparseable createTime falls back to the current time rather than the
                        // raw string.
                        text = DateTimeUtil.dateToString(
                            DateTimeUtil.stringToSimpleDateTime(item.createTime) ?: Date(),
                            SimpleDateFormat("HH:mm")
                        )
                    }
                    (holder.getView<ConstraintLayout>(R.id.content) as ConstraintLayout?)?.run {
                        setOnClickListener {
                            toFragment(MeetDtlFragment::class.java, Bundle().apply {
                                putString("meet_id", item.id.toString())
                                // projectId is read when the row is tapped, not when it is bound,
                                // so it gives the project that is checked at that moment.
                                putInt("project_id", projectId)
                                putParcelableArrayList(
                                    "dict_device",
                                    viewModel.meet_select_dicts.value?.deviceRequire?.let { ArrayList(it) }
                                )
                            }, callback = {
                                page = 1
                                refreshList()
                            })
                        }
                    }
                }
            }
        )
        // Sets the empty-state text and icon that the adapter uses when it has no rows.
        mAdapter?.setEmpty_text("空空如也", R.drawable.icon_empty_meet)
        list_meet.adapter = mAdapter
        refresh_layout.setOnRefreshListener {
            page = 1
            refreshList()
        }
        refresh_layout.setOnLoadMoreListener {
            // Load-more requests the next page; the observer then appends it instead of clearing.
            page += 1
            refreshList()
        }
        viewModel.meet_msg.observe(viewLifecycleOwner, Observer {
            // A null result on page 1 still clears the list and leaves it empty.
            if (page == 1) datas.clear()
            it?.run {
                datas.addAll(this)
            }
            // Passes the page and this batch's size, 0 for null, to doneData, which ends the
            // refresh or load-more on the layout.
            refresh_layout.doneData(page, it?.size ?: 0)
            mAdapter?.changeData(datas)
        })
    }
}
