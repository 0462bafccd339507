/*
 * Shows a refreshable list of meeting reminders supplied by ReHomeViewModel. Both the first load
 * and pull-to-refresh call the same request, and a single observer handles every result. Each
 * result clears the shared meets list, refills it, and tells the adapter to redraw. Each row shows
 * a time range, day, month, title and room name taken from the reminder.
 */
package com.garneto.main.ui.room.frags

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.TSLRefreshLayout
import java.text.SimpleDateFormat
import java.util.Date

class MeetAlertFragment : BaseFragment() {


    private val viewModel: ReHomeViewModel by viewModels()
    private val meets = ArrayList<MeetMsg>()
    private lateinit var meetAdapter : BaseRecyclerAdapter<MeetMsg>


    /**
     * The single entry point for loading reminders, used both by the first load and by
     * pull-to-refresh.
     */
    private fun refreshData(){
        viewModel.meet_msg()
    }

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_meet_alert
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.title_text).text = "提醒"
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener{
            requireActivity().finish()
        }

        requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
              refreshData()
        }

        showLoading()
        refreshData()
        viewModel.meet_msg.observe(this){
            hideLoading()
            // Stops the pull-to-refresh spinner for every result, whether it came from a pull or
            // from the first load.
            requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).setRefreshing(false)
            // Clearing before adding means a null or empty result leaves the list empty. The empty
            // layout set below is then shown.
            meets.clear()
            if (!it.isNullOrEmpty()){
                meets.addAll(it)
            }
            meetAdapter.notifyDataSetChanged()
        }

        meetAdapter = BaseRecyclerAdapter<MeetMsg>(requireActivity(),meets,R.layout.item_apply,object : ItemHandleCallBack<MeetMsg> {
            override fun handle(holder: BaseRecyclerViewHolder, item: MeetMsg, position: Int) {
                holder.getView<TextView>(R.id.content)?.text = item.title


                // If a timestamp is too short to cut, substring throws. The empty catch then skips
                // the rest of this row's date and room fields.
                try {
                    // characters 11..16 of the timestamp hold the HH:mm part
                    holder.getView<TextView>(R.id.time_slot)?.text = "${item.beginTime?.substring(11,16)}-${item.endTime?.substring(11,16)}"
                    // If the begin time can't be parsed, the day and month fall back to the
                    // current date.
                    val d = DateTimeUtil.stringToSimpleDate(item.beginTime)
                    holder.getView<TextView>(R.id.day)?.text = DateTimeUtil.dateToString(d?:Date(), SimpleDateFormat("dd")).toString()
                    holder.getView<TextView>(R.id.title)?.text = item.room.name
                    holder.getView<TextView>(R.id.month)?.text = "${ DateTimeUtil.dateToString(d?:Date(), SimpleDateFormat("MM")) }月"

                }
                catch (e:Exception){

                }
            }

        })
        // Shows the no-data layout whenever meets is empty.
        meetAdapter.setEmptyResLayout(R.layout.empty_no_data)
        requireView().findViewById<RecyclerView>(R.id.list_meet).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list_meet).adapter = meetAdapter
    }


}
