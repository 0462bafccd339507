/*
 * Drives a team-visit application form: init wires throttled click handlers, a plate keyboard and
 * three lists, and onActivityResult takes the project and lock-key groups picked in
 * AuthAreaActivity. Most option fields keep their chosen value in the view's tag, and a null
 * area_option.tag blocks most pickers and the submit. The project id flows from onActivityResult
 * into area_option.tag and viewModel.auth_areas_status, and the date list, pickers and base-data
 * requests read it from there afterwards. The submit handler checks fields in a fixed order,
 * builds a TeamVisitor and hands it on to HotIndustryFragment, while the team_invite observer
 * turns the outcome into a share dialog.
 */
package com.garneto.main.ui.visitor.frags

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.view.RxView
import com.king.keyboard.KingKeyboard
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.color
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.DateTime
import com.garneto.main.data.ktdomain.TeamVisitor
import com.garneto.main.data.ktdomain.VisitorTime
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.ui.visitor.AuthAreaActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.RegUtils
import com.garneto.main.viewmodels.VisitorApplyViewModel
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import com.garneto.main.widget.dialog.ActionSheetMark
import kotlinx.android.synthetic.main.fragment_team_apply.*
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps its form state in view tags plus a few lists (dates, times, car_id_strs) whose entries
 * carry checked flags or are edited in place so the adapters built on them stay in sync.
 */
