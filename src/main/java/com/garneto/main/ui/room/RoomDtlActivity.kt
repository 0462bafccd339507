/*
 * Shows a meeting room's bookings for a chosen day and lets the user start a reservation. The
 * selected day is kept as a Date in the tag of the month TextView. Calendar listeners update that
 * tag, and loadData reads it to ask RoomViewModel for the room's time line. An observer on that
 * LiveData fills the title, address, capacity, time line view and device grid, and turns the
 * reservation button on or off. The device grid adapter holds the devices list itself, so the
 * observer refills that list in place and then notifies the adapter.
 */
package com.garneto.main.ui.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.ConferenceOwner
import com.garneto.main.data.ktdomain.MeetBase
import com.garneto.main.ui.room.frags.MeetReserFragment
import com.garneto.main.viewmodels.RoomViewModel
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.datetimepicker.TimeLine
import com.garneto.main.widget.datetimepicker.TimeLineView
import com.jakewharton.rxbinding.view.RxView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Room detail screen opened through launch, which supplies the project id, the room id and the
 * device dictionary used to label device cells.
 */
class RoomDtlActivity : BaseActivity() {


    /**
     * Created in init before any listener or loadData runs. Every reload goes through its
     * meet_time_line call and is delivered through its LiveData.
     */
    lateinit var viewModel: RoomViewModel
    /**
     * Device ids for the current room. The grid adapter holds this same list, so it is cleared and
     * refilled but never reassigned.
     */
    private var devices = arrayListOf<String>()
    /**
     * Known devices from the launch extras, matched by id to give each device cell its icon and
     * name. It is empty when the extra is absent.
     */
    private var dict_device = arrayListOf<MeetBase>()

    private var current_day = 0

    companion object {

        /**
         * Nothing is started when context is null. The list is copied into an ArrayList for the
         * parcelable extra.
         */
        fun launch(context: Context?, projectId: Int, room_id: Int, dict_device: List<MeetBase>?) {
            if (context != null) {
                val intent = Intent(context, RoomDtlActivity::class.java)
                intent.putExtra("projectId", projectId)
                intent.putExtra("room_id", room_id)
                intent.putParcelableArrayListExtra(
                    "dict_device",
                    dict_device?.let { ArrayList(it) }
                )
                context.startActivity(intent)
            }
        }
    }


    /**
     * Shows the loading dialog, which the meet_time_line observer hides, then requests the time
     * line for the day stored in the target_month tag. Missing extras fall back to id 0.
     */
    private fun loadData() {
        showLoading()
        viewModel.meet_time_line(
            intent.getIntExtra("projectId", 0),
            intent.getIntExtra("room_id", 0),
            DateTimeUtil.dateToNormal(findViewById<TextView>(R.id.target_month).tag as Date)
        )
    }


    /**
     * Whether the given calendar day is today or later
     */
    private fun moreThanToday(calendar: Calendar): Boolean {
        // Today's date is formatted and parsed back to drop the time of day, so any moment of
        // today counts as today or later and any earlier day does not.
        val date = Date(calendar.timeInMillis)
        return date >= DateTimeUtil.stringToSimpleDate(DateTimeUtil.dateToNormal())
    }


    override fun getLayoutResID(): Int? {


        // Makes the status bar transparent with dark icons before the layout is inflated.
        StatusBarUtil.setTransparent(this)
        StatusBarUtils.setLightStatusBar(this, true)
        return R.layout.activity_room_dtl
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(RoomViewModel::class.java)
        dict_device = intent.getParcelableArrayListExtra("dict_device") ?: arrayListOf()
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            finish()
        }
        //今天的日历当前的显示日期
        findViewById<TextView>(R.id.target_month).text =
            DateTimeUtil.dateToString(formatter = SimpleDateFormat("yyyy年MM月"))

        // The tag, not the text, is the selected day that loadData and the reservation button
        // read. It starts at today.
        findViewById<TextView>(R.id.target_month).tag =
            DateTimeUtil.TODAY
        current_day = DateTimeUtil.TODAY.day
        findViewById<ImageView>(R.id.add_month).setOnClickListener {

            // The month arrows expand a collapsed calendar before moving to the next or previous
            // month.
            if (!findViewById<CalendarLayout>(R.id.calender_layout).isExpand()) {
                findViewById<CalendarLayout>(R.id.calender_layout).expand()
            }

            findViewById<CalendarView>(R.id.calender_view).scrollToNext()

        }

        findViewById<ImageView>(R.id.reduce_month).setOnClickListener {
            if (!findViewById<CalendarLayout>(R.id.calender_layout).isExpand()) {
                findViewById<CalendarLayout>(R.id.calender_layout).expand()
            }
            findViewById<CalendarView>(R.id.calender_view).scrollToPre()
        }
        findViewById<CalendarView>(R.id.calender_view).setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Selecting an allowed day stores it in the tag and reloads that day's time line.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

