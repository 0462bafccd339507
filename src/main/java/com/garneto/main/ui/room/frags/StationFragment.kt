/*
 * Runs a workstation booking screen: the user picks a half-day time range in a calendar popup,
 * drills down a location hierarchy in a second popup, sees the stations of the chosen location in
 * a grid and collects some of them into a selected list before submitting one reservation request.
 * State passes between these parts through view tags: the time_option tag holds the request range
 * as "start,end" and the addr_option tag holds the id of the chosen leaf location. refreshList
 * only queries stations once that location tag is set, and the station_list observer then rebuilds
 * the grid. The grid and the selected list share the same StationItem objects, so a checked flag
 * changed through either list shows up in both after each change notifies both adapters.
 */
package com.garneto.main.ui.room.frags

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.sp
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.ktdomain.StationItem
import com.garneto.main.data.ktdomain.StationOrder
import com.garneto.main.data.ktdomain.StationOrderItem
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.BasePopWindow
import com.garneto.main.utils.Stagger
import com.garneto.main.viewmodels.RoomViewModel
import com.garneto.main.widget.TSLRefreshLayout
import com.garneto.main.widget.datetimepicker.MorePopWindow
import com.garneto.main.widget.layout.RadioGroupAll
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Extends BaseFragment, which supplies the layout through getLayoutResID and calls init; all
 * wiring and LiveData observers are set up inside init.
 */
class StationFragment : BaseFragment(){
    /**
     * Obtained from the activity's ViewModelProvider, so the instance and its LiveData are scoped
     * to the host activity rather than to this fragment.
     */
    lateinit var viewModel :RoomViewModel
    /**
     * Backing list handed to the station grid adapter when it is built; it is cleared and refilled
     * in place on every load instead of being replaced.
     */
    private var datas = ArrayList<StationItem>()
    /**
     * Stations the user has ticked; it backs the selected-stations adapter and holds the same
     * objects as datas, never copies.
     */
    private var selectStations = java.util.ArrayList<StationItem>()
    private var mAdapter: BaseRecyclerAdapter<StationItem>? = null
    /**
     * Built lazily on the first click of time_option, so handView wires the calendar, slot radios
     * and buttons once and that wiring is reused by later shows.
     */
    private val timePop by lazy {
        MorePopWindow.with(requireContext(), R.layout.pop_station_time, object : MorePopWindow.PopWindowHandleViewListener {
            override fun handView(view: View) {
                val date = view.findViewById<TextView>(R.id.date)
                val morning = view.findViewById<RadioButton>(R.id.morning)
                // All four slot radios start disabled and are enabled by the range listener only
                // after the end day of a range is chosen.
                morning.isEnabled = false
                val afterNoon = view.findViewById<RadioButton>(R.id.after_noon)
                afterNoon.isEnabled = false
                val endMorning = view.findViewById<RadioButton>(R.id.end_morning)
                endMorning.isEnabled = false
                val endAfterNoon = view.findViewById<RadioButton>(R.id.end_after_noon)
                endAfterNoon.isEnabled = false
                val startTime = view.findViewById<TextView>(R.id.start_time)
                val endTime = view.findViewById<TextView>(R.id.end_time)
                val startTimeSlot = view.findViewById<RadioGroupAll>(R.id.start_timeslot)
                // Changing the start slot rewrites only the suffix of the start label and leaves
                // the date part alone; the Date stored in startTimeSlot.tag is not touched.
                startTimeSlot.setOnCheckedChangeListener(object : RadioGroupAll.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroupAll?, checkedId: Int) {
                        when(checkedId){
                            R.id.morning->{
                                // Keeps the leading 14 characters of the label, which the range
                                // listener filled with the date and weekday, and appends the newly
                                // chosen slot suffix.
                                startTime.text = startTime.text.subSequence(0,14).toString() + " 上午"
                            }
                            R.id.after_noon->{
                                startTime.text = startTime.text.subSequence(0,14).toString() + " 下午"
                            }
                        }
                    }
                })
                val endTimeSlot = view.findViewById<RadioGroupAll>(R.id.end_timeslot)
                endTimeSlot.setOnCheckedChangeListener(object : RadioGroupAll.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroupAll?, checkedId: Int) {
                        when(checkedId){
                            R.id.end_morning->{
                                // Same suffix rewrite as the start label, applied to the end label
                                // when the end slot changes.
                                endTime.text = endTime.text.subSequence(0,14).toString() + " 上午"
                            }
                            R.id.end_after_noon->{
                                endTime.text = endTime.text.subSequence(0,14).toString() + " 下午"
                            }
                        }
                    }
                })
                val calendarView = view.findViewById<CalendarView>(R.id.calendarView)
                // The arrow buttons only page the calendar; a page change then fires the month
                // listener below, which updates the header.
                view.findViewById<ImageView>(R.id.pre).setOnClickListener {
                    calendarView.scrollToPre()
                }
                view.findViewById<ImageView>(R.id.next).setOnClickListener {
                    calendarView.scrollToNext()
                }
                calendarView.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener {
                    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
                        // Returning true blocks a day, so null days and days before today cannot
                        // be selected; today itself passes because moreThanToday uses >=.
                        return if(calendar == null) true else !moreThanToday(calendar)
                    }

