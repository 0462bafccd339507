/*
 * Shows a paged list of workstation bookings for the activity's currently checked project and lets
 * a pending booking be cancelled. All data flows through the activity-scoped RoomViewModel:
 * project changes, filter changes, pull-to-refresh, load-more and a successful cancel each set
 * page and call refreshList, and the station_record observer then rebuilds or extends the shared
 * datas list. Because page is read again when the response arrives, it must be set before
 * refreshList is called. The item binder maps each booking's numeric status to icons, to the
 * cancel button's visibility and to a formatted time range.
 */
package com.garneto.main.ui.room.frags

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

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
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.ktdomain.StationRecord
import com.garneto.main.data.response.StationApproveResponse
import com.garneto.main.viewmodels.RoomViewModel

import java.text.SimpleDateFormat
import java.util.Date

class  StationRecordFragment : BaseFragment() {

    /**
     * Built over datas, so the adapter and the observer work on the same list instance.
     */
    private var mAdapter: BaseRecyclerAdapter<StationRecord>? = null
    /**
     * Scoped to requireActivity(), so projects and meet_select_dicts are shared with other
     * fragments of the same activity, and a change made there reloads this list.
     */
    lateinit var viewModel: RoomViewModel
    /**
     * Page number of the last request, starting at 1; the station_record observer uses it to
     * decide between replacing and appending.
     */
    private var page = 1
    private val datas: ArrayList<StationRecord> = ArrayList()

    // Id of the first checked project, or 0 when there are no projects
    private fun getProjectId(): Int {
        // Returns the appProId of the first project with checked set, or 0 when the list is null,
        // empty or has no checked entry.
        if (viewModel.projects.value.orEmpty().isNotEmpty()) {
            return viewModel.projects.value.orEmpty().firstOrNull { it.checked }?.appProId ?: 0
        }
        return 0
    }

    private fun refreshList() {
        viewModel.station_record(getProjectId(), page)
    }