class TeamApplyFragment : BaseFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so other fragments of the same activity
     * share this instance and its LiveData. It is assigned at the start of init, and any earlier
     * access fails as an uninitialized lateinit.
     */
    lateinit var viewModel: VisitorApplyViewModel

    // Request code for AuthAreaActivity
    private val AUTH_AREA_DONE = 9527

    /**
     * Built in init over the same dates list, so changes to the checked flags only need
     * notifyDataSetChanged.
     */
    lateinit var date_adapter: BaseRecyclerAdapter<DateTime>
    private lateinit var time_adapter: BaseRecyclerAdapter<VisitorTime>
    /**
     * Holds the three entries from get3Day. The first is checked in init, and date clicks keep
     * exactly one checked, which the submit handler depends on when it takes the first checked
     * date.
     */
    var dates: List<DateTime> = listOf()
    /**
     * Cleared and refilled in place by the visitor_times observer, so time_adapter keeps pointing
     * at the same list object.
     */
    private var times: ArrayList<VisitorTime> = ArrayList()
    /**
     * Created on the first showShare call and never reset here, so every later result reuses that
     * same dialog.
     */
    var stateDialog: BaseDialog? = null
    /**
     * Accepted plate numbers. Every change clears or appends in place rather than reassigning,
     * because car_id_adapter was built on this exact list. The add paths cap it at 19, and submit
     * compares its size with car_numbers.
     */
    private val car_id_strs = arrayListOf<String>()
    /**
     * Null until init creates it, which is why every use goes through a safe call.
     */
    private var car_id_adapter: BaseRecyclerAdapter<String>? = null


    /**
     * A valid plate gets the normal text color and is rejected if it is already listed. If 19
     * plates are already listed it is refused with a toast saying a team must bring fewer than 20
     * vehicles. Otherwise it is appended, the grid is refreshed and the field is cleared. Invalid
     * non-empty text turns the refuse color with an incorrect-plate toast, and an empty field does
     * nothing.
     */
    private fun addCarId(){
        if (RegUtils.isCarId(car_ids.text.toString())) {
            car_ids.setTextColor(Color.parseColor("#ff757486"))
            val carStr = car_ids.text.toString()
            if (car_id_strs.contains(carStr)) {
                ToastUtil.toast("车牌重复")
            } else {
                // With 19 entries the 20th is refused, which keeps the list consistent with
                // submit's rule that car_numbers must be below 20. The typed text stays in the
                // field.
                if (car_id_strs.size >= 19) {
                    ToastUtil.toast("团体来访车辆数应小于20辆")
                    return
                }
                car_id_strs.add(car_ids.text.toString())
                car_id_adapter?.changeData(car_id_strs)
                car_ids.setText("")
            }
        } else {
            if (car_ids.text.toString().isNotEmpty()) {
                car_ids.setTextColor(car_ids.color(R.color.color_btn_refuse))
                ToastUtil.toast("车牌号不正确")
            }
        }
    }

    /**
     * Pairs minDate and the dates at offsets 1 and 2 of calendar field 5 from
     * DateTimeUtil.getDateByOffset with their dateToShort labels. No entry is checked, so the
     * caller must mark one.
     */
    fun get3Day(minDate: Date): List<DateTime> {
        val tomorrow = DateTimeUtil.getDateByOffset(minDate, 5, 1)
        val dayAfterTomorrow = DateTimeUtil.getDateByOffset(minDate, 5, 2)
        val list = listOf(
            DateTime(minDate, DateTimeUtil.dateToShort(minDate)),
            DateTime(tomorrow, DateTimeUtil.dateToShort(tomorrow)),
            DateTime(dayAfterTomorrow, DateTimeUtil.dateToShort(dayAfterTomorrow)))
        return list
    }

    /**
     * The items, title and multi flag travel in the arguments bundle under "items", "title" and
     * "multi", while the listener is set directly on the instance. The sheet is made
     * non-cancelable and is shown on the activity's fragment manager, not the fragment's own.
     */
    private fun showActionSheet(items: ArrayList<VisitorType>, title: String, listener: ActionSheetMark.OnItemClickListener, multi: Boolean = false) {
        val bottomListDialog = ActionSheetMark.getInstance()
        bottomListDialog.setListener(listener)
        val bundle = Bundle()
        bundle.putBoolean("multi", multi)
        bundle.putString("title", title)
        bundle.putParcelableArrayList("items", items)
        bottomListDialog.arguments = bundle
        bottomListDialog.isCancelable = false
        bottomListDialog.show(requireActivity().supportFragmentManager, "action_sheet")
    }


    /**
     * On the first call this builds a non-cancelable BaseDialog with the share layout, puts it on
     * the back stack and shows it. Later calls only swap in a new ShowShareHandleView carrying the
     * flag and message, then call updateView. A null flag is passed through unchanged.
     */
    fun showShare(flag: Boolean?, msg: String = "我的分享失败了") {
        val transaction = parentFragmentManager.beginTransaction()
        val view = ShowShareHandleView(flag, msg, this)
        if (stateDialog == null) {
            stateDialog = BaseDialog.getInstance()
            stateDialog?.setResourceLayoutId(R.layout.layout_dialog_share)
            stateDialog?.setHandleView(view)
            stateDialog?.isCancelable = false
            transaction.addToBackStack(null);
            stateDialog?.show(transaction, "share_dialog")
        } else {
            stateDialog?.setHandleView(view)
            stateDialog?.updateView()
        }
    }

    /**
     * Used by BaseFragment to inflate the form; the synthetic view properties used below resolve
     * against this layout.
     */
    override fun getLayoutResID(): Int {
        return R.layout.fragment_team_apply
    }

    override fun init() {
        viewModel = ViewModelProvider(requireActivity()).get(VisitorApplyViewModel::class.java)
        // throttleFirst(2 s) drops repeat taps within two seconds of the first. Each check shows
        // one toast and returns, so only the first failing field is reported on a given tap.
        RxView.clicks(submit_bt).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请选择授权区域")
                return@subscribe
            }
            if (visitor_name.text.toString().isEmpty()) {
                ToastUtil.toast("请输入预约人")
                return@subscribe
            }
            // Only the lower bound of 2 characters is checked here, although the message mentions
            // 2 to 20.
            if (visitor_name.text.toString().isNotEmpty() && visitor_name.text.toString().length < 2) {
                ToastUtil.toast("预约人名称长度应在2-20字")
                return@subscribe
            }
            if (visitor_phone.text.toString().isEmpty()) {
                ToastUtil.toast("请输入手机号码")
                return@subscribe
            }
            if (!RegUtils.isPhone(visitor_phone.text.toString())) {
                ToastUtil.toast("请输入正确手机号码")
                return@subscribe
            }
            if (gender_option.tag == null) {
                ToastUtil.toast("请选择性别")
                return@subscribe
            }
            if (aim_company_option.tag == null) {
                ToastUtil.toast("请输入参观公司")
                return@subscribe
            }
            if (visitor_company.text.toString().isEmpty()) {
                ToastUtil.toast("请输入来访单位")
                return@subscribe
            }
            if (visitor_purpose_option.tag == null) {
                ToastUtil.toast("请选择来访单位类型")
                return@subscribe
            }
            if (industry_attr_option.tag == null) {
                ToastUtil.toast("请选择行业性质")
                return@subscribe
            }
            // The empty check short-circuits before toInt, and zero or negative head counts are
            // rejected.
            if (visitor_numbers.text.toString().isEmpty() || visitor_numbers.text.toString().toInt() <= 0) {
                ToastUtil.toast("请输入来访人数")
                return@subscribe
            }
            if (car_numbers.text.toString().isEmpty()) {
                ToastUtil.toast("请输入来访车辆数")
                return@subscribe
            }
            var carNo = car_numbers.text.toString()
            // A vehicle count of 20 or more is rejected. For example, 19 passes and 20 shows the
            // fewer-than-20 toast.
            if (carNo.toInt() >= 20) {
                ToastUtil.toast("团体来访车辆数应小于20辆")
                return@subscribe
            }
            if (car_ids.text.toString().isNotEmpty() && !RegUtils.isCarId(car_ids.text.toString())) {
                ToastUtil.toast("输入的车牌号有误")
                return@subscribe
            }
            // A valid plate still typed in the field is committed to the list before the count
            // comparison, so the user need not press add for the last one. It stays in the list
            // even if a later check fails.
            if (car_ids.text.toString().isNotEmpty() && RegUtils.isCarId(car_ids.text.toString())) {
                car_id_strs.add(car_ids.text.toString())
                car_ids.setText("")
                car_id_adapter?.changeData(car_id_strs)
            }
            // The declared vehicle count must equal the number of listed plates. For example,
            // car_numbers 3 with two plates fails, and 0 with an empty list passes.
            if (carNo.toInt() != car_id_strs.size) {
                ToastUtil.toast("车辆数与车牌号个数不一致")
                return@subscribe
            }
            if (visitor_option.tag == null) {
                ToastUtil.toast("请选择参观目的")
                return@subscribe
            }
            // A cooperation intent is required only when the visit purpose text equals "商务合作"
            // (business cooperation).
            if (visitor_option.text  == "商务合作" && cooperation_intent_option.tag == null) {
                ToastUtil.toast("请选择合作意向")
                return@subscribe
            }
            // At least one time slot must be checked. The times list is rebuilt whenever a date or
            // project changes, so an earlier pick does not survive a reload.
            if (times.none { v -> v.checked  }) {
                ToastUtil.toast("请选择参观时间")
                return@subscribe
            }
            if (reception_phone_number.text.toString().isNotEmpty() && !RegUtils.isPhone(reception_phone_number.text.toString())) {
                ToastUtil.toast("对接人员电话有误")
                return@subscribe
            }
            // The contact name and phone must be both filled or both empty. Both are prefilled
            // from the logged-in user at the end of init.
            if ((reception_phone_number.text.toString().isNotEmpty() && reception.text.toString().isEmpty()) || (reception_phone_number.text.toString().isEmpty() && reception.text.toString().isNotEmpty())) {
                ToastUtil.toast("请完整输入对接人员信息")
                return@subscribe
            }
            if (lead_option.tag == null) {
                ToastUtil.toast("请选择领导陪同需求")
                return@subscribe
            }
            if (food_option.tag == null) {
                ToastUtil.toast("请选择用餐需求")
                return@subscribe
            }
            if (meeting_option.tag == null) {
                ToastUtil.toast("请选择会议室需求")
                return@subscribe
            }
            // industry_attr_option.tag was checked above, so it is cast directly. The optional
            // cooperation and meeting-device tags fall back to empty lists.
            val industrys: ArrayList<String> = industry_attr_option.tag as ArrayList<String>
            val cooperationIntents: List<String> = if (cooperation_intent_option.tag == null) {
                listOf()
            } else {
                cooperation_intent_option.tag as ArrayList<String>
            }
            val meetingDevices: List<String> = if (meetting_device_option.tag == null) {
                listOf()
            } else {
                meetting_device_option.tag as ArrayList<String>
            }
            val otherMeettingDevice: List<String> = listOf()
            val groupIds = ArrayList<String>()
            // Collects the checked lock-key groups of the area whose projectId matches
            // area_option.tag and skips groupId 0. The checked flags are set in onActivityResult
            // from AuthAreaActivity's result.
            if (viewModel.team_auth_areas.value != null) {
                for (area in viewModel.team_auth_areas.value!!) {
                    if (area.projectId == area_option.tag.toString().toInt()) {
                        for (group in area.lockKeyGroupVos ?: continue) {
                            if (group.checked && group.groupId != 0) {
                                groupIds.add(group.groupId.toString())
                            }
                        }
                    }
                }
            }
            // The date comes from the first checked entry of dates and the clock times from the
            // first checked slot, with ":00" appended. For example, a slot with beginTime "09:00"
            // yields "<normal date> 09:00:00".
            val startTime = "${DateTimeUtil.dateToNormal(dates.filter { v -> v.checked }[0].date)} ${times.filter { v -> v.checked }[0].beginTime}:00"
            val endTime = "${DateTimeUtil.dateToNormal(dates.filter { v -> v.checked }[0].date)} ${times.filter { v -> v.checked }[0].endTime}:00"
            // The three need options become booleans by comparing their tag strings with "true",
            // and a missing face tag becomes an empty string.
            val teamVisitor = TeamVisitor(
                visitor_name.text.toString(),
                visitor_phone.text.toString(),
                gender_option.tag.toString(),
                visitor_face.tag?.toString()?: "",
                visitor_company.text.toString(),
                visitor_purpose_option.tag.toString(),
                main_lead.text.toString(),
                visitor_numbers.text.toString().toInt(),
                car_numbers.text.toString().toInt(),
                industrys, cooperationIntents, meetingDevices, otherMeettingDevice,
                startTime, endTime, aim_company_option.tag.toString(),
                aim_company_option.text.toString(), visitor_option.tag.toString(),
                reception.text.toString(), reception_phone_number.text.toString(), groupIds, area_option.tag.toString(),
                lead_option.tag.toString() == "true", food_option.tag.toString() == "true",
                meeting_option.tag.toString() == "true", car_id_strs
            )
            // area_option.tag holds the Int projectId set in onActivityResult, so the cast to Int
            // holds once the area check above has passed.
            val params = Bundle()
            params.putInt("projectId", area_option.tag as Int)
            // The built TeamVisitor does not go in the bundle. It travels inside
            // TeamInviteResultCallback, and only the project id goes to HotIndustryFragment.
            toFragment(HotIndustryFragment::class.java, params, TeamInviteResultCallback(this, teamVisitor))
        }
        // If the gender list is cached in the view model, the sheet opens. Otherwise this tap only
        // requests the "性别" base data for the project in auth_areas_status and shows nothing, so a
        // later tap opens the loaded list.
        RxView.clicks(gender_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            if (viewModel.visitor_base_gender.value != null) {
                showActionSheet(viewModel.visitor_base_gender.value!! as ArrayList<VisitorType>, "性别选择", GenderOptionClickListener(this))
            } else {
                if (viewModel.auth_areas_status.value != null) {
                    val id = viewModel.auth_areas_status.value!!
                    viewModel.visitor_base_data("性别", id)
                }
            }
        }
        // This works like the gender picker, but loads the "团体类型" base data when the list is not
        // yet cached.
        RxView.clicks(visitor_purpose_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            if (viewModel.visitor_base_com_company_type.value != null) {
                showActionSheet(viewModel.visitor_base_com_company_type.value!! as ArrayList<VisitorType>, "来访单位类型选择", VisitorPurposeOptionClickListener(this))
            } else {
                if (viewModel.auth_areas_status.value != null) {
                    val id = viewModel.auth_areas_status.value!!
                    viewModel.visitor_base_data("团体类型", id)
                }
            }
        }
        // This works like the gender picker, but loads the "团体访客类型" base data when the list is not
        // yet cached.
        RxView.clicks(visitor_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            if (viewModel.visitor_base_team_visitor_purpose.value != null) {
                showActionSheet(viewModel.visitor_base_team_visitor_purpose.value!! as ArrayList<VisitorType>, "参观目的选择", VisitorOptionClickListener(this))
            } else {
                if (viewModel.auth_areas_status.value != null) {
                    val id = viewModel.auth_areas_status.value!!
                    viewModel.visitor_base_data("团体访客类型", id)
                }
            }
        }
        // This picker is not gated on area_option.tag, because its result is what sets that tag.
        // It needs a non-empty team_auth_areas list, sent as a Parcelable list with is_team set,
        // and the reply comes back through onActivityResult under AUTH_AREA_DONE.
        RxView.clicks(area_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (viewModel.team_auth_areas.value != null && viewModel.team_auth_areas.value!!.isNotEmpty()) {
                val requestIntent = Intent(requireActivity(), AuthAreaActivity::class.java)
                requestIntent.putParcelableArrayListExtra("auth_areas", viewModel.team_auth_areas.value!! as java.util.ArrayList<out android.os.Parcelable>)
                requestIntent.putExtra("is_team", true)
                startActivityForResult(requestIntent, AUTH_AREA_DONE)
            } else {
                ToastUtil.toast("授权区域数据为空")
            }
        }
        // The face step needs the project id as well. visitor_face.tag is read at submit and
        // becomes an empty string when it was never set.
        RxView.clicks(visitor_face).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            val params = Bundle()
            params.putInt("project_id",area_option.tag as Int)
            toFragment(FaceTipsFragment::class.java, params, VisitorFaceResultCallback(this))
        }
        // Plates are typed through KingKeyboard attached to keyboardParent, with car_ids
        // registered in mode 1028.
        val keyboard = KingKeyboard(requireActivity(), keyboardParent)
        keyboard.register(car_ids, 1028)
        keyboard.setOnKeyCancelListener(object : KingKeyboard.OnKeyListener {
            override fun onKey(editText: View?, primaryCode: Int) {
                val et = editText as EditText
                val carNo = et.text.toString()
                // A plate is added only when the key code is -3 and the text is a valid plate. In
                // every other case, non-empty text is shown in the refuse color with a toast.
                val canParse = primaryCode == -3 && RegUtils.isCarId(carNo)
                val carNoValid = RegUtils.isCarId(carNo).toString()
                if (canParse) {
                    car_ids.setTextColor(Color.parseColor("#ff757486"))
                    if (car_id_strs.contains(carNo)) {
                        ToastUtil.toast("车牌重复")
                    } else {
                        // This applies the same 19-plate cap as addCarId, and the early return
                        // leaves the text in the field.
                        if (car_id_strs.size >= 19) {
                            ToastUtil.toast("团体来访车辆数应小于20辆")
                            return
                        }
                        car_id_strs.add(carNo)
                        car_id_adapter?.changeData(car_id_strs)
                        et.setText("")
                    }
                } else {
                    if (carNo.isNotEmpty()) {
                        car_ids.setTextColor(car_ids.color(R.color.color_btn_refuse))
                        ToastUtil.toast("车牌号不正确")
                    }
                }
                keyboard.register(car_ids, 1028)
            }
        })
        add_ids.setDebounceClickListener { addCarId() }
        // The accepted plates are laid out four per row.
        list_car_ids.layoutManager = GridLayoutManager(activity, 4)
        car_id_adapter = BaseRecyclerAdapter(requireActivity(), car_id_strs, R.layout.item_car_id, object : ItemHandleCallBack<String> {
            override fun handle(holder: BaseRecyclerViewHolder, item: String, position: Int) {
                (holder.getView<TextView>(R.id.car_id) as TextView?)?.text = item
                (holder.getView<TextView>(R.id.car_id) as TextView?)?.setOnClickListener {
                    // Tapping a plate removes every entry equal to it. The list is rebuilt in
                    // place, so ["A","B"] becomes ["B"] in the same list object the adapter holds.
                    var list = car_id_strs.filter { v -> v != item }
                    car_id_strs.clear()
                    car_id_strs.addAll(list)
                    car_id_adapter?.changeData(car_id_strs)
                }
            }
        })
        car_id_adapter?.setEmpty(false)
        list_car_ids.adapter = car_id_adapter
        // The lead, food and meeting pickers each offer a "true"/"false" pair. The current tag
        // preselects one, and with no tag neither item is checked.
        RxView.clicks(lead_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            val old: String = if (lead_option.tag == null) "" else lead_option.tag.toString()
            val items = arrayListOf(
                VisitorType("true", "需要", old == "true"),
                VisitorType("false", "不需要", old == "false")
            )
            showActionSheet(items, "领导陪同需求选择", LeadOptionClickListener(this))
        }
        RxView.clicks(food_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            val old: String = if (food_option.tag == null) "" else food_option.tag.toString()
            val items = arrayListOf(
                VisitorType("true", "需要", old == "true"),
                VisitorType("false", "不需要", old == "false")
            )
            showActionSheet(items, "用餐需求选择", FoodOptionClickListener(this))
        }
        RxView.clicks(meeting_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            val old: String = if (meeting_option.tag == null) "" else meeting_option.tag.toString()
            val items = arrayListOf(
                VisitorType("true", "需要", old == "true"),
                VisitorType("false", "不需要", old == "false")
            )
            showActionSheet(items, "会议需求选择", MeetingOptionClickListener(this))
        }
        // The picker opens at date_more.tag when set, else at DateTimeUtil.TODAY, and
        // DateSelectedCallback receives the chosen date.
        RxView.clicks(date_more).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            val date = (date_more.tag ?: DateTimeUtil.TODAY) as Date
            val picker = DateTimeDialog(date, true, DateSelectedCallback(this))
            picker.show(parentFragmentManager, "start_time")
        }
        list_dates.layoutManager = LinearLayoutManager(requireActivity()).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // Starting with the first date checked guarantees that submit always finds a checked date.
        dates = get3Day(DateTimeUtil.TODAY)
        dates[0].checked = true
        date_adapter = BaseRecyclerAdapter(requireActivity(), dates, R.layout.item_team_date, object : ItemHandleCallBack<DateTime> {
            override fun handle(holder: BaseRecyclerViewHolder, item: DateTime, position: Int) {
                (holder.getView<ImageView>(R.id.status) as ImageView?)?.let {
                    if (item.checked) {
                        it.setImageResource(R.drawable.icon_team_checked)
                        (holder.getView<ConstraintLayout>(R.id.container_inner) as ConstraintLayout?)?.background = resources.getDrawable(R.drawable.border_date_item)
                        (holder.getView<TextView>(R.id.month_date) as TextView?)?.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        it.setImageResource(R.drawable.icon_team_unchecked)
                        (holder.getView<ConstraintLayout>(R.id.container_inner) as ConstraintLayout?)?.background = null
                        (holder.getView<TextView>(R.id.month_date) as TextView?)?.typeface = Typeface.DEFAULT
                    }
                    (holder.getView<TextView>(R.id.month_date) as TextView?)?.apply {
                        var today:String? = null
                        // The labels compare dateToNormal strings for the current date and offsets
                        // 1 and 2 of field 5, the same offsets get3Day uses. A later match
                        // overwrites an earlier one, and a date matching none of them keeps its
                        // short label.
                        if (DateTimeUtil.dateToNormal(item.date) == DateTimeUtil.dateToNormal()) {
                            today = "今天 ${item.short}"
                        }
                        if (DateTimeUtil.dateToNormal(item.date) == DateTimeUtil.dateToNormal(DateTimeUtil.getDateByOffset(calendarField = 5, offset = 1))) {
                            today = "明天 ${item.short}"
                        }
                        if (DateTimeUtil.dateToNormal(item.date) == DateTimeUtil.dateToNormal(DateTimeUtil.getDateByOffset(calendarField = 5, offset = 2))) {
                            today = "后天 ${item.short}"
                        }
                        text = today ?: item.short
                    }
                }
                (holder.getView<CardView>(R.id.date_container) as CardView?)?.let {
                    // A date can be selected only once auth_areas_status holds a project. The tap
                    // then makes this date the single checked one, shows a loading dialog and
                    // requests its time slots. The redraw runs in both branches.
                    it.setOnClickListener {
                        if (viewModel.auth_areas_status.value != null) {
                            for (day in dates) {
                                day.checked = false
                            }
                            item.checked = true
                            showLoading("获取时间域...")
                            viewModel.visitor_times(
                                DateTimeUtil.dateToNormal(item.date),
                                viewModel.auth_areas_status.value!!
                            )
                        } else {
                            ToastUtil.toast("请先选择授权区域")
                        }
                        date_adapter.notifyDataSetChanged()
                    }
                }
            }
        })
        list_dates.adapter = date_adapter
        // The loading dialog shown by date clicks is hidden here. The slots are replaced in place,
        // so a null or empty result leaves an empty list and drops the old selection.
        viewModel.visitor_times.observe(this) {
            hideLoading()
            times.clear()
            if (!it.isNullOrEmpty()) {
                times.addAll(it)
            }
            time_adapter.changeData(times)
        }
        list_times.layoutManager = LinearLayoutManager(requireActivity()).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // The time slots reuse the date item layout and show "begin-end" in its month_date text.
        time_adapter = BaseRecyclerAdapter(requireActivity(), times, R.layout.item_team_date, object : ItemHandleCallBack<VisitorTime> {
            override fun handle(holder: BaseRecyclerViewHolder, item: VisitorTime, position: Int) {
                (holder.getView<ImageView>(R.id.status) as ImageView?)?.apply {
                    if (item.checked) {
                        setImageResource(R.drawable.icon_team_checked)
                        (holder.getView<ConstraintLayout>(R.id.container_inner) as ConstraintLayout?)?.background = this@TeamApplyFragment.resources.getDrawable(R.drawable.border_date_item)
                        (holder.getView<TextView>(R.id.month_date) as TextView?)?.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        setImageResource(R.drawable.icon_team_unchecked)
                        (holder.getView<ConstraintLayout>(R.id.container_inner) as ConstraintLayout?)?.background = null
                        (holder.getView<TextView>(R.id.month_date) as TextView?)?.typeface = Typeface.DEFAULT
                    }
                    (holder.getView<TextView>(R.id.month_date) as TextView?)?.apply {
                        text = "${item.beginTime}-${item.endTime}"
                    }
                }
                (holder.getView<CardView>(R.id.date_container) as CardView?)?.let {
                    // Tapping a slot unchecks all others, so at most one slot is checked, and
                    // submit uses it.
                    it.setOnClickListener {
                        for (time in times) {
                            time.checked = false
                        }
                        item.checked = true
                        time_adapter.notifyDataSetChanged()
                    }
                }
            }
        })
        list_times.adapter = time_adapter
        // The items come from the project's industry_nature dictionary, which onActivityResult
        // requests, and any values already in the tag start checked. The sheet is single-select
        // although the tag holds a list, and it opens empty if the dictionary has not loaded.
        RxView.clicks(industry_attr_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag != null) {
                val items = arrayListOf<VisitorType>()
                viewModel.project_dict_industry.value?.forEach {
                    items.add(VisitorType(it.dictValue, it.dictLabel, industry_attr_option.tag != null && (industry_attr_option.tag as ArrayList<String>).contains(it.dictValue)))
                }
                showActionSheet(items, "行业性质选择", IndustryAttrOptionClickListener(this), false)
            } else {
                ToastUtil.toast("请先选择授权区域")
            }
        }
        // This builds its items the same way as the industry picker, but from the cooperation
        // dictionary, and opens the sheet in multi-select mode.
        RxView.clicks(cooperation_intent_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag != null) {
                val items : ArrayList<VisitorType> = ArrayList()
                viewModel.project_dict_cooperation.value?.forEach {
                    items.add(VisitorType(it.dictValue, it.dictLabel, cooperation_intent_option.tag != null && (cooperation_intent_option.tag as ArrayList<String>).contains(it.dictValue)))
                }
                showActionSheet(items, "合作意向选择(可多选)", CooperationIntentOptionClickListener(this), true)
            } else {
                ToastUtil.toast("请先选择授权区域")
            }
        }
        // This builds its items the same way as the industry picker, but from the meeting-device
        // dictionary, and opens the sheet in multi-select mode.
        RxView.clicks(meetting_device_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag != null) {
                val items = arrayListOf<VisitorType>()
                viewModel.project_dict_meeting.value?.forEach {
                    items.add(VisitorType(it.dictValue, it.dictLabel, meetting_device_option.tag != null && (meetting_device_option.tag as ArrayList<String>).contains(it.dictValue)))
                }
                showActionSheet(items, "会议室设备选择(可多选)", MeettingDeviceOptionClickListener(this), true)
            } else {
                ToastUtil.toast("请先选择授权区域")
            }
        }
        // Companies are matched to the tag by id string, so only the currently chosen company
        // starts checked.
        RxView.clicks(aim_company_option).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (area_option.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@subscribe
            }
            if (viewModel.visitor_base_com_company.value != null) {
                val items = arrayListOf<VisitorType>()
                viewModel.visitor_base_com_company.value!!.forEach {
                    items.add(VisitorType(it.id, it.name, aim_company_option.tag != null && it.id == aim_company_option.tag.toString()))
                }
                showActionSheet(items, "参观公司选择", AimCompanyOptionClickListener(this))
            } else {
                ToastUtil.toast("参观公司数据为空")
            }
        }
        // Every outcome goes through showShare. Code 200 is a success, any other non-null result
        // shows its message or a fallback, and a null result shows a generic failure.
        viewModel.team_invite.observe(this) {
            hideLoading()
            if (it?.code == 200) {
                showShare(true, "邀请提交成功")
            } else if (it != null) {
                showShare(false, it.message ?: "邀请失败")
            } else {
                showShare(false, "处理失败")
            }
        }
        val user = LoginCommon.getUser()
        reception.setText(user?.nickname)
        reception_phone_number.setText(user?.mobile)
    }

    /**
     * The result code is not read. A reply without data changes nothing, and position -1 clears
     * the area selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTH_AREA_DONE) {
            if (data != null) {
                val position = data.getIntExtra("position", -1)
                val positionSubs: ArrayList<Int>? = data.getIntegerArrayListExtra("position_subs")
                if (position != -1) {
                    val visits = viewModel.team_auth_areas.value!![position]
                    // The label reads "all areas" when every group of the project was picked.
                    // Otherwise it shows the count, so two of five groups give "<name> 2区域".
                    if (positionSubs?.size == visits.lockKeyGroupVos?.size) {
                        area_option.text = "${visits.projectName} " + "所有区域"
                    } else {
                        area_option.text = "${visits.projectName} ${positionSubs?.size}区域"
                    }
                    area_option.tag = visits.projectId
                    // Times are loaded for the currently checked date, and
                    // auth_areas_status is posted after it. Date clicks read that value to know
                    // which project to query.
                    viewModel.visitor_times(DateTimeUtil.dateToNormal((dates.firstOrNull { it.checked } ?: dates[0]).date), visits.projectId)
                    viewModel.auth_areas_status.postValue(visits.projectId)
                    // The three dictionaries behind the industry, cooperation and meeting-device
                    // pickers are requested for the new project.
                    for (code in listOf(
                        "industry_nature",
                        "cooperation_intention",
                        "group_meeting_room_device"
                    )) {
                        viewModel.project_dict(area_option.tag.toString().toInt(), code)
                    }
                } else {
                    area_option.text = "请选择"
                    area_option.tag = null
                }
                // Every group of every area is unchecked first, and only the returned
                // sub-positions of the chosen area are then checked. A project switch therefore
                // leaves no stale groups for submit's groupIds.
                for (item in viewModel.team_auth_areas.value!!) {
                    for (group in item.lockKeyGroupVos ?: continue) {
                        group.checked = false
                    }
                }
                if (position != -1 && positionSubs != null && positionSubs.isNotEmpty()) {
                    for (subPosition in positionSubs) {
                        viewModel.team_auth_areas.value!![position].lockKeyGroupVos?.get(subPosition)?.checked = true
                    }
                }
                (viewModel.team_auth_areas as MutableLiveData).postValue(viewModel.team_auth_areas.value)
            }
        } else {
            // Other request codes are passed on to the base implementation.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
