/*
 * Shows a filterable list of meeting rooms and feeds it from a RoomViewModel shared with the host
 * activity. Each filter control (sort, capacity, device, location) keeps its chosen code in its
 * view tag, and refreshList reads those tags plus the search box to ask the view model for a new
 * list. Observers on projects, meet_select_dicts, meet_list and room_address push results back
 * into the UI. A new selection dictionary resets the location filter and requests the first
 * location level, and each room_address reply fills its level and empties deeper ones. init must
 * run before any other method, because it assigns viewModel.
 */
package com.garneto.main.ui.room.frags

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.transition.TransitionManager

import com.jakewharton.rxbinding.view.RxView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.hideInput
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.MeetBase
import com.garneto.main.data.ktdomain.MeetListItem
import com.garneto.main.data.ktdomain.RoomAddr
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.ui.room.RoomDtlActivity
import com.garneto.main.utils.BasePopWindow
import com.garneto.main.utils.Stagger
import com.garneto.main.viewmodels.RoomViewModel
import com.garneto.main.widget.ClearEditText
import com.garneto.main.widget.dialog.ListOptionPopWindow

import java.util.concurrent.TimeUnit

/**
 * Fragment that wires the meeting room list, its filters and the location popup in init, and
 * reloads the list through refreshList whenever a filter changes.
 */
class MeetFragment : BaseFragment() {
    override fun getLayoutResID(): Int = R.layout.fragment_meet
    lateinit var viewModel: RoomViewModel
    /**
     * Set to 1 whenever the list restarts and incremented by the load-more listener, which init
     * disables.
     */
    private var cur_page = 10
    private var adapter: BaseRecyclerAdapter<MeetListItem>? = null
    /**
     * One pair per location level type name, holding the addresses last received for that level;
     * the room_address observer replaces any earlier entry with the same name, and a new selection
     * dictionary clears the list.
     */
    var roomLevels = arrayListOf<Pair<String, List<RoomAddr>?>>()
    /**
     * Adapters of the location popup's level lists, where the position in this list equals the
     * level index and the tag stored on each RecyclerView; the popup clears it each time it is
     * built.
     */
    var adapters = arrayListOf<BaseRecyclerAdapter<RoomAddr>>()
    /**
     * This returns 0 when no projects are loaded or none is checked.
     */
    fun getProjectId(): Int {
        if (viewModel.projects.value.isNullOrEmpty()) {
            return 0
        } else {
            // If several projects are checked, the first one in list order wins.
            return viewModel.projects.value!!.firstOrNull { it.checked }?.appProId ?: 0
        }
    }

    fun refreshList() {
        // Unset filters fall back to fixed defaults: sort and device send "", capacity and
        // location send 0. Capacity and location tags must hold integer text, for example a tag of
        // "12" becomes 12, otherwise toInt throws NumberFormatException.
        val search = requireView().findViewById<ClearEditText>(R.id.search_meet).text.toString()
        val auto = requireView().findViewById<TextView>(R.id.auto_option).tag ?: ""
        val people_number = requireView().findViewById<TextView>(R.id.number_option).tag ?: "0"
        val device = requireView().findViewById<TextView>(R.id.device_option).tag ?: ""
        val room_addr = requireView().findViewById<TextView>(R.id.addr_option).tag ?: 0
        viewModel.meet_list(
            getProjectId(),
            search,
            auto.toString(),
            people_number.toString().toInt(),
            device.toString(),
            room_addr.toString().toInt()
        )
    }

