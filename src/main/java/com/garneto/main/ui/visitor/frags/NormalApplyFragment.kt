/*
 * Runs a visitor application form. The user must pick an authorization area first, then start and
 * end times, gender, purpose, company, plate numbers, a face photo and up to four companions. The
 * submit button then validates the fields and sends either a community share request or a person
 * invite. Both view models are scoped to the host activity, so the area list and lookup lists are
 * shared with anything else that uses that activity's store. Most choices are stored in the tag of
 * the TextView that displays them, and submit reads those tags and texts back; a null tag means
 * nothing has been chosen. Server replies arrive through observed LiveData and are shown in one
 * reused dialog. Area picking goes out to AuthAreaActivity and returns through onActivityResult,
 * which marks the chosen lock groups as checked on the shared area list.
 */
package com.garneto.main.ui.visitor.frags

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.king.keyboard.KingKeyboard
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.click
import com.garneto.main.common.ktx.color
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.ktdomain.Follower
import com.garneto.main.data.ktdomain.PersonVisitor
import com.garneto.main.data.ktdomain.ShareResult
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.data.ktdomain.VisitorTypeData
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.ui.invite.pub.FormResult
import com.garneto.main.ui.invite.pub.InviteViewModel
import com.garneto.main.ui.visitor.AuthAreaActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.RegUtils
import com.garneto.main.viewmodels.VisitorApplyViewModel
import com.garneto.main.widget.ClearEditText
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import com.garneto.main.widget.dialog.ActionSheetMark

import java.util.ArrayList
import java.util.Date

class NormalApplyFragment : BaseFragment(){

    /**
     * Both view models are fetched at the top of init; every listener below reads them, so
     * touching either before init throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VisitorApplyViewModel
    private lateinit var inviteViewModel: InviteViewModel

    /**
     * Reused by showShare: it is created on the first call, and later calls only swap its handle
     * view and refresh it, so a pending state can be replaced by the result state.
     */
    var stateDialog: BaseDialog? = null

    /**
     * Backing list of car_id_adapter, sent as carNumbers. Entries are added only while the list is
     * empty, by the keyboard handler or by submit.
     */
    private val car_id_strs = arrayListOf<String>()
    /**
     * Backing list of accomany_adapter, sent as followUserVoList. Row text watchers edit its
     * Follower objects in place, so the list always holds what the user typed.
     */
    private val accompany_mans = arrayListOf<Follower>()