    override fun init() {
        viewModel =
            ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
        // Reloads from page 1 only when the project list is non-empty, so an empty or null update
        // leaves the current rows in place.
        viewModel.projects.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                page = 1
                refreshList()
            }
        })
        // Any change to the selected dictionaries restarts paging from page 1, whatever the new
        // value is.
        viewModel.meet_select_dicts.observe(viewLifecycleOwner, Observer {
            page = 1
            refreshList()
        })
        requireView().findViewById<RecyclerView>(R.id.list_meet).apply {
            layoutManager = LinearLayoutManager(
                requireContext()
            )
            mAdapter = BaseRecyclerAdapter(
                requireContext(),
                datas,
                R.layout.item_station_record,
                object : ItemHandleCallBack<StationRecord> {
                    override fun handle(holder: BaseRecyclerViewHolder, item: StationRecord, position: Int) {

                        // Status 0 shows the unapproved marker; statuses 10 to 40 clear it, and
                        // the status_text image at 128 shows their result icon instead.
                        holder.getView<ImageView>(R.id.station_status)?.apply {
                            when(item.status){
                                0->{
                                    setImageResource(R.drawable.ic_item_unapprove)
                                }
                                10->{
                                    setImageDrawable(null)
                                }
                                20->{
                                    setImageDrawable(null)
                                }
                                30->{
                                    setImageDrawable(null)
                                }
                                40->{
                                    setImageDrawable(null)
                                }
                            }
                        }
                        holder.getView<TextView>(R.id.station_address)?.apply {
                            text = item.spacesName
                        }
                        holder.getView<TextView>(R.id.stations)?.apply {
                            text = item.resource.joinToString(separator = ",") { it.resourceName }
                        }
                        // The cancel button is visible only for status 0. The click listener is
                        // attached for every status, but a hidden button cannot be tapped.
                        holder.getView<Button>(R.id.station_btn)?.apply {
                            when(item.status){
                                0->{
                                    setBackgroundResource(R.drawable.shape_group_cancel)
                                    visibility = View.VISIBLE
                                }
                                10->{
                                    visibility = View.GONE
                                }
                                20->{
                                    visibility = View.GONE
                                }
                                30->{
                                    visibility = View.GONE
                                }
                                40->{
                                    visibility = View.GONE
                                }
                            }
                            setDebounceClickListener {
                                // The cancel request runs only after the user confirms.
                                // showLoading here is paired with hideLoading in the
                                // cancel_station observer.
                                showConfirmDialog("是否确定取消预订?"){
                                    showLoading()
                                    viewModel.cancel_station(getProjectId(),item.id)
                                }
                            }
                        }
                        holder.getView<ImageView>(R.id.station_status_text)?.apply {
                            when(item.status){
                                0->{
                                    setImageDrawable(null)
                                }
                                10->{
                                    setImageResource(R.drawable.ic_btn_approved)
                                }
                                20->{
                                    setImageResource(R.drawable.ic_btn_refused)
                                }
                                30->{
                                    setImageResource(R.drawable.ic_btn_cancel)
                                }
                                40->{
                                    setImageResource(R.drawable.ic_btn_overtime)
                                }
                            }
                        }
                        holder.getView<TextView>(R.id.time_slot)?.apply {
                            try {
                                // When begin and end give equal values from stringToSimpleDate,
                                // the end shows only its time, as in MM/dd HH:mm-HH:mm. Otherwise
                                // both ends are shown in MM/dd HH:mm form.
                                if (DateTimeUtil.stringToSimpleDate(item.begin) == DateTimeUtil.stringToSimpleDate(item.end)) {
                                    text =
                                        DateTimeUtil.dateToString(DateTimeUtil.stringToSimpleDateTime(item.begin)!!,SimpleDateFormat("MM/dd HH:mm")) + "-" +
                                                DateTimeUtil.dateToString(DateTimeUtil.stringToSimpleDateTime(item.end)!!,SimpleDateFormat("HH:mm"))
                                } else {
                                    text =
                                        DateTimeUtil.dateToString(DateTimeUtil.stringToSimpleDateTime(item.begin)!!,SimpleDateFormat("MM/dd HH:mm")) + "-" +
                                                DateTimeUtil.dateToString(DateTimeUtil.stringToSimpleDateTime(item.end)!!,SimpleDateFormat("MM/dd HH:mm"))
                                }
                            }catch (e:Exception){
                                text =item.begin + "-" + item.end
                            }
                        }
                        holder.getView<TextView>(R.id.time)?.apply {
                            // If udate cannot be parsed, the current time is shown instead.
                            text = DateTimeUtil.dateToString(DateTimeUtil.stringToSimpleDateTime(item.udate)?:Date(),SimpleDateFormat("HH:mm"))
                        }
                        holder.getView<TextView>(R.id.stations)?.apply {
                            setOnClickListener {
                                val from = MoshiUtil.MOSHI.adapter<StationApproveResponse>(object :
                                    TypeToken<StationApproveResponse>() {}.type).fromJson(item.toJson())
                            }
                        }
                    }
                })
            // Sets the text and icon the adapter uses when datas is empty.
            mAdapter?.setEmpty_text("空空如也", R.drawable.icon_empty_meet)
            adapter = mAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener {
                page = 1
                // Clears the no-more-data state, so load-more works again after an earlier last
                // page.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
                refreshList()
            }
            setOnLoadMoreListener {
                // Advances the page before the request, so the observer sees a page above 1 and
                // appends the result.
                page++
                refreshList()
            }
        }

        viewModel.station_record.observe(viewLifecycleOwner, Observer {
            // Page 1 replaces the list and later pages append. For example, a refresh after three
            // pages loaded clears all rows before adding the new first page.
            if (page == 1) {
                datas.clear()
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .doneData(page, it?.size ?: 0)
            it?.let {
                datas.addAll(it)
            }
            // Passes the same datas instance the adapter was built with.
            mAdapter?.changeData(datas)
        })
        viewModel.cancel_station.observe(viewLifecycleOwner, Observer {
            hideLoading()
            // Only a response with code 200 counts as success, and it reloads the list from page
            // 1. A null response or any other code shows the server message, or a default text
            // when the message is null.
            if (it!=null&&it.code==200){
                ToastUtil.toast("工位取消成功")
                page = 1
                refreshList()
            }else{
                ToastUtil.toast(it?.message?:"工位取消失败")
            }
        })
    }

    /**
     * Uses the shared meeting-record layout, which must contain list_meet and refresh_layout,
     * because init looks up both.
     */
    override fun getLayoutResID(): Int {
        return R.layout.fragment_meet_record
    }

}