    /**
     * Binds one location level's addresses to a list in the popup and registers its adapter in
     * adapters, so a click can redraw its own level and request the next one through the view
     * model.
     */
    fun setRoomLevel(
        data: List<RoomAddr>,
        recycler_view: RecyclerView
    ): BaseRecyclerAdapter<RoomAddr> {
        var adapter =
            BaseRecyclerAdapter(requireContext(), data, R.layout.item_addr, object : ItemHandleCallBack<RoomAddr> {
                override fun handle(holder: BaseRecyclerViewHolder, item: RoomAddr, position: Int) {
                    holder.getView<View>(R.id.status)?.let {
                        it as ImageView
                        // The check icon appears only on a checked leaf entry, one whose nextType
                        // is null; checked intermediate entries show only the blue name.
                        if (item.nextType == null && item.checked) {
                            it.visibility = View.VISIBLE
                        } else {
                            it.visibility = View.GONE
                        }
                        if (item.checked) {
                            it.setImageResource(R.drawable.icon_team_checked)
                        }
                    }
                    holder.getView<View>(R.id.name)?.let {
                        it as TextView
                        it.text = item.spaceName
                        if (item.checked) {
                            it.setTextColor(it.color(R.color.tsl_blue_color))
                        } else {
                            it.setTextColor(it.color(R.color.tsl_text_color33))
                        }
                        it.setOnClickListener {
                            // Selecting a new entry makes this level single-choice: all siblings
                            // are unchecked first, then this one is checked.
                            if (!item.checked) {
                                data.forEach {
                                    it.checked = false
                                }
                                item.checked = !item.checked
                                // A leaf entry completes the location filter: its name becomes the
                                // label, its id becomes the tag, the popup closes and the list
                                // reloads. An intermediate entry clears the filter and requests
                                // its children, which come back through the room_address observer.
                                if (item.nextType == null) {
                                    requireView().findViewById<TextView>(R.id.addr_option)
                                        .setText("${item.spaceName}")
                                    requireView().findViewById<TextView>(R.id.addr_option)
                                        .setTag(item.id)
                                    BasePopWindow.hide()
                                    refreshList()
                                } else {
                                    requireView().findViewById<TextView>(R.id.addr_option).setText("位置")
                                    requireView().findViewById<TextView>(R.id.addr_option).setTag(null)
                                    viewModel.room_address(getProjectId(), item.nextType ?: "", item.id)
                                }
                                // The tag was set in setRoomLevel to this level's index in
                                // adapters, so only this level's list is redrawn.
                                adapters[recycler_view.tag.toString().toInt()].notifyDataSetChanged()

                            } else {
                                // Clicking an already checked entry unchecks it and clears the
                                // filter only for a leaf; a checked intermediate entry stays
                                // checked and nothing happens.
                                if (item.nextType == null) {
                                    item.checked = false
                                    requireView().findViewById<TextView>(R.id.addr_option).setText("位置")
                                    requireView().findViewById<TextView>(R.id.addr_option).setTag(null)
                                    BasePopWindow.hide()
                                    refreshList()
                                }
                            }

                        }
                    }

                }

            })
        recycler_view.layoutManager = LinearLayoutManager(requireActivity())
        adapter.setEmpty(false)
        recycler_view.adapter = adapter
        // The tag is taken before the add, so the first level gets 0, the second 1, and so on,
        // matching its index in adapters.
        recycler_view.setTag(adapters.size)
        adapters.add(adapter)
        return adapter
    }