                calendar?.let {
                    current_day = it.day;
                    findViewById<TextView>(R.id.target_month).tag = Date(it.timeInMillis)
                    loadData()
                }
            }

        })
        findViewById<CalendarView>(R.id.calender_view).setOnCalendarInterceptListener(object :
            CalendarView.OnCalendarInterceptListener {

            override fun onCalendarIntercept(calendar: Calendar?): Boolean {
                // Days before today, and a null day, are intercepted so they cannot be selected.
                return calendar == null || !moreThanToday(calendar)
            }

            override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {

                // A click on a blocked day only moves the month label and the tag to that day. No
                // data is loaded, so the time line shown still belongs to the last selected day.
                calendar?.let {
                    val dt = Date(calendar.timeInMillis)
                    findViewById<TextView>(R.id.target_month).text =
                        DateTimeUtil.dateToString(dt, SimpleDateFormat("yyyy年MM月"))
                    findViewById<TextView>(R.id.target_month).tag = dt
                }
            }
        })
        findViewById<CalendarView>(R.id.calender_view).setOnMonthChangeListener { year, month ->
            DateTimeUtil.stringToSimpleDate("$year-$month-01")!!.let {
                findViewById<TextView>(R.id.target_month).text =
                    DateTimeUtil.dateToString(it, SimpleDateFormat("yyyy年MM月"))
                findViewById<TextView>(R.id.target_month).tag = it
            }
        }
        findViewById<CalendarView>(R.id.calender_view).scrollToCurrent()


        // Clicks are throttled to one per second
        RxView.clicks(findViewById<Button>(R.id.to_reservation)).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            // Reads the first entry of the loaded list. The observer only leaves the button
            // enabled when that list is non-empty.
            val args = Bundle().apply {
                putInt("projectId", intent.getIntExtra("projectId", 0))
                putParcelable(
                    "roomInfo",
                    viewModel.meet_time_line.value!![0] as Parcelable
                )
                putString(
                    "date",
                    DateTimeUtil.dateToNormal(findViewById<TextView>(R.id.target_month).tag as Date)
                )
            }
            // When the fragment calls back, the same day is reloaded so that new bookings appear.
            toFragment(MeetReserFragment::class.java, args) {
                // Reload the time line without showing the loading dialog
                viewModel.meet_time_line(
                    intent.getIntExtra("projectId", 0),
                    intent.getIntExtra("room_id", 0),
                    DateTimeUtil.dateToNormal(findViewById<TextView>(R.id.target_month).tag as Date)
                )
            }
        }

        viewModel.meet_time_line.observe(this) {
            hideLoading()
            // A null or empty result keeps the previous texts and only disables the button.
            if (it == null || it.size == 0) {
                findViewById<Button>(R.id.to_reservation).isEnabled = false
            } else {
                val m = it[0];
                findViewById<TextView>(R.id.title_text).text = m.name;
                findViewById<TextView>(R.id.meet_addr).text = m.address ?: "未知位置"
                findViewById<TextView>(R.id.meet_mans).text = "可容纳${m.mostPerson ?: "无限制"}人"
                // Booking stays possible unless fullState reads as 3. For example, fullState 3
                // disables the button, while null keeps it enabled.
                findViewById<Button>(R.id.to_reservation).isEnabled =
                    m.fullState == null || m.fullState.toString().toInt() != 3
                val time_list = mutableListOf<TimeLine>()
                // The owner JSON of each conference time is parsed into ow. The entry then becomes
                // a TimeLine with begin and end shown as HH:mm, plus the owner's name, or an empty
                // string when there is none.
                m.conferenceTimeList?.forEach { tl ->
                    tl.ow = MoshiUtil.MOSHI.adapter<ConferenceOwner>(object : TypeToken<ConferenceOwner>() {}.type)
                        .fromJson(tl.owner)
                    time_list.add(
                        TimeLine(
                            DateTimeUtil.dateToString(
                                DateTimeUtil.stringToSimpleDateTime(tl.beginTime)!!,
                                SimpleDateFormat("HH:mm")
                            ),
                            DateTimeUtil.dateToString(
                                DateTimeUtil.stringToSimpleDateTime(tl.endTime)!!,
                                SimpleDateFormat("HH:mm")
                            ),
                            tl.title,
                            tl.ow?.name ?: ""
                        )
                    )
                }
                findViewById<TimeLineView>(R.id.time_line_view).setDatas(time_list)
                //当前设备
                devices.clear()
                // deviceRequire is a comma-separated list of device ids, so two ids joined by a
                // comma give two grid cells. A null value leaves the grid empty.
                m.deviceRequire?.let {
                    devices.addAll((it.split(",")))
                }
                //刷新
                findViewById<RecyclerView>(R.id.list_device).adapter?.notifyDataSetChanged()
            }
        }
        findViewById<RecyclerView>(R.id.list_device).apply {
            // Four device cells per row, scrolling vertically.
            layoutManager = GridLayoutManager(
                this@RoomDtlActivity, 4
            ).apply {
                orientation = GridLayoutManager.VERTICAL
            }
            adapter =
                BaseRecyclerAdapter(
                    this@RoomDtlActivity,
                    devices,
                    R.layout.item_device,
                    object : ItemHandleCallBack<String> {
                        override fun handle(
                            holder: BaseRecyclerViewHolder,
                            item: String,
                            position: Int
                        ) {
                            (holder.getView<TextView>(R.id.device) as TextView?)?.let { view ->
                                val item_icon = dict_device.filter {
                                    it.id == item
                                }
                                if (item_icon.isNotEmpty()) {
                                    val dw = resources.getDrawable(
                                        item_icon[0].drawable
                                    );
                                    // setCompoundDrawables draws nothing without bounds, so the
                                    // icon gets its minimum size.
                                    dw.setBounds(0, 0, dw.minimumWidth, dw.minimumHeight);
                                    view.setCompoundDrawables(dw, null, null, null);
                                    view.text = item_icon[0].name;
                                }
                            }
                        }
                    }
                ).apply { setEmpty(false) }
        }

        // The first load uses the tag that was set to today above.
        loadData()
    }


}
