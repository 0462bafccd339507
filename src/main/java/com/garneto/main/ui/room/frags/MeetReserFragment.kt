/*
 * Lets the user book a meeting room. It takes the room and project id from the fragment arguments,
 * loads the organization tree through RoomViewModel and then sends one MeetCreateParams when the
 * user submits. The screen keeps its picked values in view tags. The start and end TextViews hold
 * Date objects in their tags. The members TextView holds the checked MeetOrganization nodes in its
 * tag. Submission reads those tags back. Attachments are uploaded first, and only their returned
 * URLs are kept in fujians. Two LiveData observers, meet_create and meet_organization, close the
 * loading indicator that each request opened.
 */
package com.garneto.main.ui.room.frags

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerAdapter
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.t
import com.garneto.main.data.file.FileUploader
import com.garneto.main.data.ktdomain.MeetCreateParams
import com.garneto.main.data.ktdomain.MeetMan
import com.garneto.main.data.ktdomain.MeetOrganization
import com.garneto.main.data.ktdomain.MeetTimeLine
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.ui.home.aifrags.ImageData
import com.garneto.main.ui.home.aifrags.ImageFragment
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.RoomViewModel
import com.garneto.main.widget.ClearEditText
import com.garneto.main.widget.button.SlideButton
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import com.jakewharton.rxbinding.view.RxView
import com.luck.picture.lib.basic.PictureSelector
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MeetReserFragment : BaseFragment() {

    /**
     * Stays 0 when the argument is missing. It is sent as a string both in the create params and
     * on every MeetMan built by getMeetMan.
     */
    private var project_id:Int = 0
    /**
     * Read from the "roomInfo" argument. When it is null the title stays empty and the
     * room-capacity check on submit is skipped.
     */
    private var room_info:MeetTimeLine? =null
    lateinit var viewModel: RoomViewModel

    /**
     * Lazy, so the picker dialog is built only the first time the add button is pressed while
     * fewer than five attachments exist.
     */
    private val dialog by lazy {
        SelectPicDialog(this)
    }

    /**
     * This same list instance is given to fujianAdapter. Every add or remove must therefore be
     * followed by notifyDataSetChanged. The five-item cap is checked only when the add button is
     * clicked.
     */
    val fujians = ArrayList<ImageData>()
    var fujianAdapter: BaseRecyclerAdapter<ImageData>? =null

    private val members = ArrayList<String>()

    // Collects the people of an organization node, descending into its children when it is not a person
    private fun  getMeetMan(m:MeetOrganization,follower:ArrayList<MeetMan>){
        // A node with a peopleName counts as a person and is not descended into. Example: a
        // department node holding two people and a sub-department with one person adds three
        // MeetMan entries, one per level reached.
        if (m.peopleName != null && m.peopleName !=null){

            follower.add(MeetMan(peopleId = m.peopleId.toString(), phone = m.phone.toString(), name = m.peopleName.toString(), projectId = project_id.toString()))
        }else{
            m.children?.forEach{
                getMeetMan(it,follower)
            }
        }
    }

    /**
     * Opens a bottom dialog with three fixed repeat options. Tapping an option's text copies it
     * into the given TextView and closes the dialog. Only that TextView's text changes.
     */
    private fun showAction(textView: TextView){
        val odlck = BaseDialog.getInstance()
        val bundle = Bundle()
        // The gravity is passed to BaseDialog as the "gravity" argument before the dialog is
        // shown.
        bundle.putInt("gravity",Gravity.BOTTOM)
        odlck.arguments = bundle
        odlck.setResourceLayoutId(R.layout.dialog_meet_repeat)

        odlck.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {

                val listView = view.findViewById<RecyclerView>(R.id.list_content) as RecyclerView
                listView.layoutManager = LinearLayoutManager(requireContext())
                listView.adapter = BaseRecyclerAdapter<String>(requireContext(),
                    listOf("每天（9:30-10:30）","每个工作日（9:30-10:30）","每周（周四）"),
                    R.layout.item_center_text,
                    object : ItemHandleCallBack<String>{
                        override fun handle(
                            recyclerViewHolder: BaseRecyclerViewHolder,
                            item: String,
                            position: Int
                        ) {
                            val textName: TextView? =
                                recyclerViewHolder.getView<TextView>(R.id.name) as TextView?
                            if (textName != null) {
                                textName.text = item
                                // The listener is on the row's name TextView, not on the whole
                                // item view.
                                textName.setOnClickListener {
                                    textView.text = item
                                    odlck.dismiss()
                                }
                            }
                        }
                    })

                val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                divider.setDrawable(listView.resources.getDrawable(R.drawable.line_divider))

                listView.addItemDecoration(divider)

                view.findViewById<TextView>(R.id.cancel).setOnClickListener {
                    odlck.dismiss()
                }
            }
        })
        // With cancel disabled, the dialog closes only through the cancel button or by picking an
        // option.
        odlck.setCancelable(false)
        odlck.show(
            parentFragmentManager, "action_dialog"
        )
    }

    /**
     * Shows a message with a single confirm button. When needClose is true, confirming finishes
     * the host activity before the dialog is dismissed. The only call shown passes false, for a
     * failed create.
     */
    private fun showConfirm(message:String,needClose:Boolean){
        val odlck = BaseDialog.getInstance()
        odlck.setResourceLayoutId(R.layout.dialog_meet_confirm)

        odlck.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {

                view.findViewById<TextView>(R.id.message).text = message

                view.findViewById<View>(R.id.confirm).setDebounceClickListener {
                    if (needClose){
                        requireActivity().finish()
                    }
                    odlck.dismiss()
                }
            }
        })
        odlck.setCancelable(false)
        odlck.show(
            childFragmentManager, "message_dialog"
        )
    }
    /**
     * Builds the default start-picker date. It joins the "date" argument with the current time of
     * day as HH:mm:ss and parses the result. It falls back to now when there are no arguments or
     * when parsing returns null.
     */
    private fun targetDate():Date{
        arguments?: return Date()

        return DateTimeUtil.stringToSimpleDateTime(arguments?.getString("date")+" "+DateTimeUtil.dateToString(Date(),
            SimpleDateFormat("HH:mm:ss"))) ?: Date()
    }

    override fun getLayoutResID(): Int {
        // The status bar is set here as a side effect, because the base class asks for the layout
        // id.
        setStatusBarBg(true)
        return R.layout.fragment_meet_reser
    }

    override fun init() {
        viewModel = ViewModelProvider(this)[RoomViewModel::class.java]
        // Without arguments the method returns right after the ViewModel is created. No listeners,
        // observers or data requests are set up in that case.
        arguments?: return

        room_info = arguments?.getParcelable<MeetTimeLine>("roomInfo")
        project_id = arguments?.getInt("projectId",0) ?: 0

        requireView().findViewById<TextView>(R.id.title_text).text = room_info?.name
        requireView().findViewById<View>(R.id.title_line).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }
        // Fills in the logged-in user's nickname as the organizer. The field stays editable, and
        // submission only checks that it is not empty.
        requireView().findViewById<ClearEditText>(R.id.meet_man).setText(LoginCommon.getUser()?.nickname)

        // Uses a plain RxView click stream rather than setDebounceClickListener. A toast reports
        // the limit once five attachments exist.
        RxView.clicks(requireView().findViewById<ImageView>(R.id.fuji_add)).subscribe {
            if (fujians.size <5){
                dialog.show()
            }else{
                ToastUtil.toast("附件最多只能添加5张")
            }
        }

        requireView().findViewById<TextView>(R.id.meet_members).setDebounceClickListener {
           // Attendee picking needs the organization tree to be loaded. The full tree goes to
           // AttendeeFragment. The result comes back as the updated tree under "organizations" and
           // the selection under "checkeds".
           if (viewModel.meet_organization.value !=null && viewModel.meet_organization.value!!.isNotEmpty()){
               val bundle = Bundle().apply {
                   putParcelableArrayList("organization",viewModel.meet_organization.value as ArrayList<out Parcelable>)
               }
               toFragment(AttendeeFragment::class.java,bundle){ data ->
                   viewModel.meet_organization.postValue(data?.getParcelableArrayListExtra<MeetOrganization>("organizations"))

                   // The checked nodes are stored on the view, unexpanded. Submission later
                   // expands them into people through getMeetMan.
                   requireView().findViewById<TextView>(R.id.meet_members).tag = data?.getParcelableArrayListExtra<MeetOrganization>("checkeds")

                   val members = ArrayList<String>()

                   // The display text uses a person's name, or otherwise the node's own name. So a
                   // checked department shows its name here, but at submit time it is expanded
                   // into its people.
                   data?.getParcelableArrayListExtra<MeetOrganization>("checkeds")?.forEach {
                       if (it.peopleId != null &&  it.peopleName !=null ){
                           members.add(it.peopleName!!)
                       }else if(it.name !=null){
                           members.add(it.name!!)
                       }
                   }

                   requireView().findViewById<TextView>(R.id.meet_members).text = members.joinToString(",")
               }
           }else{
               ToastUtil.toast("参会人数据为空")
           }
        }

        requireView().findViewById<TextView>(R.id.auth_start_time_iv).setOnClickListener {
            // The picker opens on the previously picked start, or otherwise on targetDate().
            DateTimeDialog((requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag ?: targetDate()) as Date,false, {
                    // A pick is rejected only if it is at or before one minute ago. Example: at
                    // 10:00:30, 09:59:30 is rejected and 09:59:45 is accepted. A rejection clears
                    // the start text and tag but leaves the end untouched.
                    if (it <= DateTimeUtil.getDateByOffset(Date(),Calendar.MINUTE,-1)){
                        ToastUtil.centerToast("开始时间不能小于当前时间")
                        requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag = null
                        requireView().findViewById<TextView>(R.id.auth_start_time_iv).text = ""
                        return@DateTimeDialog
                    }
                    val dateAndTimeString = DateTimeUtil.dateToString(
                        it,
                        SimpleDateFormat("HH:mm")
                    )
                    requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag = it
                    requireView().findViewById<TextView>(R.id.auth_start_time_iv).text = dateAndTimeString

                    // Each new start resets the end to 30 minutes later and overwrites any earlier
                    // end. Example: a start of 14:00 gives an end of 14:30.
                    val endTime = DateTimeUtil.getDateByOffset(it,Calendar.MINUTE,30)

                    requireView().findViewById<TextView>(R.id.auth_end_time_iv).tag = endTime
                    requireView().findViewById<TextView>(R.id.auth_end_time_iv).text= DateTimeUtil.dateToString(
                        endTime,
                        SimpleDateFormat("HH:mm")
                    )
            }, true)
                .show(parentFragmentManager, "start_time")
        }

        requireView().findViewById<TextView>(R.id.auth_end_time_iv).setOnClickListener {
            // The start must be chosen first, because the default below casts the start tag to
            // Date.
            if (requireView().findViewById<TextView>(R.id.auth_start_time_iv).text.toString().isEmpty()){
                ToastUtil.centerToast("请先选择开始时间")
                return@setOnClickListener
            }
            // The picker opens on the previous end, or otherwise on the start plus 30 minutes.
            DateTimeDialog((requireView().findViewById<TextView>(R.id.auth_end_time_iv).tag ?: DateTimeUtil.getDateByOffset(requireView().findViewById<TextView>(
                R.id.auth_start_time_iv).tag as Date,Calendar.MINUTE,30)) as Date,false, {
                val startTime = requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag as Date
                if (it < startTime){
                    ToastUtil.centerToast("结束时间不能小于开始时间")
                    return@DateTimeDialog
                }
                // 1,800,000 ms is 30 minutes. Example: a start of 09:00 with an end of 09:20 is
                // rejected.
                if (it.time-startTime.time <1800000L){
                    ToastUtil.centerToast("有效时间不能小于半小时")
                    return@DateTimeDialog
                }
                // The upper limit is 24 hours plus 60,000 ms. An end exactly one day after the
                // start is 86,400,000 ms, which is not above 86,460,000, so it is accepted.
                if (it.time-startTime.time >86400000L+60000L){
                    ToastUtil.centerToast("有效时间不能超出24小时")
                    return@DateTimeDialog
                }
                val dateAndTimeString = DateTimeUtil.dateToString(
                    it,
                    SimpleDateFormat("HH:mm")
                )

                requireView().findViewById<TextView>(R.id.auth_end_time_iv).tag = it
                requireView().findViewById<TextView>(R.id.auth_end_time_iv).text= dateAndTimeString
            }, true)
                .show(parentFragmentManager, "start_time")
        }

        requireView().findViewById<EditText>(R.id.meet_content).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            // Updates the counter beside the field to the current length over 100 after each edit.
            override fun afterTextChanged(s: Editable?) {
               (requireView().findViewById<TextView>(R.id.meet_content_tag).setText(s.toString().length.toString() +"/100"))
            }
        })

        // The checks run in order and stop at the first failure with a toast. The order is topic,
        // organizer, start, end, minimum length, then room capacity.
        requireView().findViewById<Button>(R.id.meet_post).setDebounceClickListener {

            if (requireView().findViewById<ClearEditText>(R.id.meet_name).text.toString().isEmpty()){
                ToastUtil.toast("请输入会议主题")
                return@setDebounceClickListener
            }

            if (requireView().findViewById<ClearEditText>(R.id.meet_man).text.toString().isEmpty()){
                ToastUtil.toast("请输入发起人")
                return@setDebounceClickListener
            }

            // Both text and tag are checked, because the start pick can leave the tag unset while
            // the text has content.
            if (requireView().findViewById<TextView>(R.id.auth_start_time_iv).text.toString().isEmpty() || requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag ==null){
                ToastUtil.toast("请选择开始时间")
                return@setDebounceClickListener
            }

            if (requireView().findViewById<TextView>(R.id.auth_end_time_iv).text.toString().isEmpty() || requireView().findViewById<TextView>(R.id.auth_end_time_iv).tag ==null){
                ToastUtil.toast("请选择结束时间")
                return@setDebounceClickListener
            }

            // Checks the whole span again at submit. The picker checks run only inside the
            // dialogs.
            if ((requireView().findViewById<TextView>(R.id.auth_end_time_iv).tag as Date).time -(requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag as Date).time <1800000L){
                ToastUtil.centerToast("会议时间不能小于半小时")
                return@setDebounceClickListener
            }
            val memebers  = ArrayList<MeetMan>()

            // When attendees were never chosen the tag is null, and the request goes out with an
            // empty member list.
            if (requireView().findViewById<TextView>(R.id.meet_members).tag != null){
               (requireView().findViewById<TextView>(R.id.meet_members).tag as List<MeetOrganization>).forEach{

                   getMeetMan(it,memebers)
               }
            }

            // Compares the number of people after expansion with the room's mostPerson, parsed
            // from its string form. Example: a mostPerson of 10 with 12 people blocks the
            // submission.
            if (room_info?.mostPerson != null && memebers.size > room_info?.mostPerson.toString().toInt()){
                ToastUtil.toast("参会人数超过了会议室容纳的最多人数")
                return@setDebounceClickListener
            }

            // Hidden again in the meet_create observer, whatever the result.
            showLoading("提交数据中...")
            // Both times are formatted with DateTimeUtil's default pattern. meetingDoc joins the
            // trimmed attachment URLs with commas.
            viewModel.meet_create(
                MeetCreateParams(project_id.toString(),
                requireView().findViewById<ClearEditText>(R.id.meet_name).text.toString(),
                memebers,
                DateTimeUtil.dateToString(requireView().findViewById<TextView>(R.id.auth_start_time_iv).tag as Date),
                DateTimeUtil.dateToString(requireView().findViewById<TextView>(R.id.auth_end_time_iv).tag as Date),
                room_info?.id.toString(),
                meetingDoc = fujians.joinToString(",") { it.url.trim().toString() },
                meetingDesc = requireView().findViewById<EditText>(R.id.meet_content).text.toString()
            )
            )
        }

        // Bound to the fragment's lifecycle. Only a non-null response with code 200 counts as
        // success. Any other result shows the server message, or a default one, in a dialog that
        // keeps the screen open.
        viewModel.meet_create.observe(this) {
            hideLoading()
            if (it !=null && it.code == 200){
                // RESULT_OK is set before the delayed finish, so the caller receives it when the
                // activity closes.
                requireActivity().setResult(Activity.RESULT_OK)
                t.centerToast("提交成功，请等待审批!")

                // The activity finishes 2000 ms after the success toast. If the view is already
                // gone, nothing is scheduled.
                view?.postDelayed({
                    activity?.finish()
                },2000)
            }else{
                showConfirm(it?.message ?: "会议创建失败!", false)
            }
        }

        val photosList = requireView().findViewById<RecyclerView>(R.id.list_photos)
        // The attachments are shown four to a row.
        photosList.layoutManager = GridLayoutManager(requireContext(), 4)

        fujianAdapter = BaseRecyclerAdapter(
            requireContext(),
            fujians,
            R.layout.item_car_id,
            object : ItemHandleCallBack<ImageData> {
                override fun handle(
                    recyclerViewHolder: BaseRecyclerViewHolder,
                    item: ImageData,
                    position: Int
                ) {
                    val name: TextView? =
                        recyclerViewHolder.getView<TextView>(R.id.car_id) as TextView?
                    if (name != null) {
                        // Each attachment is shown as its URL text, not as an image preview.
                        name.text = item.url
                        name.setDebounceClickListener {
                            // Clears every checked flag and then sets it on the tapped item.
                            // ImageFragment is then given the whole list under "images" with
                            // exactly one item marked.
                            fujians.forEach { k ->
                                k.checked = false
                            }
                            item.checked = true
                            val data = Bundle().apply {
                                putParcelableArrayList("images", fujians)
                            }
                            toFragment(ImageFragment::class.java,data)
                        }
                    }

                    val deleteTag = recyclerViewHolder.getView<ImageView>(R.id.delete) as ImageView?
                    if (deleteTag != null) {
                        deleteTag.setDebounceClickListener{
                            // Removing an item lowers the count, so the add button allows new
                            // uploads again.
                            fujians.remove(item)
                            fujianAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        fujianAdapter!!.setEmpty(false)
        photosList.adapter = fujianAdapter

        // The switch only shows or hides the repeat description row. Nothing else here depends on
        // its state.
        requireView().findViewById<SlideButton>(R.id.slide_bt).setOnCheckedListener(object :SlideButton.SlideButtonOnCheckedListener{
            override fun onCheckedChangeListener(isChecked: Boolean) {
                if (isChecked){
                    requireView().findViewById<TextView>(R.id.meet_repeat_hz_des).visibility = View.VISIBLE
                }else{
                    requireView().findViewById<TextView>(R.id.meet_repeat_hz_des).visibility = View.GONE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.meet_repeat_hz).setDebounceClickListener {
            showAction(requireView().findViewById<TextView>(R.id.meet_repeat_hz))
        }

        // The loading indicator opened here is closed by the meet_organization observer.
        showLoading()

        viewModel.meet_organization(project_id)

        // The observer is attached after the request is made. LiveData still delivers the latest
        // value once the fragment is active.
        viewModel.meet_organization.observe(this){
            hideLoading()
            // With a null or empty tree a toast is shown, and the attendee picker will refuse to
            // open.
            if (it == null || it.isEmpty()){
                ToastUtil.toast("您没有参会人信息")
            }
        }
    }

    /**
     * Uploads one local file. On success the returned path is appended as an unchecked ImageData,
     * with the list size at that moment as its index. This path does not check the five-item cap.
     */
    private fun upload(realImageUrl:String){
        FileUploader.uploadFile(
            realImageUrl,
            success = { path ->
                fujians.add(
                    ImageData(
                        path, false, fujians.size
                    )
                )
                fujianAdapter?.notifyDataSetChanged()
            }, fail = {
                t.toast("上传失败")
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying request code 188 is handled. Any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && 188 == requestCode) {
            // Without storage access the camera returns a bitmap; without one, the picked file is uploaded
            if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
                // When the result has no Bitmap under "data", the method falls back to the
                // selector result and uploads every selected file.
                val bitmap = data?.extras?.get("data") as? Bitmap ?: return PictureSelector.obtainSelectorList(data).forEach { upload(it.getFinalPath()) }
                val stream = ByteArrayOutputStream()
                // The camera bitmap is encoded as JPEG at quality 100 in memory. It is then
                // uploaded under a fixed file name with the same success and failure handling as
                // upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                val image = stream.toByteArray()

                FileUploader.uploadFile(
                    image, "no_storage_permission.jpg",
                    success = { path ->

                        fujians.add(
                            ImageData(
                                path, false, fujians.size
                            )
                        )
                        fujianAdapter?.notifyDataSetChanged()
                    }, fail = {
                        t.toast("上传失败")
                    })
            }else{
                // With the storage permission granted, only the first selected item is uploaded.
                return upload(PictureSelector.obtainSelectorList(data)[0].getFinalPath())
            }
        }
    }
}