    override fun init() {
        // Scoped to the activity, so every fragment of the same activity sees the same project,
        // dictionary and list data.
        viewModel = ViewModelProvider(requireActivity()).get(RoomViewModel::class.java)
        requireView().findViewById<RecyclerView>(R.id.list_meet).layoutManager = LinearLayoutManager(requireContext())
        // Starts from the current meet_list value, or an empty list when none has arrived yet.
        adapter = BaseRecyclerAdapter(requireContext(), viewModel.meet_list.value
            ?: listOf(), R.layout.item_meet_reservation, object : ItemHandleCallBack<MeetListItem> {
            override fun handle(holder: BaseRecyclerViewHolder, item: MeetListItem, position: Int) {
                // fullState values 1, 2 and 3 pick the status background; other values set no
                // background here.
                item.fullState.let {
                    when (it) {
                        1 -> {
                            holder.getView<View>(R.id.meet_status)?.setBackgroundResource(R.drawable.meet_status_bg)
                        }
                        2 -> {
                            holder.getView<View>(R.id.meet_status)?.setBackgroundResource(R.drawable.meet_status_bg_half)
                        }
                        3 -> {
                            holder.getView<View>(R.id.meet_status)?.setBackgroundResource(R.drawable.meet_status_bg_all)
                        }
                    }
                }

                holder.getView<View>(R.id.item_meet_view)?.let {
                    // Only the first click in each one-second window opens the room detail, which
                    // gets the current project id, the room id and the device dictionary.
                    RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        RoomDtlActivity.launch(
                            requireContext(),
                            getProjectId(),
                            item.id,
                            viewModel.meet_select_dicts.value?.deviceRequire
                        )
                    }
                }
                holder.getView<View>(R.id.meet_name)?.let {
                    it as TextView
                    it.text = item.name
                }
                holder.getView<View>(R.id.meet_addr)?.let {
                    it as TextView
                    it.text = item.address ?: "未知位置"
                }
                holder.getView<View>(R.id.meet_status)?.let {
                    it as TextView
                    // Maps the same fullState codes to status text, with empty text for any other
                    // value.
                    it.text = item.fullState.let {
                        when (it) {
                            1 -> {
                                "今日空闲"
                            }
                            2 -> {
                                "今日部分占用"
                            }
                            3 -> {
                                "今日全部占用"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                }
                holder.getView<View>(R.id.list_devices)?.let { devices ->
                    devices as RecyclerView
                    // deviceRequire is a comma-separated list of device ids, for example "1,3"
                    // gives two cells in a four-column grid; null gives no cells.
                    var data = item.deviceRequire?.split(",")
                    devices.layoutManager = GridLayoutManager(requireContext(), 4).apply {
                        orientation = GridLayoutManager.VERTICAL
                    }
                    val deviceAdapter = BaseRecyclerAdapter(requireContext(), data ?: listOf(), R.layout.item_device, object :
                            ItemHandleCallBack<String> {
                        override fun handle(holder: BaseRecyclerViewHolder, item: String, position: Int) {
                            holder.getView<View>(R.id.device)?.let {
                                it as TextView
                                // Each id is looked up in the dictionary's device list, and an id
                                // with no match leaves the cell unchanged. The dictionary must
                                // already be loaded, or the !! throws.
                                var dts = viewModel.meet_select_dicts.value!!.deviceRequire.filter { it.id == item }
                                if (dts.isNotEmpty()) {
                                    var drawable: Drawable = devices.resources.getDrawable(dts[0].drawable)
                                    drawable.setBounds(
                                        0,
                                        0,
                                        drawable.minimumWidth,
                                        drawable.minimumHeight
                                    )//必须设置图片大小，否则不显示
                                    it.setCompoundDrawables(drawable, null, null, null)
                                    it.text = dts[0].name
                                }
                            }
                        }

                    })
                    deviceAdapter.setEmpty(false)
                    devices.adapter = deviceAdapter
                }
                holder.getView<View>(R.id.meet_person_number)?.let {
                    it as TextView
                    // A null capacity shows the "无限制" placeholder inside the sentence instead of a
                    // number.
                    it.text = "可容纳${item.mostPerson ?: "无限制"}人"
                }
            }
        })
        // Text and icon the adapter uses for its empty state.
        adapter?.setEmpty_text("暂无可用会议室", R.drawable.icon_empty_meet)
        requireView().findViewById<RecyclerView>(R.id.list_meet).adapter = adapter

        // The list is reloaded only once projects exist.
        viewModel.projects.observe(this) {
            if (!it.isNullOrEmpty()) {
                cur_page = 1
                refreshList()
            }
        }
        // A new dictionary invalidates the location filter and any cached levels, reloads the
        // list, then requests the first level type with no parent id. For example, level types
        // ["a","b","c"] lead to a request for "a".
        viewModel.meet_select_dicts.observe(this) {
            requireView().findViewById<TextView>(R.id.addr_option).tag = null
            requireView().findViewById<TextView>(R.id.addr_option).setText("位置")
            roomLevels.clear()
            cur_page = 1
            refreshList()
            if (it != null) {
                if (!it.meetingRoomLevelType.isNullOrEmpty()) {
                    viewModel.room_address(getProjectId(), it.meetingRoomLevelType[0])
                }
            }
        }
        // Each add is reported as finished and then as starting before the default add animation
        // is queued.
        requireView().findViewById<RecyclerView>(R.id.list_meet).itemAnimator = object : DefaultItemAnimator() {
            override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
                dispatchAddFinished(holder)
                dispatchAddStarting(holder)
                return super.animateAdd(holder)
            }
        }
        viewModel.meet_list.observe(this) {
            // Ends the pull-to-refresh spinner first, then starts a staggered transition so the
            // data change below animates; a null or empty result becomes an empty list.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            TransitionManager.beginDelayedTransition(
                requireView().findViewById<RecyclerView>(R.id.list_meet),
                Stagger(),
            )
            if (!it.isNullOrEmpty()) {
                adapter?.changeData(it)
            } else {
                adapter?.changeData(listOf())
            }

        }
        // Each reply pairs a level type name with its addresses. The addresses get the next
        // level's type as nextType, or null on the last level, which makes them leaves. For
        // example, types ["a","b","c"] and a reply for "b" give index 1 and nextType "c", while a
        // reply for "c" gives null.
        viewModel.room_address.observe(this) { pair ->
            if (pair != null) {
                viewModel.meet_select_dicts.value!!.meetingRoomLevelType.forEachIndexed { index, s ->
                    if (s == pair.first) {
                        var next_type = viewModel.meet_select_dicts.value!!.meetingRoomLevelType
                        pair.second?.forEach {
                            it.nextType = if (next_type.size > index + 1) next_type[index + 1] else null
                        }
                        var current_data =
                            roomLevels.filter { it.first == pair.first }
                        // Replaces the cached entry for this level so roomLevels keeps at most one
                        // entry per type.
                        roomLevels.removeAll(current_data)
                        roomLevels.add(pair)
                        // Only when the popup is open with a list for this level is it refreshed,
                        // and every deeper level is emptied so children of an earlier choice
                        // disappear.
                        if (adapters.size > index) {
                            adapters[index].changeData(pair.second ?: listOf())
                            if (adapters.size > index + 1) {
                                for (i in index + 1 until adapters.size) {
                                    adapters[i].changeData(listOf())
                                }
                            }
                        }
                    }
                }
            }
        }
        // Pull-to-refresh restarts from page 1 and clears the no-more-data state before reloading.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            cur_page = 1
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            refreshList()
        }
        // With load-more disabled, the load-more listener below does not fire while this setting
        // holds.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)