                    // A tap on a blocked day does not select it, but the header label and its tag
                    // still move to that day's month.
                    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
                        if(calendar!=null){
                            val d = Date(calendar.timeInMillis)
                            date.text = DateTimeUtil.dateToString(d,SimpleDateFormat("yyyy年MM月"))
                            date.tag = d
                        }
                    }
                })
                calendarView.setOnMonthChangeListener { year, month ->
                    val d = DateTimeUtil.stringToSimpleDate("$year-$month-01")!!
                    date.text = DateTimeUtil.dateToString(d,SimpleDateFormat("yyyy年MM月"))
                    date.tag = d
                }
                // Before any paging, the header shows the current month and its tag holds today.
                date.text = DateTimeUtil.dateToString(formatter = SimpleDateFormat("yyyy年MM月"))
                date.tag = DateTimeUtil.TODAY
                // The calendar reports a range in two calls: isEnd false when the first day is
                // picked and isEnd true when the closing day is picked.
                calendarView.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
                    override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
                        calendar.toString()
                        // Slot radios are usable only once a full range exists, so a half-picked
                        // range cannot change slots.
                        morning.isEnabled = isEnd && calendar!=null
                        endMorning.isEnabled = isEnd && calendar!=null
                        afterNoon.isEnabled = isEnd && calendar!=null
                        endAfterNoon.isEnabled = isEnd && calendar!=null
                        // On the closing day, the start and end Dates come from the first and last
                        // entries of the selected range, and the labels use the morning and
                        // afternoon texts that were checked when the start day was picked.
                        if(isEnd && calendar!=null){
                            val s = calendarView.selectCalendarRange.first()
                            val end = calendarView.selectCalendarRange.last()
                            startTimeSlot.tag = Date(s.timeInMillis)
                            startTime.text = DateTimeUtil.dateToNormal(startTimeSlot.tag as Date) + " ${DateTimeUtil.weekString(s.week)} ${morning.text}"
                            endTimeSlot.tag = Date(end.timeInMillis)
                            endTime.text = DateTimeUtil.dateToNormal(endTimeSlot.tag as Date) + " ${DateTimeUtil.weekString(end.week)} ${endAfterNoon.text}"
                        }
                        else if(calendar!=null){
                            startTimeSlot.check(morning.id)
                            endTimeSlot.check(endAfterNoon.id)
                            startTimeSlot.tag = Date(calendar.timeInMillis)
                            startTime.text = DateTimeUtil.dateToNormal(startTimeSlot.tag as Date)+ " " + DateTimeUtil.weekString(calendar.week) + " ${morning.text}"
                            endTime.text = DateTimeUtil.dateToNormal(startTimeSlot.tag as Date)+ " " + DateTimeUtil.weekString(calendar.week) + " ${endAfterNoon.text}"
                            endTimeSlot.tag = startTimeSlot.tag
                        }
                    }

                    override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
                        calendar.toString()
                    }

                    override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
                        calendar.toString()
                    }

                })
                // Reset returns the calendar to the current month and restores the default label
                // for today; clearing the time_option tag makes later requests fall back to today
                // 08:00:00 to 18:00:00.
                view.findViewById<Button>(R.id.btnRefuse).setOnClickListener {
                    calendarView.clearSelectRange()
                    calendarView.scrollToCurrent()
                    requireView().findViewById<TextView>(R.id.time_option).text = "${DateTimeUtil.dateToChina()} 上午 - ${DateTimeUtil.dateToChina()} 下午"
                    requireView().findViewById<TextView>(R.id.time_option).tag = null
                    MorePopWindow.hide()
                    refreshList()
                }
                view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                    // startTimeSlot.tag is first set when a start day is picked, so a null tag
                    // means no day was chosen yet.
                    if (startTimeSlot.tag == null){
                        ToastUtil.toast("请选择时间")
                    }else {
                        val startType = startTimeSlot.checkedRadioButtonId==R.id.morning
                        val startTimeSlotStr = if(startType) "上午" else "下午"
                        val endType = endTimeSlot.checkedRadioButtonId==R.id.end_morning
                        val endTimeSlotStr = if(endType) "上午" else "下午"
                        // The tag is the request value, two "date time" strings joined by a comma.
                        // A morning start maps to 08:00:00 and an afternoon start to 12:00:00. An
                        // afternoon end maps to 18:00:00 and a morning end to 12:00:00.
                        if(startTimeSlot.tag == endTimeSlot.tag) {
                            // Display text, for example "<start day> morning - <end day>
                            // afternoon"; the request value goes into the tag, where a same-day
                            // morning-to-afternoon pick becomes "D 08:00:00,D 18:00:00", with D
                            // the dateToNormal form of that day.
                            requireView().findViewById<TextView>(R.id.time_option).text =
                                "${
                                    DateTimeUtil.dateToChina(
                                        startTimeSlot.tag as Date
                                    )
                                } $startTimeSlotStr - ${
                                    DateTimeUtil.dateToChina(
                                        endTimeSlot.tag as Date
                                    )
                                } $endTimeSlotStr"
                            requireView().findViewById<TextView>(R.id.time_option).tag =
                                "${
                                    DateTimeUtil.dateToNormal(
                                        startTimeSlot.tag as Date
                                    )
                                } ${if (startTimeSlotStr == "上午") "08:00:00" else "12:00:00"},${
                                    DateTimeUtil.dateToNormal(
                                        endTimeSlot.tag as Date
                                    )
                                } ${if(endTimeSlotStr!="上午") "18:00:00" else "12:00:00"}"
                        }
                        else{
                            requireView().findViewById<TextView>(R.id.time_option).text = "${
                                DateTimeUtil.dateToChina(
                                    startTimeSlot.tag as Date
                                )
                            } $startTimeSlotStr - ${DateTimeUtil.dateToChina(endTimeSlot.tag as Date)} $endTimeSlotStr"

                            requireView().findViewById<TextView>(R.id.time_option).tag =
                                "${
                                    DateTimeUtil.dateToNormal(
                                        startTimeSlot.tag as Date
                                    )
                                } ${if (startTimeSlotStr == "上午") "08:00:00" else "12:00:00"},${
                                    DateTimeUtil.dateToNormal(
                                        endTimeSlot.tag as Date
                                    )
                                } ${if(endTimeSlotStr!="上午") "18:00:00" else "12:00:00"}"
                        }
                        // The tag is written before refreshList runs, because refreshList reads
                        // the range from that tag.
                        refreshList()
                        MorePopWindow.hide()
                    }
                }
            }

        })
    }
    private var stationAdapter: BaseRecyclerAdapter<StationItem>? = null
    /**
     * Reset to 1 whenever the project or level dictionary changes.
     */
    private var cur_page: Int = 1
    /**
     * Cached location levels as pairs of level type and the addresses loaded for it; the
     * station_address observer keeps at most one entry per type by removing any existing entry
     * before adding.
     */
    private var roomLevels = ArrayList<Pair<String,List<RoomAddr>?>>()
    /**
     * Column count of the station grid, equal to the largest longitude in the last non-empty
     * station list; it is also the row length used for row numbers and for the row-label
     * decoration.
     */
    var max: Int = 0
    /**
     * Adapters of the location popup in creation order; setRoomLevel stores each adapter's index
     * in its RecyclerView tag, and the click handler uses that tag to find its sibling entries.
     */
    private var adapters = ArrayList<BaseRecyclerAdapter<RoomAddr>>()

    override fun getLayoutResID(): Int {
        return R.layout.fragment_station
    }

    override fun init() {
        viewModel = ViewModelProvider(requireActivity())[RoomViewModel::class.java]
        // Default label of today morning to today afternoon, matching the 08:00:00 to 18:00:00
        // fallback used while the time_option tag is null.
        requireView().findViewById<TextView>(R.id.time_option).text = "${DateTimeUtil.dateToChina()} 上午 - ${DateTimeUtil.dateToChina()} 下午"
        requireView().findViewById<TextView>(R.id.time_option).setDebounceClickListener {
            timePop.show(requireView().findViewById(R.id.time_option))
        }
        requireView().findViewById<RecyclerView>(R.id.list_station).also {
            // Starts with 6 columns until a station list arrives; the span lookup lets the
            // empty-state item take the full row when there is no data.
            val manager = GridLayoutManager(requireContext(),6)
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    return if(datas.isEmpty()) 6 else 1
                }
            })
            manager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = manager
        }.also {
            stationAdapter =
                BaseRecyclerAdapter(requireContext(), datas, R.layout.item_station,
                    object : ItemHandleCallBack<StationItem>{
                        override fun handle(
                            holder: BaseRecyclerViewHolder,
                            item: StationItem,
                            position: Int,
                        ) {
                            // Stores the row number on the item's line view, e.g. with max 5,
                            // position 7 gives 7/5+1 = 2; the decoration draws this tag.
                            holder.getView<RelativeLayout>(R.id.line)?.tag = (position/max)+1
                            holder.getView<TextView>(R.id.station_name)?.text = item.name
                            holder.getView<ImageView>(R.id.station)?.also {
                                // Icon precedence: occupied wins, then reserved or ticked share
                                // one icon, and otherwise the free icon.
                                if(item.occupied) it.setImageResource(R.drawable.shape_station_in)
                                else if(item.reserved || item.checked){ it.setImageResource(R.drawable.icon_stationed) }
                                else if(!item.reserved && !item.checked){ it.setImageResource(R.drawable.shape_station_un) }
                                // Occupied stations are disabled, so the click handler below never
                                // runs for them.
                                it.isEnabled = !item.occupied
                                it.setOnClickListener {
                                    // Reserved stations cannot be ticked and only show a toast.
                                    if(!item.reserved){
                                        item.apply {
                                            // Flips the shared checked flag; ticking adds the item
                                            // to selectStations and unticking removes it, and in
                                            // both cases the reservation button is enabled only
                                            // while the selection is not empty.
                                            checked = !checked
                                            if(checked){
                                                if(!reserved){
                                                    selectStations.add(this)
                                                }
                                                requireView().findViewById<Button>(R.id.to_reservation).apply {
                                                    isEnabled = selectStations.isNotEmpty()
                                                }
                                            }else{
                                                selectStations.remove(this)
                                                requireView().findViewById<Button>(R.id.to_reservation).apply {
                                                    isEnabled = selectStations.isNotEmpty()
                                                }
                                            }
                                        }
                                        // Both adapters are refreshed because the grid icon and
                                        // the selected list both depend on the flag that just
                                        // changed.
                                        mAdapter?.notifyDataSetChanged()
                                        stationAdapter?.notifyDataSetChanged()
                                    }else{
                                        ToastUtil.toast("此工位已预订无需重复预订")
                                    }
                                }
                                // Entries with a null id and empty name and type have their
                                // station image hidden, which leaves that grid cell blank.
                                if(item.id == null && item.name=="" && item.type==""){
                                    it.visibility = View.GONE
                                }
                                else{
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }
                    }).apply { setEmpty_text("暂无数据", R.drawable.icon_empty_meet) }
            it.adapter = stationAdapter
            // Draws a 20dp band with the row number over the left edge of each row's first visible
            // child, on top of the items.
            it.addItemDecoration(object:RecyclerView.ItemDecoration(){
                override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    super.onDrawOver(c, parent, state)
                    if(parent.layoutManager!=null) {
                        val back = Paint()
                        back.color = parent.color(R.color.alph_left_black)
                        back.strokeWidth = 1F
                        back.textSize = 12.sp.toFloat()
                        back.style = Paint.Style.FILL
                        val font = Paint()
                        font.color = parent.color(R.color.tsl_text_color33)
                        font.strokeWidth = 1F
                        font.textSize = 12.sp.toFloat()
                        font.style = Paint.Style.FILL
                        // row number drawn at the start of each grid row
                        if(parent.layoutManager!=null) try {
                            for (i in 0 until parent.childCount-1) {
                                // With max 4, the children at indexes 0, 4, 8 and so on are
                                // treated as the first cell of a row.
                                if (i % max == 0) {
                                    parent.getChildAt(i)?.also { item ->
                                        c.drawRect(
                                            Rect(
                                                0,
                                                item.top,
                                                20.dp,
                                                item.bottom
                                            ), back
                                        )
                                        // Centres the label in the 20dp band by shifting half the
                                        // measured text width left of 10dp; the 6sp offset moves
                                        // the baseline below the row's vertical centre.
                                        c.drawText(
                                            item.tag.toString(),
                                            10.dp - font.measureText(item.tag.toString()) / 2,
                                            item.top + item.height / 2f + 6.sp,
                                            font
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
            it.itemAnimator = object : DefaultItemAnimator(){
                // The add is marked finished and started before the default animation is delegated
                // to.
                override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
                    dispatchAddFinished(holder)
                    dispatchAddStarting(holder)
                    return super.animateAdd(holder)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list_selected).also {
            // The selected stations are shown three per row.
            it.layoutManager = GridLayoutManager(requireContext(),3)
        }.apply {
            mAdapter =
                BaseRecyclerAdapter(requireContext(),selectStations,R.layout.item_station_selected,
                    object : ItemHandleCallBack<StationItem>{
                        override fun handle(
                            holder: BaseRecyclerViewHolder,
                            item: StationItem,
                            position: Int,
                        ) {
                            holder.getView<TextView>(R.id.station_name)?.also {
                                it.text = item.name
                            }
                            holder.getView<ImageView>(R.id.delete)?.also {
                                it.setOnClickListener {
                                    // Removing a chip also unticks the station in datas with the
                                    // same id, so the grid icon goes back to free after the grid
                                    // refresh.
                                    selectStations.remove(item)
                                    mAdapter?.notifyDataSetChanged()
                                    datas.forEach {
                                        if(it.id==item.id){
                                            it.checked = false
                                        }
                                    }
                                    stationAdapter?.notifyDataSetChanged()
                                    requireView().findViewById<Button>(R.id.to_reservation).apply {
                                        isEnabled = selectStations.isNotEmpty()
                                    }
                                }
                            }
                        }
                    }
                )
        }.apply { mAdapter?.setEmpty(false);adapter = mAdapter }
        viewModel.projects.observe(this){
            // A non-empty project list triggers a reload for the checked project; refreshList only
            // queries when a leaf location is chosen.
            if(it!=null && it.isNotEmpty()) {
                cur_page = 1
                refreshList()
            }
        }
        // New level types invalidate any chosen location, so the label and tag are reset and the
        // cached levels dropped; refreshList then clears both lists because the tag is null, and
        // the top level is requested using the first level type.
        viewModel.meet_select_dicts.observe(this){
            requireView().findViewById<TextView>(R.id.addr_option).also{
                it.tag = null
                it.text = "位置"
            }
            roomLevels.clear()
            cur_page = 1
            refreshList()
            if(it!=null && it.workSeatLevelType.isNotEmpty()){
                viewModel.station_address(getProjectId(),it.workSeatLevelType[0])
            }
        }
        viewModel.station_address.observe(this){
            // Each response is a pair of level type and its addresses, matched against the level
            // type list by position.
            if(it!=null) {
                // The !! needs the level dictionary to be loaded; the requests that lead here are
                // only sent after it has arrived.
                val dicts = viewModel.meet_select_dicts.value!!.workSeatLevelType
                var selLevel = 0
                dicts.forEachIndexed { index, s ->
                    if(s==it.first) {
                        it.second?.forEach { addr ->
                            addr.nextType = if(dicts.size>index+1) dicts[index+1] else null
                        }
                        roomLevels.removeAll(roomLevels.filter { pr -> pr.first == it.first })
                        roomLevels.add(it)
                        // If the popup is open with adapters built, the matching level adapter
                        // shows the new data, and every deeper level is unticked and emptied so no
                        // stale choice remains.
                        if(adapters.size>index){
                            adapters[index].changeData(it.second?: emptyList())
                            if(adapters.size>index+1)
                            (index+1 until adapters.size).forEach { si ->
                                adapters[si].getData().forEach { addr ->
                                    addr.checked = false
                                }
                                adapters[si].changeData(emptyList())
                            }
                        }
                        selLevel = index
                    }
                    // deeper levels without any checked entry are dropped
                    if(index>selLevel && selLevel!=0){
                        roomLevels.removeAll(roomLevels.filter { pr ->
                            pr.first == s && pr.second?.none { addr -> addr.checked }==true
                        })
                    }
                }
            }
        }
        requireView().findViewById<TextView>(R.id.addr_option).setDebounceClickListener{
            // The popup is not opened until at least one level has been loaded.
            if(roomLevels.isEmpty()){
                ToastUtil.toast("没有位置数据")
                return@setDebounceClickListener
            }
            BasePopWindow.with(requireContext(), R.layout.pop_position_four,object :BasePopWindow.PopWindowHandleViewListener{
                override fun handView(view: View) {
                    // Adapters are rebuilt each time the popup content is built, so the indexes
                    // stored in the recycler tags restart at 0 and line up with the level indexes.
                    adapters.clear()
                    viewModel.meet_select_dicts.value!!.workSeatLevelType.forEachIndexed { index, type ->
                        val levels = roomLevels.filter{ pair ->pair.first == type }
                        // Levels without cached data show an empty list.
                        val data = if(levels.isEmpty()) emptyList() else levels[0].second?: emptyList()
                        // Only the first four level types have a list in the popup layout; any
                        // further type is ignored.
                        when(index){
                            0->{
                                val recycler_view = view.findViewById<RecyclerView>(R.id.list_county)
                                setRoomLevel(data,recycler_view)
                            }
                            1->{
                                val recycler_view = view.findViewById<RecyclerView>(R.id.list_area)
                                setRoomLevel(data,recycler_view)
                            }
                            2->{
                                val recycler_view = view.findViewById<RecyclerView>(R.id.list_floor)
                                setRoomLevel(data,recycler_view)
                            }
                            3->{
                                val recycler_view = view.findViewById<RecyclerView>(R.id.list_room)
                                setRoomLevel(data,recycler_view)
                            }
                        }
                    }
                }

            }).show(requireView().findViewById(R.id.addr_option))
        }
        viewModel.station_list.observe(this){
            requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            // Starts a staggered transition so the grid animates its change from the old content
            // to the new.
            TransitionManager.beginDelayedTransition(
                requireView().findViewById(R.id.list_station),
                Stagger()
            )
            if(it != null && it.isNotEmpty()){
                max = 0
                // Column count is the largest longitude, with null counted as 0; e.g. longitudes
                // 3, 5 and null give 5 columns.
                it.forEach {
                    if(it.longitude?:0>max) max = it.longitude?:0
                }
                requireView().findViewById<RecyclerView>(R.id.list_station).also {
                    // A new layout manager is needed because the span count is fixed when a
                    // GridLayoutManager is created.
                    val manager = GridLayoutManager(requireContext(),max)
                    manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            return if(datas.isEmpty()) max else 1
                        }
                    })
                    manager.orientation = LinearLayoutManager.VERTICAL
                    it.layoutManager = manager
                }
                datas.clear()
                datas.addAll(it)
            }
            else{
                requireView().findViewById<RecyclerView>(R.id.list_station).also {
                    // An empty result goes back to the default 6-column grid with a full-width
                    // empty item.
                    val manager = GridLayoutManager(requireContext(),6)
                    manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            return if(datas.isEmpty()) 6 else 1
                        }
                    })
                    manager.orientation = LinearLayoutManager.VERTICAL
                    it.layoutManager = manager
                }
                datas.clear()
            }
            // The selection is always dropped after a load, since the grid now holds new item
            // objects.
            selectStations.clear()
            mAdapter?.notifyDataSetChanged()
            stationAdapter?.changeData(datas)
        }
        viewModel.order_station.observe(this){
            hideLoading()
            // Only code 200 counts as success; success reloads the grid so newly reserved stations
            // show, and any other code shows the server message, or a default text when it is
            // empty, in a confirm dialog.
            if(it!=null && it.code == 200){
                ToastUtil.centerToast("提交成功，请等待审批")
                refreshList()
            }
            else{
                showConfirm(if (it.message == null || it.message == "") "预约工位失败" else it.message!!)
            }
        }
        requireView().findViewById<Button>(R.id.to_reservation).also {
            it.setDebounceClickListener {
                // At least one ticked, unreserved station must be selected before anything else is
                // checked.
                if (selectStations.any { it.checked && !it.reserved }) {
                    // Splits the time_option tag at the comma into start and end; with no tag, it
                    // falls back to today 08:00:00 and 18:00:00, the same defaults refreshList
                    // uses.
                    val startTime = if (requireView().findViewById<TextView>(R.id.time_option).tag != null) requireView().findViewById<TextView>(
                        R.id.time_option
                    ).tag.toString().split(",")[0] else "${DateTimeUtil.dateToNormal()} 08:00:00"
                    val endTime = if (requireView().findViewById<TextView>(R.id.time_option).tag != null) requireView().findViewById<TextView>(
                        R.id.time_option
                    ).tag.toString().split(",")[1] else "${DateTimeUtil.dateToNormal()} 18:00:00"
                    val stationOrderItems = ArrayList<StationOrderItem>()
                    selectStations.forEach {
                        stationOrderItems.add(
                            StationOrderItem(it.id!!, it.name, getProjectId().toString())
                        )
                    }
                    var floor_id = 0
                    var spaceId = 0
                    var projectName = ""
                    var floorName: String? = ""
                    var areaName = ""
                    // Walks the first three level types and takes the ticked address of each: the
                    // first level gives projectName, the second gives floor_id and floorName, and
                    // the third gives spaceId and areaName.
                    viewModel.meet_select_dicts.value!!.workSeatLevelType.forEachIndexed { index, s ->
                        roomLevels.filter { it.first == s }.apply {
                            when (index) {
                                0 -> {
                                    this[0].second?.forEach {
                                        if (it.checked) {
                                            projectName = it.spaceName
                                        }
                                    }
                                }
                                1 -> {
                                    this[0].second?.forEach {
                                        if (it.checked) {
                                            floor_id = it.id
                                            floorName = it.spaceName
                                        }
                                    }
                                }
                                2 -> {
                                    this[0].second?.forEach {
                                        if (it.checked) {
                                            spaceId = it.id
                                            areaName = it.spaceName
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Submission needs a ticked second-level address and a chosen leaf location.
                    if (floor_id != 0 && requireView().findViewById<TextView>(R.id.addr_option).tag != null) {
                        var shownArea = ""
                        // areaName is dropped when it equals the leaf name already in addr_option,
                        // so the leaf name, which is appended at the end, appears once in the
                        // location text.
                        if(areaName!=requireView().findViewById<TextView>(R.id.addr_option).text){
                            shownArea = areaName
                        }
                        // The loading indicator is hidden by the order_station observer.
                        showLoading("数据提交中")
                        val location = if(shownArea==requireView().findViewById<TextView>(R.id.addr_option).text) "${projectName} ${floorName}" else "${projectName} ${floorName} ${shownArea}"
                        viewModel.order_station(
                            StationOrder(
                                startTime, endTime, stationOrderItems,
                                getProjectId().toString(), floor_id, spaceId,
                                requireView().findViewById<TextView>(R.id.addr_option).tag.toString().toInt(),
                                "$location ${requireView().findViewById<TextView>(R.id.addr_option).text}"
                            )
                        )
                    } else {
                        ToastUtil.toast("请先选择位置")
                    }
                } else {
                    ToastUtil.toast("请选择要预约的工位")
                }
            }
        }
        requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).also {
            // Pull-to-refresh reuses the same query, which does nothing but stop the spinner when
            // no location is chosen.
            it.setOnRefreshListener {
                refreshList()
            }
        }
    }

    /**
     * Returns the appProId of the first checked project, or 0 when the list is null, empty or has
     * no checked entry.
     */
    private fun getProjectId():Int{
        return if (viewModel.projects.value!=null && viewModel.projects.value!!.isNotEmpty()) (viewModel.projects.value!!.firstOrNull{ it.checked }?.appProId ?: 0) else 0
    }

    /**
     * True when the calendar day is today or later, compared against the start of today parsed
     * from dateToNormal.
     */
    private fun moreThanToday(calendar: Calendar):Boolean{
        val d = Date(calendar.timeInMillis)
        return (d >= DateTimeUtil.stringToSimpleDate(DateTimeUtil.dateToNormal()))
    }

    /**
     * Queries stations only for a chosen leaf location and the current time range; without a
     * location it clears both lists locally and stops the spinner, because there is nothing to
     * query.
     */
    private fun refreshList(){
        if(requireView().findViewById<TextView>(R.id.addr_option).tag!=null){
            if(!requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing){
                requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing = true
            }
            val startTime = if (requireView().findViewById<TextView>(R.id.time_option).tag != null) requireView().findViewById<TextView>(
                R.id.time_option
            ).tag.toString().split(",")[0] else "${DateTimeUtil.dateToNormal()} 08:00:00"
            val endTime = if (requireView().findViewById<TextView>(R.id.time_option).tag != null) requireView().findViewById<TextView>(
                R.id.time_option
            ).tag.toString().split(",")[1] else "${DateTimeUtil.dateToNormal()} 18:00:00"
            viewModel.station_list(getProjectId(),requireView().findViewById<TextView>(R.id.addr_option).tag.toString().toInt(),startTime,endTime)
        }
        else{
            datas.clear()
            stationAdapter?.notifyDataSetChanged()
            selectStations.clear()
            mAdapter?.notifyDataSetChanged()
            requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing = false
        }
    }

    /**
     * Builds one level list of the location popup, registers its adapter in adapters and tags the
     * RecyclerView with that adapter's index so clicks can find their sibling entries.
     */
    private fun setRoomLevel(
        data: List<RoomAddr>,
        recycler_view: RecyclerView
    ):BaseRecyclerAdapter<RoomAddr>{
        val adapter =
            BaseRecyclerAdapter(
                requireContext(),
                data,
                R.layout.item_addr,
                object : ItemHandleCallBack<RoomAddr> {
                    override fun handle(
                        holder: BaseRecyclerViewHolder,
                        item: RoomAddr,
                        position: Int,
                    ) {
                        holder.getView<ImageView>(R.id.status)?.also {
                            // The check mark appears only on a ticked leaf address; ticked
                            // non-leaf entries are marked by their text colour alone.
                            if(item.nextType==null && item.checked) it.visibility = View.VISIBLE else it.visibility = View.GONE
                            if(item.checked){
                                it.setImageResource(R.drawable.icon_team_checked)
                            }
                        }
                        holder.getView<TextView>(R.id.name)?.also {
                            it.text = item.spaceName
                            if(item.checked){
                                it.setTextColor(it.color(R.color.tsl_blue_color))
                            }
                            else{
                                it.setTextColor(it.color(R.color.tsl_text_color33))
                            }
                            it.setOnClickListener {
                                if(!item.checked) {
                                    // Choosing an entry first unticks every sibling in the same
                                    // level, so at most one entry per level is ticked.
                                    adapters[recycler_view.tag.toString().toInt()].getData().forEach {
                                        it.checked = false
                                    }
                                    item.checked = !item.checked
                                    // A non-leaf choice clears the chosen location and both
                                    // station lists, then requests the next level with this
                                    // entry's id; the station_address observer fills the deeper
                                    // lists.
                                    if(item.nextType!=null){
                                        datas.clear()
                                        selectStations.clear()
                                        stationAdapter?.notifyDataSetChanged()
                                        mAdapter?.notifyDataSetChanged()
                                        requireView().findViewById<TextView>(R.id.addr_option).also{
                                            it.text = "位置"
                                            it.tag = null
                                        }
                                        viewModel.station_address(
                                            getProjectId(), item.nextType ?: "", item.id
                                        )
                                    }else{
                                        // A leaf choice becomes the location: its name is the
                                        // label, its id is the tag, and the grid is reloaded.
                                        requireView().findViewById<TextView>(R.id.addr_option).also{
                                            it.text = item.spaceName.toString()
                                            it.tag = item.id
                                        }
                                        BasePopWindow.hide()
                                        refreshList()
                                    }
                                    adapters[recycler_view.tag.toString().toInt()].notifyDataSetChanged()
                                }else{
                                    // Tapping an already ticked leaf clears the location and
                                    // empties the grid; tapping an already ticked non-leaf does
                                    // nothing.
                                    if(item.nextType==null){
                                        item.checked = false
                                        requireView().findViewById<TextView>(R.id.addr_option).also{
                                            it.text = "位置"
                                            it.tag = null
                                        }
                                        BasePopWindow.hide()
                                        refreshList()
                                    }
                                }
                            }
                        }
                    }
                }
            )
        recycler_view.also {
            val manager = LinearLayoutManager(requireActivity())
            it.layoutManager = manager
            adapter.setEmpty(false)
            it.adapter = adapter
            // The tag is read before add, so it equals this adapter's index in adapters.
            it.tag = adapters.size
            adapters.add(adapter)
        }
        return adapter
    }

    /**
     * Shows a dialog that cannot be cancelled, with the message and one confirm button that only
     * dismisses it.
     */
    private fun showConfirm(message: String) {
        val dialog = BaseDialog.getInstance()
        dialog.setResourceLayoutId(R.layout.dialog_meet_confirm)
        dialog.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                view.findViewById<TextView>(R.id.message).text = message
                val confirm = view.findViewById<View>(R.id.confirm)
                confirm.setDebounceClickListener {
                    dialog.dismiss()
                }
            }
        })
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "message_dialog")
    }

}
