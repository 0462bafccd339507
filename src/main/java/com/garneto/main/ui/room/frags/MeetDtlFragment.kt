/*
 * Shows the details of one meeting room booking and lets a pending one be cancelled. On init it
 * sets up two four-column grids, one for attachments and one for required devices, and asks
 * RoomViewModel for the booking using the project_id and meet_id arguments. The meet_dtl observer
 * fills the text views, refills the shared devices and fujians lists in place, and notifies the
 * grid adapters. A second observer appends device metadata to dict_device so device cells can show
 * an icon and a name. Cancelling goes through a confirm dialog to cancel_meet, whose observer sets
 * the activity result and reloads the booking on success.
 */
package com.garneto.main.ui.room.frags

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.MeetBase
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.viewmodels.RoomViewModel
import java.text.SimpleDateFormat
import java.util.Date

class MeetDtlFragment : BaseFragment() {
    private val viewModel: RoomViewModel by viewModels()
    /**
     * Lookup table for the device cells, matched by id against the strings in devices. loadData
     * replaces it with the list from the arguments if they carry one, and the meet_select_dicts
     * observer appends to it.
     */
    private var dict_device: ArrayList<MeetBase> = ArrayList()
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_meet_dtl
    }
    /**
     * Backing lists for the two grids. They are cleared and refilled in place because the adapters
     * built in init hold these same list objects.
     */
    private val devices = ArrayList<String>()
    private val fujians = ArrayList<ImageData>()
    override fun init() {
        requireView().findViewById<TextView>(R.id.title_text).text = "会议室详情"
        val back = requireView().findViewById<ImageView>(R.id.icon_back)
        back.setDebounceClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<View>(R.id.title_line).visibility = View.GONE
        // Each booking result refills the whole screen. hideLoading runs after the block, so the
        // spinner also clears when the value is null.
        viewModel.meet_dtl.observe(this) {
            it?.run {
                requireView().findViewById<TextView>(R.id.meet_name).text = room?.name
                requireView().findViewById<TextView>(R.id.meet_address).text =
                    room?.address
                requireView().findViewById<TextView>(R.id.meet_man).text =
                    "可容纳${room?.mostPerson ?: "无限制"}人"
                // For example, "1,3" gives two cells. An empty string gives one "" entry, which
                // matches no dictionary id, so that cell keeps its layout defaults.
                val device_list = room?.deviceRequire?.split(",")
                devices.clear()
                if (device_list != null) devices.addAll(device_list)
                val list1 = requireView().findViewById<RecyclerView>(R.id.list_device)
                // The adapter is only assigned later in init, so a null adapter is tolerated here.
                list1.adapter?.notifyDataSetChanged()

                requireView().findViewById<TextView>(R.id.meet_title).text =
                    this.title
                requireView().findViewById<TextView>(R.id.meet_content).text =
                    this.meetingDesc
                owner?.run {
                    requireView().findViewById<TextView>(R.id.meet_owner).text =
                        this.name
                    // An 11-digit number such as 13812345678 shows as 138****5678. Anything past
                    // the eleventh character is dropped, and shorter numbers are shown unmasked.
                    requireView().findViewById<TextView>(R.id.meet_phone).text =
                        if ((phone?.length ?: 0) >= 11) "${phone?.substring(0, 3)}****${phone?.substring(7, 11)}" else phone
                    requireView().findViewById<TextView>(R.id.meet_owner_company)
                        .text = company?.name
                }
                // A null attendee name becomes the text "null" through toString.
                requireView().findViewById<TextView>(R.id.meet_mans).text =
                    attendees?.joinToString(",") { attendeesList -> attendeesList.name.toString() }
                requireView().findViewById<TextView>(R.id.meet_time).run {
                    // Falls back to the raw time strings when either time cannot be parsed
                    text = try {
                        // The !! makes a failed parse throw, which sends control to the catch
                        // fallback. The begin time shows month/day and time, while the end time
                        // shows only hours and minutes.
                        DateTimeUtil.stringToSimpleDateTime(beginTime)!!.let {
                            DateTimeUtil.dateToString(
                                it,
                                SimpleDateFormat("MM/dd HH:mm")
                            )
                        } + "-" + DateTimeUtil.stringToSimpleDateTime(endTime)!!.let {
                            DateTimeUtil.dateToString(
                                it,
                                SimpleDateFormat("HH:mm")
                            )
                        }

                    } catch (e: Exception) {
                        "${beginTime}-${endTime}"
                    }

                }
                // A null or empty meetingDoc yields no attachments. "a.jpg, b.jpg" yields two
                // entries, trimmed below. A blank string like " " is not empty, so it yields one
                // entry that is empty after trimming.
                val doc = meetingDoc?.run {
                    if (this != "") {
                        this.split(",")
                    } else {
                        listOf()
                    }
                } ?: listOf()
                fujians.clear()
                if (doc.isNotEmpty()) {
                    // The list index is stored in each ImageData, and every entry starts
                    // unchecked.
                    doc.forEachIndexed { index, s ->
                        fujians.add(ImageData(s.trim(), false, index))
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.meet_fujian).adapter?.notifyDataSetChanged()
                // Only meetings still pending approval can be cancelled
                val str = when (status) {
                    // Statuses 10, 20, 30 and 40 label the booking approved, rejected, cancelled
                    // and expired, and all of them hide the button. Every other value, null
                    // included, falls to else, which shows the button and labels the booking
                    // pending approval.
                    10 -> {
                        requireView().findViewById<Button>(R.id.meet_btn).visibility =
                            View.GONE
                        "同意"
                    }

                    20 -> {
                        requireView().findViewById<Button>(R.id.meet_btn).visibility =
                            View.GONE
                        "驳回"
                    }

                    30 -> {
                        requireView().findViewById<Button>(R.id.meet_btn).visibility =
                            View.GONE
                        "取消"
                    }

                    40 -> {
                        requireView().findViewById<Button>(R.id.meet_btn).visibility =
                            View.GONE
                        "已过期"
                    }

                    else -> {
                        requireView().findViewById<Button>(R.id.meet_btn).visibility =
                            View.VISIBLE
                        "待审批"
                    }
                }
                // The listener is reattached on every update. The booking id is converted through
                // its string form, so it must read as an integer.
                requireView().findViewById<Button>(R.id.meet_btn).setOnClickListener {
                    showConfirmDialog("是否确定取消预订?") {
                        showLoading()
                        viewModel.cancel_meet(
                            requireArguments().getInt("project_id"),
                            id.toString().toInt()
                        )
                    }
                }
                requireView().findViewById<TextView>(R.id.attendance).text = str
                requireView().findViewById<TextView>(R.id.result_content).text =
                    auditContent
                requireView().findViewById<TextView>(R.id.audit_time).text =
                    (DateTimeUtil.stringToSimpleDateTime(auditTime) ?: Date()).run {
                        DateTimeUtil.dateToString(
                            this,
                            SimpleDateFormat("yyyy/MM/dd HH:mm")
                        )
                    }
            }
            hideLoading()
        }
        loadData()
        viewModel.cancel_meet.observe(this) {
            // RESULT_OK is set on every cancel response, failed ones included, so the calling
            // activity sees it once any cancel attempt has returned.
            requireActivity().setResult(Activity.RESULT_OK)
            hideLoading()
            if (it?.code == 200) {
                ToastUtil.toast("取消会议成功")
                // Reloading fetches the new status, and the status switch then hides the cancel
                // button.
                loadData()
            } else {
                ToastUtil.toast(it?.message ?: "取消会议失败")
            }
        }
        val list1 = requireView().findViewById<RecyclerView>(R.id.meet_fujian)
        // Attachments are laid out four per row, scrolling vertically.
        val layout1 = GridLayoutManager(requireActivity(), 4)
        layout1.orientation = LinearLayoutManager.VERTICAL
        list1.layoutManager = layout1
        list1.adapter = BaseRecyclerAdapter(
            requireActivity(),
            fujians,
            R.layout.item_device,
            object : ItemHandleCallBack<ImageData> {
                override fun handle(
                    viewHolder: BaseRecyclerViewHolder,
                    item: ImageData,
                    position: Int
                ) {
                    viewHolder.getView<TextView>(R.id.device)?.run {
                        this.compoundDrawablePadding = 0
                        this.setTextColor(list1.color(R.color.tsl_blue_color))
                        // Assigning the flag replaces any other paint flags on the text. Only the
                        // underline is kept.
                        paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        // Labels are numbered from 1, so the first attachment reads 附件1.
                        text = "附件" + (position + 1)
                        val drawable = list1.resources.getDrawable(R.drawable.icon_fujian)
                        // setCompoundDrawables draws with the drawable's own bounds, so without
                        // setBounds the icon would have zero size.
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        setCompoundDrawables(drawable, null, null, null)
                    }
                    viewHolder.getView<ConstraintLayout>(R.id.device_layout)?.setDebounceClickListener {
                        // The whole list is passed on, with the tapped entry as the only checked
                        // one.
                        fujians.forEach { it.checked = false }
                        item.checked = true
                        toFragment(ImageFragment::class.java, Bundle().also {
                            it.putParcelableArrayList("images", fujians)
                        })
                    }
                }
            }).apply { setEmpty(false) }
        val list2 = requireView().findViewById<RecyclerView>(R.id.list_device)
        val layout = GridLayoutManager(requireActivity(), 4)
        layout.orientation = LinearLayoutManager.VERTICAL
        list2.layoutManager = layout
        list2.adapter = BaseRecyclerAdapter(
            requireActivity(),
            devices,
            R.layout.item_device,
            object : ItemHandleCallBack<String> {
                override fun handle(
                    viewHolder: BaseRecyclerViewHolder,
                    item: String,
                    position: Int
                ) {
                    viewHolder.getView<TextView>(R.id.device)?.run {
                        // The first dictionary entry whose id equals the device string supplies
                        // the icon and name. If the dictionary is still empty at bind time, the
                        // cell stays unset until the dictionary observer calls
                        // notifyDataSetChanged.
                        val device_img = dict_device.filter {
                            it.id == item
                        }
                        if (device_img.isNotEmpty()) {
                            val drawable =
                                list2.resources.getDrawable(device_img[0].drawable)
                            drawable.setBounds(
                                0,
                                0,
                                drawable.minimumWidth,
                                drawable.minimumHeight
                            )
                            setCompoundDrawables(drawable, null, null, null)
                            text = device_img[0].name
                        }
                    }
                }

            }).apply { setEmpty(false) }
        // loadData has already run at this point, so a dictionary passed in the arguments stops
        // this request from being sent.
        if (dict_device.isEmpty()) {
            arguments?.getInt("project_id")?.apply {
                viewModel.meet_select_dict(this)
            }
        }
        // Entries are appended without clearing, so a repeated delivery adds duplicates. Because
        // matching takes the first hit, duplicates do not change the cells.
        viewModel.meet_select_dicts.observe(this) {
            it?.run {
                this.deviceRequire?.run {
                    if (this.isNotEmpty()) {
                        dict_device.addAll(this)
                        requireView().findViewById<RecyclerView>(R.id.list_device).adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * The loading indicator shown here is hidden by the meet_dtl observer when the result arrives.
     */
    private fun loadData() {
        showLoading()
        arguments?.apply {
            // Replaces the list object only when the arguments carry one; otherwise the current
            // list, including entries appended by the dictionary observer, is kept.
            (this.getParcelableArrayList<MeetBase>("dict_device") as? ArrayList<MeetBase>)?.let { dict_device = it }
            // Bundle.getInt returns 0 when project_id is absent.
            val project_id = this.getInt("project_id")
            // A missing meet_id is requested as "0".
            val meet_id = this.getString("meet_id") ?: "0"
            viewModel.meet_dtl(
                project_id, meet_id
            )

        }
    }
}