    /**
     * The adapters receive the same list instances as the fields above, and changeData is called
     * after each change so the rows redraw.
     */
    private var car_id_adapter: BaseRecyclerAdapter<String>? = null
    private var accomany_adapter: BaseRecyclerAdapter<Follower>? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_normal_apply
    }

    /**
     * Sets up share mode and all click handlers, then registers the LiveData observers. Handlers
     * read the view models lazily at click time, so they must already be assigned here.
     */
    override fun init() {

        viewModel = ViewModelProvider(requireActivity()).get(VisitorApplyViewModel::class.java)
        inviteViewModel = ViewModelProvider(requireActivity()).get(InviteViewModel::class.java)

        // Starts in share mode: the person-invite fields are hidden and visitor_share_option gets
        // tag 1, which sends submit down the share branch.
        setCommunityInvite(true)

        view?.findViewById<TextView>(R.id.auth_start_time_iv)?.setOnClickListener {

            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@setOnClickListener
            }

            // The dialog reopens at the date kept in the tag, or at now if none is set; a non-Date
            // tag would fail the cast.
            val dd = view?.findViewById<TextView>(R.id.auth_start_time_iv)?.tag ?: Date()
            DateTimeDialog(dd as Date ,false, StartTimeSelected(this@NormalApplyFragment)).show(
                parentFragmentManager, "start_time")
        }
        view?.findViewById<TextView>(R.id.auth_end_time_iv)?.setOnClickListener {

            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@setOnClickListener
            }

            // isEmpty() != false counts null text (view missing) as empty, so the end time can
            // only be picked after a start time has been shown.
            if (view?.findViewById<TextView>(R.id.auth_start_time_iv)?.text?.isEmpty() != false) {
                ToastUtil.centerToast("请先选择授权开始时间")
                return@setOnClickListener
            }

            val dd = view?.findViewById<TextView>(R.id.auth_end_time_iv)?.tag ?: Date()

            DateTimeDialog(dd as Date ,false, EndTimeSelected(this@NormalApplyFragment)).show(
                parentFragmentManager, "start_time")
        }

        view?.findViewById<TextView>(R.id.gender_option)?.setOnClickListener {

            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@setOnClickListener
            }
            // A cached gender list opens the sheet at once. Otherwise the list is requested for
            // the current area status, and handleVisitorTypeData opens the sheet when the reply
            // arrives, so the first tap may only fetch.
            if (viewModel.visitor_base_gender.value != null) {
                showActionSheet(viewModel.visitor_base_gender.value!! as ArrayList<VisitorType>, "性别选择", GenderItemClick(this))
            } else if (viewModel.auth_areas_status.value != null) {
                viewModel.visitor_base_data("性别", viewModel.auth_areas_status.value!!)
            }
        }

        view?.findViewById<TextView>(R.id.visitor_purpose_option)?.click(1) {

            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@click
            }
            // Same cached-or-fetch pattern as gender; the fetched reply is matched in
            // handleVisitorTypeData by the "个人访客类型" type string.
            if (viewModel.visitor_base_purpose.value != null) {
                showActionSheet(viewModel.visitor_base_purpose.value!! as ArrayList<VisitorType>, "到访目的选择", PurposeItemClick(this))
            } else if (viewModel.auth_areas_status.value != null) {
                viewModel.visitor_base_data("个人访客类型", viewModel.auth_areas_status.value!!)
            }
        }


        // The custom plate keyboard is attached to car_ids inside keyboardParent; view!! throws if
        // init runs without a view.
        val keyboard = KingKeyboard(requireActivity(), view!!.findViewById<LinearLayout>(R.id.keyboardParent))
        keyboard.register(view!!.findViewById<ClearEditText>(R.id.car_ids), 1028)
        // Handles key events from the plate keyboard. Code -3 with a valid plate tries to commit
        // it to the list; any other key with non-empty text marks the field invalid.
        keyboard.setOnKeyCancelListener(object : KingKeyboard.OnKeyListener {
            override fun onKey(editText: View?, primaryCode: Int) {
                val car_id = editText as EditText
                val car_number = car_id.text.toString()

                val flag = RegUtils.isCarId(car_number).toString()

                if (primaryCode == -3 && RegUtils.isCarId(car_number)) {
                    // A valid plate restores the normal text color, undoing the red set by an
                    // earlier invalid attempt.
                    view?.findViewById<ClearEditText>(R.id.car_ids)?.setTextColor(Color.parseColor("#ff757486"))

                    // Commits only while the list is empty. Example: list ["A"] and a second valid
                    // plate gives size 1, so the one-plate toast shows and the text stays in the
                    // field.
                    if (car_id_strs.isEmpty() && (car_id_strs.none { it == car_number })) {
                        car_id_strs.add(car_number)
                        car_id_adapter?.changeData(car_id_strs)
                        car_id.setText("")
                    } else {
                        if(car_id_strs.size == 1) {
                            ToastUtil.toast("普通访客仅能添加一个车牌")
                        } else {
                            ToastUtil.toast("车牌重复")
                        }
                    }
                } else if (car_number != "") {
                    // Non-empty text that is not a valid plate turns red using color_btn_refuse;
                    // empty text with any key does nothing.
                    view?.findViewById<ClearEditText>(R.id.car_ids)
                        ?.setTextColor(
                            view?.findViewById<ClearEditText>(R.id.car_ids)!!.color(
                                R.color.color_btn_refuse
                            )
                        )
                    ToastUtil.toast("车牌号不正确")
                }

                keyboard.register(view!!.findViewById<ClearEditText>(R.id.car_ids), 1028)
            }
        })


        // Plate chips are laid out four per row.
        view?.findViewById<RecyclerView>(R.id.list_car_ids)?.layoutManager = GridLayoutManager(activity, 4)

        car_id_adapter = BaseRecyclerAdapter<String>(
            requireActivity(),
            car_id_strs,
            R.layout.item_car_id,
            object : ItemHandleCallBack<String> {
                override fun handle(holder: BaseRecyclerViewHolder, item: String, position: Int) {

                    (holder.getView<TextView>(R.id.car_id) as TextView?)?.text = item
                    (holder.getView<TextView>(R.id.car_id) as TextView?)?.setOnClickListener {
                        // Tapping a chip removes every entry equal to it. The list is cleared and
                        // refilled rather than replaced, because the adapter holds this same
                        // instance.
                        val items = car_id_strs.filter { it -> it != item }
                        car_id_strs.clear()
                        car_id_strs.addAll(items)
                        car_id_adapter?.changeData(car_id_strs)
                    }
                }
            }
        )

        car_id_adapter?.setEmpty(false)
        view?.findViewById<RecyclerView>(R.id.list_car_ids)?.adapter = car_id_adapter

        view?.findViewById<ImageView>(R.id.visitor_face)?.click(2){

            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@click
            }

            val data = Bundle()
            // The area tag is set to area.projectId in onActivityResult and is cast to Int here;
            // the face screen's result goes to FaceTipsResult.
            data.putInt("project_id", view?.findViewById<TextView>(R.id.area_option)?.tag as Int)
            toFragment(FaceTipsFragment::class.java, data, FaceTipsResult(this))
        }


        // Delivers lookup lists fetched on demand by the gender and purpose handlers.
        viewModel.visitor_base_data.observe(this, this::handleVisitorTypeData)

        view?.findViewById<TextView>(R.id.area_option)?.click(2){

            // Without loaded areas the picker is not opened; otherwise the list goes to
            // AuthAreaActivity, and the reply comes back to onActivityResult under AUTH_AREA_DONE.
            if (viewModel.auth_areas.value.isNullOrEmpty()) {
                ToastUtil.toast("授权区域数据为空")
            } else {
                val intent = Intent(requireActivity(), AuthAreaActivity::class.java)
                // The cast needs the LiveData value to be a java.util.ArrayList of Parcelable
                // items, or it throws ClassCastException.
                intent.putParcelableArrayListExtra("auth_areas", viewModel.auth_areas.value!! as java.util.ArrayList<out  Parcelable>)
                intent.putExtra("is_team", false)
                startActivityForResult(intent,AUTH_AREA_DONE)
            }
        }

        view?.findViewById<TextView>(R.id.visitor_company_option)?.click(2){
            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@click
            }

            if (viewModel.visitor_base_com_company.value != null) {
                // Copies the company list into VisitorType items, checking the one whose id equals
                // the current tag string. Example: tag "12" checks the entry with id "12", so the
                // sheet opens with the current choice marked.
                val visitor_companies = viewModel.visitor_base_com_company.value!!.map {
                    VisitorType(
                        id = it.id,
                        name = it.name,
                        checked = view?.findViewById<TextView>(R.id.visitor_company_option)?.tag != null && it.id == view?.findViewById<TextView>(R.id.visitor_company_option)?.tag.toString()
                    )
                }

                showActionSheet(visitor_companies as ArrayList<VisitorType>, "到访公司选择",
                    CompanyItemClick(this))

            } else {
                ToastUtil.toast("到访公司数据为空")
            }
        }

        view?.findViewById<ImageView>(R.id.acompany_plus)?.click {

            if (view?.findViewById<TextView>(R.id.area_option)?.tag == null) {
                ToastUtil.toast("请先选择授权区域")
                return@click
            }

            // Caps companions at four. A new blank Follower is created collapsed, with the current
            // size as its last argument, so the first one gets 0.
            if (accompany_mans.size >= 4) {
                ToastUtil.toast("普通邀请只能添加4个随行人员")
            } else {
                accompany_mans.add(Follower("", "", "", false, accompany_mans.size))
                accomany_adapter?.changeData(accompany_mans)
            }
        }

        val manager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
        (manager as LinearLayoutManager).stackFromEnd = true
        view?.findViewById<RecyclerView>(R.id.accompany_list)?.layoutManager = manager
        accomany_adapter = BaseRecyclerAdapter<Follower>(
            requireContext(),
            accompany_mans,
            R.layout.item_visitor_companny,
            object : ItemHandleCallBack<Follower> {
                override fun handle(holder: BaseRecyclerViewHolder, item: Follower, position: Int) {

                    // The expanded flag decides whether a row's detail section shows. It is
                    // toggled by up_accompany, and notifyDataSetChanged rebinds every row to apply
                    // it.
                    holder.getView<View>(R.id.sub_layout)?.let{
                        if(item.expanded){
                            it.visibility = View.VISIBLE
                        } else {
                            it.visibility = View.GONE
                        }
                    }

                    (holder.getView<TextView>(R.id.number_list) as TextView?)?.let {
                        // Unnamed rows are labeled by adapter position, zero-based: the first
                        // blank companion reads "随行人员0". Labels renumber after a delete.
                        it.text = if(item.followerName == "") "随行人员${position}" else item.followerName
                    }

                    (holder.getView<ImageView>(R.id.up_accompany) as ImageView?)?.let {
                        it.click {

                            item.expanded = !item.expanded
                            accomany_adapter?.notifyDataSetChanged()
                        }
                    }

                    val itemFaceIv = (holder.getView<ImageView>(R.id.accompany_face_iv) as ImageView?)
                    itemFaceIv?.let{ faceIv ->
                        faceIv.click(2){
                            val data = Bundle()
                            data.putInt("project_id", view?.findViewById<TextView>(R.id.area_option)?.tag as Int)
                            // The face result writes face_url into the Follower and the image tag,
                            // and loads real_url for display. toString() turns a missing face_url
                            // into the text "null".
                            toFragment(FaceTipsFragment::class.java, data) { intent: Intent? ->

                                 intent?.let {
                                     item.followerHeadPic = it.getStringExtra("face_url").toString()
                                     faceIv.tag = it.getStringExtra("face_url")
                                     faceIv.setImageUrl(it.getStringExtra("real_url"))
                                 }
                            }
                        }
                    }

                    (holder.getView<ClearEditText>(R.id.accompany_name_et) as ClearEditText?)?.let {
                        // The watcher lives in the view tag so that a recycled holder drops the
                        // previous row's watcher before setText. Otherwise setText would fire the
                        // old watcher and write into another Follower.
                        if(it.tag != null){
                            it.removeTextChangedListener(it.tag as TextWatcher)
                        }
                        it.setText(item.followerName)
                        it.tag = AccompanyNameWatcher(item, holder, position)
                        it.addTextChangedListener(it.tag as TextWatcher)
                    }
                    (holder.getView<ClearEditText>(R.id.accompany_phone_et) as ClearEditText?)?.let {
                        // Same detach, set, reattach order for the phone field, bound to this
                        // row's Follower.
                        if(it.tag != null){
                            it.removeTextChangedListener(it.tag as TextWatcher)
                        }
                        it.setText(item.followerPhone)
                        it.tag = AccompanyPhoneWatcher(item)
                        it.addTextChangedListener(it.tag as TextWatcher)
                    }
                    (holder.getView<ImageView>(R.id.delete) as ImageView?)?.let {
                        it.click(2) {
                            // remove drops the first element equal to item, then all rows rebind
                            // so position labels stay in sequence.
                            accompany_mans.remove(item)
                            accomany_adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        )


        accomany_adapter?.setEmpty(false)
        view?.findViewById<RecyclerView>(R.id.accompany_list)?.adapter = accomany_adapter

        // Validation runs as a chain where the first failure shows a toast and stops. The checks
        // are area, name present and at least 2 characters, then phone present and valid. After
        // that, a non-null share tag takes the share path and a null one takes the person invite
        // path.
        view?.findViewById<Button>(R.id.post_data)?.click(3){

            if(view?.findViewById<TextView>(R.id.area_option)?.tag == null) ToastUtil.toast("请选择授权区域") else {
                if (view?.findViewById<ClearEditText>(R.id.visitor_name)?.text.toString().isEmpty()) ToastUtil.toast("请输入访客姓名") else {
                    if(view?.findViewById<ClearEditText>(R.id.visitor_name)?.text.toString().length < 2) ToastUtil.toast("访客姓名长度应在2-20字") else if(view?.findViewById<ClearEditText>(R.id.visitor_phone)?.text.toString().isEmpty()) ToastUtil.toast("请输入手机号码")
                    else if (!RegUtils.isPhone(view?.findViewById<ClearEditText>(R.id.visitor_phone)?.text.toString())) ToastUtil.toast("请输入正确手机号码")
                    else if (view?.findViewById<TextView>(R.id.visitor_share_option)?.tag != null) {

                        if (view?.findViewById<TextView>(R.id.visitor_share_option)?.tag == null) ToastUtil.toast("请选择分享方式") else {
                            if (view?.findViewById<TextView>(R.id.auth_start_time_iv)?.text?.isEmpty() != false) ToastUtil.toast("请选择授权开始时间") else {

                                if (view?.findViewById<TextView>(R.id.auth_end_time_iv)?.text?.isEmpty() != false) ToastUtil.toast("请选择授权结束时间")
                                else {
                                    // Uses the first area whose projectId matches the tag; if none
                                    // matches, [0] throws.
                                    val projectId = view?.findViewById<TextView>(R.id.area_option)?.tag.toString().toInt()
                                    val authArea = viewModel.auth_areas.value!!.filter { it1 ->
                                        it1.projectId == projectId
                                    }[0]

                                    // Collects the ids of every lock key in each checked group of
                                    // that area, as strings; the selection was set by
                                    // clearOtherChoosed.
                                    var authorizeDeviceCodeIds = arrayListOf<String>()
                                    authArea.lockKeyGroupVos?.forEach { lockGroup ->
                                        if(lockGroup.checked) {
                                            lockGroup.lockKeys.forEach {
                                                authorizeDeviceCodeIds.add(it.id.toString())
                                            }
                                        }
                                    }

                                    // The share request carries a single invitee built from the
                                    // typed name and phone.
                                    var invites = hashSetOf<FormResult.InviteVisitor>()
                                    invites.add(FormResult.InviteVisitor().apply {
                                        mobile =
                                            view?.findViewById<ClearEditText>(R.id.visitor_phone)?.text.toString()
                                        visitorName =
                                            view?.findViewById<ClearEditText>(R.id.visitor_name)?.text.toString()
                                    })
                                    // Opens the dialog with a null result before the request, so
                                    // handleShareResponse later updates the same dialog instead of
                                    // opening a second one.
                                    showShare(null)
                                    inviteViewModel.invite_community(
                                        ShareResult(
                                            view?.findViewById<TextView>(R.id.visitor_share_option)?.tag.toString().toInt(),
                                            view?.findViewById<TextView>(R.id.auth_end_time_iv)?.text.toString(),
                                            view?.findViewById<TextView>(R.id.auth_start_time_iv)?.text.toString(),
                                            authArea.projectName,
                                            authArea.type,
                                            invites,
                                            authorizeDeviceCodeIds,
                                            projectId
                                        ).toJsonBody()
                                    )
                                }
                            }
                        }

                    } else {
                        // Person invite checks run in this order: gender, company, purpose,
                        // reception phone format, reception name and phone filled as a pair,
                        // times, then the plate still in the field.
                        if (view?.findViewById<TextView>(R.id.gender_option)?.tag == null) {
                            ToastUtil.toast("请选择性别")
                        } else if (view?.findViewById<TextView>(R.id.visitor_company_option)?.tag == null) {
                            ToastUtil.toast("请选择到访公司")
                        } else if (view?.findViewById<TextView>(R.id.visitor_purpose_option)?.tag == null) {
                            ToastUtil.toast("请选择到访目的")
                        } else if (view?.findViewById<ClearEditText>(R.id.reception_phone)?.text.toString()
                                .isNotEmpty() && !RegUtils.isPhone(
                                view?.findViewById<ClearEditText>(R.id.reception_phone)?.text.toString()
                            )
                        ) {
                            ToastUtil.toast("对接人员电话有误")
                        } else if ((view?.findViewById<ClearEditText>(R.id.reception_phone)?.text.toString()
                                .isNotEmpty() && view?.findViewById<ClearEditText>(R.id.visitor_reception)?.text.toString()
                                .isEmpty()) || (view?.findViewById<ClearEditText>(R.id.reception_phone)?.text.toString()
                                .isEmpty() && view?.findViewById<ClearEditText>(R.id.visitor_reception)?.text.toString()
                                .isNotEmpty())
                        ) {
                            ToastUtil.toast("请完整输入对接人员信息")
                        } else if (view?.findViewById<TextView>(R.id.auth_start_time_iv)?.text?.isEmpty() != false) {
                            ToastUtil.toast("请选择授权开始时间")
                        } else if (view?.findViewById<TextView>(R.id.auth_end_time_iv)?.text?.isEmpty() != false) {
                            ToastUtil.toast("请选择授权结束时间")
                        } else if (view?.findViewById<ClearEditText>(R.id.car_ids)?.text.toString()
                                .isNotEmpty() && !RegUtils.isCarId(
                                view?.findViewById<ClearEditText>(R.id.car_ids)?.text.toString()
                            )
                        ) {
                            ToastUtil.toast("输入的车牌号有误")
                        } else {

                            // A valid plate left in the field is committed when no plate is listed
                            // yet, so typing without pressing the commit key still sends it.
                            if (view?.findViewById<ClearEditText>(R.id.car_ids)?.text.toString()
                                    .isNotEmpty()
                                && RegUtils.isCarId(view?.findViewById<ClearEditText>(R.id.car_ids)?.text.toString())
                                && car_id_strs.isEmpty()
                            ) {
                                car_id_strs.add(
                                    view?.findViewById<ClearEditText>(R.id.car_ids)?.text.toString()
                                )
                                view?.findViewById<ClearEditText>(R.id.car_ids)?.setText("")
                                car_id_adapter?.changeData(car_id_strs)
                            }

                            // Gathers the groupIds of checked groups in the selected area,
                            // skipping groupId 0; an empty result is sent as null.
                            val authorizeDeviceGroupIds = mutableListOf<String>()
                            viewModel.auth_areas.value?.forEach {
                                if (it.projectId == view?.findViewById<TextView>(R.id.area_option)?.tag.toString().toInt()) {
                                    it.lockKeyGroupVos?.forEach {
                                        if (it.checked && it.groupId != 0) authorizeDeviceGroupIds.add(
                                            it.groupId.toString()
                                        )
                                    }
                                }
                            }
                            // Companion checks: no phone equal to the visitor's, no blank names,
                            // valid phones, and no shared phones. Example: two companions with the
                            // same number give count 2 for each, which is above 1, so the
                            // duplicate toast shows.
                            if (accompany_mans.any { it.followerPhone == view?.findViewById<ClearEditText>(R.id.visitor_phone)?.text.toString() }) ToastUtil.toast(
                                "访客手机号与随行人员不能一致"
                            )
                            else if (accompany_mans.any { it.followerName == "" }) ToastUtil.toast("随行人员姓名为空")
                            else if (accompany_mans.any { !RegUtils.isPhone(it.followerPhone) }) ToastUtil.toast(
                                "随行人员手机号有误"
                            )
                            else if (accompany_mans.any { item ->
                                    accompany_mans.count { it.followerPhone == item.followerPhone } > 1
                                }) {
                                ToastUtil.toast("随行人员手机号重复")
                            } else {

                                // The person invite sends projectId as the tag's text; the share
                                // path converts it to Int.
                                val projectId = view?.findViewById<TextView>(R.id.area_option)?.tag.toString()

                                val visitorInfo = PersonVisitor(
                                    name = view?.findViewById<ClearEditText>(R.id.visitor_name)?.text.toString(),
                                    mobile = view?.findViewById<ClearEditText>(R.id.visitor_phone)?.text.toString(),
                                    gender = view?.findViewById<TextView>(R.id.gender_option)?.tag.toString(),
                                    headImg = (view?.findViewById<ImageView>(R.id.visitor_face)?.tag ?: "") as String,
                                    authorizeDeviceCodeIds = listOf(),
                                    beginTime = view?.findViewById<TextView>(R.id.auth_start_time_iv)?.text.toString(),
                                    endTime = view?.findViewById<TextView>(R.id.auth_end_time_iv)?.text.toString(),
                                    receptionCompanyId = view?.findViewById<TextView>(R.id.visitor_company_option)?.tag.toString(),
                                    receptionCompanyName = view?.findViewById<TextView>(R.id.visitor_company_option)?.text.toString(),
                                    visitPurposeId = view?.findViewById<TextView>(R.id.visitor_purpose_option)?.tag.toString(),
                                    receptionName = view?.findViewById<ClearEditText>(R.id.visitor_reception)?.text.toString(),
                                    receptionPhone = view?.findViewById<ClearEditText>(R.id.reception_phone)?.text.toString(),
                                    authorizeDeviceGroupIds = if(authorizeDeviceGroupIds.isEmpty()) null else authorizeDeviceGroupIds,
                                    projectId = projectId,
                                    followUserVoList = accompany_mans,
                                    carNumbers = car_id_strs
                                )

                                visitorInfo.toString()

                                // The loading overlay is hidden in handleInviteResponse when the
                                // reply arrives.
                                showLoading("提交数据中...")
                                viewModel.person_invite(visitorInfo)
                            }
                        }
                    }
                }
            }
        }

        viewModel.person_invite.observe(this, this::handleInviteResponse)

        inviteViewModel.invite_community.observe(this, this::handleShareResponse)

        // Pre-fills the reception fields with the logged-in user's nickname and mobile; with no
        // user, both fields get null text.
        val user = LoginCommon.getUser()
        view?.findViewById<ClearEditText>(R.id.visitor_reception)?.setText(user?.nickname)
        view?.findViewById<ClearEditText>(R.id.reception_phone)?.setText(user?.mobile)
    }

    /**
     * selectType must match the strings the gender and purpose handlers pass to visitor_base_data;
     * any other type is ignored, and an empty list only shows a toast.
     */
    private fun handleVisitorTypeData(datas: VisitorTypeData) {
        if (datas.datas.isNullOrEmpty()) ToastUtil.toast("数据类型为空")
        else {
            if (datas.selectType == "性别") {
                showActionSheet(datas.datas as ArrayList<VisitorType>, "性别选择", DataGenderClick(this))
            } else if (datas.selectType == "个人访客类型") {
                showActionSheet(datas.datas as ArrayList<VisitorType>, "到访目的选择", DataPurposeClick(this))
            }
        }
    }

    /**
     * Only code 200 counts as success. Any other reply shows its message or "邀请失败", and a null
     * reply shows "处理失败".
     */
    private fun handleInviteResponse(response: BaseResponse<*>?){
        hideLoading()

        if(response != null && response.code == 200){
            showShare(true, "邀请提交成功")
        } else if(response != null){
            showShare(false, response.message?: "邀请失败")
        } else {
            showShare(false, "处理失败")
        }
    }

    /**
     * A null reply or a non-200 code shows the failure state, using the reply's message when it
     * has one.
     */
    private fun handleShareResponse(response: BaseResponse<*>?){
        if(response?.code == 200){
            showShare(true)
        } else {
            showShare(false, response?.message?: "我的分享失败了")
        }
    }

    /**
     * Switches between share mode and person invite mode. flag 8 is View.GONE and 0 is
     * View.VISIBLE, so share mode hides every person-invite field listed here.
     */
    private fun setCommunityInvite(invite: Boolean){

        val flag = if(invite) 8 else 0

        // A null tag in person mode makes submit skip the share branch and run the full person
        // validation.
        view?.findViewById<TextView>(R.id.visitor_share_option)?.tag = if(invite) 1 else null

        view?.findViewById<TextView>(R.id.gender_option)?.visibility = flag
        view?.findViewById<TextView>(R.id.visitor_gender_des)?.visibility = flag

        view?.findViewById<TextView>(R.id.visitor_company_des)?.visibility = flag
        view?.findViewById<TextView>(R.id.visitor_company_option)?.visibility = flag

        view?.findViewById<TextView>(R.id.visitor_purpose_des)?.visibility = flag
        view?.findViewById<TextView>(R.id.visitor_purpose_option)?.visibility = flag

        view?.findViewById<TextView>(R.id.visitor_reception_des)?.visibility = flag
        view?.findViewById<ClearEditText>(R.id.visitor_reception)?.visibility = flag

        view?.findViewById<TextView>(R.id.reception_phone_des)?.visibility = flag
        view?.findViewById<ClearEditText>(R.id.reception_phone)?.visibility = flag

        view?.findViewById<TextView>(R.id.car_id_des)?.visibility = flag
        view?.findViewById<ClearEditText>(R.id.car_ids)?.visibility = flag
        view?.findViewById<ImageView>(R.id.car_arrow_right)?.visibility = flag
        view?.findViewById<RecyclerView>(R.id.list_car_ids)?.visibility = flag

        view?.findViewById<TextView>(R.id.upload_avator_des)?.visibility = flag
        view?.findViewById<TextView>(R.id.upload_avator_des_1)?.visibility = flag
        view?.findViewById<ImageView>(R.id.visitor_face)?.visibility = flag

        view?.findViewById<TextView>(R.id.accompany_des)?.visibility = flag
        view?.findViewById<ImageView>(R.id.acompany_plus)?.visibility = flag
        view?.findViewById<RecyclerView>(R.id.accompany_list)?.visibility = flag

        view?.findViewById<Button>(R.id.post_data)?.text = if(invite) "立即分享" else "提交"
    }

    /**
     * The sheet gets its options through arguments: the multi flag, the title, and the items as a
     * parcelable list. It cannot be dismissed without a choice, and it is shown on the activity's
     * fragment manager.
     */
    private fun showActionSheet(list: ArrayList<VisitorType>, title: String, listener: ActionSheetMark.OnItemClickListener, multi: Boolean = false){

        val actionSheet: ActionSheetMark = ActionSheetMark.getInstance()
        actionSheet.setListener(listener)
        val bundle = Bundle()
        bundle.putBoolean("multi", multi)
        bundle.putString("title", title)
        bundle.putParcelableArrayList("items", list)
        actionSheet.arguments = bundle
        actionSheet.isCancelable = false
        actionSheet.show(requireActivity().supportFragmentManager, "action_sheet")
    }

    private fun showShare(isSuccess: Boolean?, errorDes: String = "我的分享失败了"){

        // A transaction is begun on every call, but it is used only when the dialog is first
        // created.
        val manager = parentFragmentManager.beginTransaction()

        val view = ShareHandleView(isSuccess, errorDes, this)

        // Only the first call builds and shows the dialog, adding it to the back stack. Later
        // calls update the existing instance with a new ShareHandleView.
        if (stateDialog == null) {
            stateDialog = BaseDialog.getInstance()
            stateDialog?.setResourceLayoutId(R.layout.layout_dialog_share)
            stateDialog?.setHandleView(view)
            stateDialog?.isCancelable = false
            manager.addToBackStack(null)

            stateDialog?.show(manager, "share_dialog")
        } else {
            stateDialog?.setHandleView(view)
            stateDialog?.updateView()
        }
    }

    /**
     * Request code that onActivityResult matches for the area picker reply.
     */
    private val AUTH_AREA_DONE = 9527
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if(requestCode == AUTH_AREA_DONE ){
            data?.let {
                // A position of -1 means no area was chosen. position_subs are indexes into that
                // area's lockKeyGroupVos.
                val position = it.getIntExtra("position", -1)
                val positionSubs = it.getIntegerArrayListExtra("position_subs")
                if (position != -1) {
                    val area = viewModel.auth_areas.value!![position]
                    // Example: an area with 3 groups and subs [0, 2] reads "name 2区域", while 3
                    // subs read "name 所有区域". Null subs with null groups also compare equal and
                    // show "所有区域".
                    if(positionSubs?.size == area.lockKeyGroupVos?.size){
                        view?.findViewById<TextView>(R.id.area_option)?.text = area.projectName + " 所有区域"
                    } else {
                        view?.findViewById<TextView>(R.id.area_option)?.text = area.projectName + " ${positionSubs?.size}区域"
                    }
                    view?.findViewById<TextView>(R.id.area_option)?.tag = area.projectId
                    clearOtherChoosed(position, positionSubs)
                } else {
                    // Clearing the choice resets the label and the tag, so every handler that
                    // checks the area tag blocks again.
                    view?.findViewById<TextView>(R.id.area_option)?.text = "请选择"
                    view?.findViewById<TextView>(R.id.area_option)?.tag = null

                    clearOtherChoosed(position, positionSubs)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Unchecks every group in every area, then checks only the chosen indexes in the chosen area.
     * This guarantees that the device and group ids gathered at submit come from one area.
     */
    private fun clearOtherChoosed(position: Int, positionSubs: java.util.ArrayList<Int>?){

        for(other in viewModel.auth_areas.value!!){
            other.lockKeyGroupVos?.forEach { it ->
                it.checked = false
            }
        }

        if(position != -1 && positionSubs != null && positionSubs.isNotEmpty()){
            positionSubs.forEach { subIndex ->
                viewModel.auth_areas.value!![position].lockKeyGroupVos?.get(subIndex)?.let {
                    it.checked = true
                }
            }
        }

        (viewModel.auth_areas as MutableLiveData<List<AuthArea>?>).postValue(viewModel.auth_areas.value)
    }

}