        requireView().findViewById<ClearEditText>(R.id.search_meet)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // A search action reloads the list and hides the keyboard, returning false;
                    // every other action returns true.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        cur_page = 1
                        refreshList()
                        requireView().findViewById<ClearEditText>(R.id.search_meet).hideInput()
                        return false
                    }
                    return true
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            cur_page++
            refreshList()
        }
        // Sort options are built once per init, so their checked flags persist between popup
        // openings; the first starts checked.
        var auto_option_data = listOf<VisitorType>(
            VisitorType("smart", "智能", true),
            VisitorType("most_person", "容纳人数"),
            VisitorType("device_num", "设备数量"),
            VisitorType("distance", "距离")
        )
        requireView().findViewById<TextView>(R.id.auto_option).setDebounceClickListener {
            ListOptionPopWindow<VisitorType>().with(
                requireContext(),
                auto_option_data,
                object : ListOptionPopWindow.OnItemClick<VisitorType> {
                    override fun getCode(tag: VisitorType): String = tag.id

                    override fun getName(tag: VisitorType): String = tag.name

                    override fun isChecked(tag: VisitorType): Boolean = tag.checked

                    // Sort is single-choice without a toggle: picking the already checked option
                    // keeps it checked and still reloads the list.
                    override fun onClick(tag: VisitorType) {
                        requireView().findViewById<TextView>(R.id.auto_option).setText(tag.name)
                        requireView().findViewById<TextView>(R.id.auto_option).setTag(tag.id)
                        auto_option_data.forEach { it.checked = false }
                        tag.checked = true
                        refreshList()
                    }
                }
            ).show(requireView().findViewById(R.id.auto_option))
        }
        requireView().findViewById<TextView>(R.id.addr_option).setDebounceClickListener {
            // The location popup opens only after at least one level has arrived through
            // room_address.
            if (roomLevels.isNullOrEmpty()) {
                ToastUtil.toast("没有位置数据")
                return@setDebounceClickListener
            }
            BasePopWindow.with(requireContext(), R.layout.pop_position,
                object : BasePopWindow.PopWindowHandleViewListener {
                    override fun handView(view: View) {
                        // Clearing adapters restarts the indices at 0 so each setRoomLevel call
                        // gets a tag equal to its level index. A level with no cached addresses
                        // gets an empty list, and level types beyond index 2 get no list.
                        adapters.clear()
                        viewModel.meet_select_dicts.value!!.meetingRoomLevelType.forEachIndexed { index, s ->
                            var data = roomLevels.filter { it.first == s }.run {
                                if (isEmpty()) {
                                    listOf<RoomAddr>()
                                } else {
                                    this[0].second
                                }
                            }
                            if (index == 0) {
                                var recycler_view = view.findViewById<RecyclerView>(R.id.list_county)
                                setRoomLevel(data ?: listOf(), recycler_view)
                            } else if (index == 1) {
                                var recycler_view = view.findViewById<RecyclerView>(R.id.list_area)
                                setRoomLevel(data ?: listOf(), recycler_view)
                            } else if (index == 2) {
                                var recycler_view = view.findViewById<RecyclerView>(R.id.list_floor)
                                setRoomLevel(data ?: listOf(), recycler_view)
                            }
                        }

                    }
                }
            ).show(requireView().findViewById(R.id.addr_option))

        }
        requireView().findViewById<TextView>(R.id.number_option).setDebounceClickListener {
            // The capacity popup needs a loaded dictionary with at least one capacity option.
            if (viewModel.meet_select_dicts.value == null || viewModel.meet_select_dicts.value!!.mostPerson.isNullOrEmpty()) {
                ToastUtil.toast("数据为空")
                return@setDebounceClickListener
            }
            ListOptionPopWindow<MeetBase>().with(
                requireContext(),
                viewModel.meet_select_dicts.value!!.mostPerson,
                object : ListOptionPopWindow.OnItemClick<MeetBase> {
                    override fun getCode(tag: MeetBase): String = tag.id

                    override fun getName(tag: MeetBase): String = tag.name

                    override fun isChecked(tag: MeetBase): Boolean = tag.checked

                    override fun onClick(tag: MeetBase) {
                        // Picking a new option unchecks the others and stores its id in the tag.
                        // Picking the checked one unchecks it and clears the tag, so refreshList
                        // sends 0.
                        if (!tag.checked) {
                            viewModel.meet_select_dicts.value!!.mostPerson.forEach {
                                it.checked = false
                            }
                            requireView().findViewById<TextView>(R.id.number_option).setText(tag.name)
                            requireView().findViewById<TextView>(R.id.number_option).setTag(tag.id)
                            tag.checked = true
                        } else {
                            tag.checked = false
                            requireView().findViewById<TextView>(R.id.number_option).setText("可容纳人数")
                            requireView().findViewById<TextView>(R.id.number_option).setTag(null)
                        }
                        refreshList()
                    }
                }
            ).show(requireView().findViewById(R.id.number_option))
        }
        requireView().findViewById<TextView>(R.id.device_option).setDebounceClickListener {
            // The device popup needs a loaded dictionary with at least one device option.
            if (viewModel.meet_select_dicts.value == null || viewModel.meet_select_dicts.value!!.deviceRequire.isNullOrEmpty()) {
                ToastUtil.toast("数据为空")
                return@setDebounceClickListener
            }
            ListOptionPopWindow<MeetBase>().with(requireContext(), viewModel.meet_select_dicts.value!!.deviceRequire,
                object : ListOptionPopWindow.OnItemClick<MeetBase> {
                    override fun getCode(tag: MeetBase): String = tag.id

                    override fun getName(tag: MeetBase): String = tag.name

                    override fun isChecked(tag: MeetBase): Boolean = tag.checked

                    override fun onClick(tag: MeetBase) {
                        // Same toggle as capacity, except a cleared tag makes refreshList send an
                        // empty device code.
                        if (!tag.checked) {
                            viewModel.meet_select_dicts.value!!.deviceRequire.forEach {
                                it.checked = false
                            }
                            tag.checked = true
                            requireView().findViewById<TextView>(R.id.device_option).setText(tag.name)
                            requireView().findViewById<TextView>(R.id.device_option).setTag(tag.id)
                        } else {
                            tag.checked = false
                            requireView().findViewById<TextView>(R.id.device_option).setText("设备")
                            requireView().findViewById<TextView>(R.id.device_option).setTag(null)
                        }
                        refreshList()
                    }
                }).show(requireView().findViewById(R.id.device_option))
        }
    }
}
