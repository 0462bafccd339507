/*
 * Builds an access-grant form in which the user picks a project, keys, a key type, a visitor type
 * and a validity window, types the main visitor's details and may add follower sub-forms. Each
 * choice or edit writes into formResult, or into mainVisitor, which is then added to or removed
 * from formResult. Each of these handlers then calls checkAndSetConfirmState, so the submit button
 * is enabled only while formResult.isFull() holds. On submit, the main visitor fields are checked
 * again, stateDialog is shown and formResult.asRequestForm() goes to inviteViewModel.invite. The
 * outcome comes back through the @TEvent methods shareFail and shareSuccess.
 */
package com.garneto.main.ui.invite.pub

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.misc.RefTo
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.getT
import com.garneto.main.ui.dataandview.Project
import com.garneto.main.ui.invite.UploadPicFragment
import com.garneto.main.ui.invite.key.SelectKeyNameFragment
import com.garneto.main.ui.invite.project.SelectProjectFragment
import com.garneto.main.widget.CommonOptionView
import com.garneto.main.widget.ListMenuPopup
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import kotlinx.android.extensions.LayoutContainer
import java.util.Date
import java.util.concurrent.TimeUnit

class PubInviteFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PubInviteFragment {
            return PubInviteFragment()
        }
    }

    override fun getLayoutResID(): Int = R.layout.fragment_invite_public
    override fun getTitle(): String = "公共区域门禁"

    /** 访客类型, numbered from 1 in this order; 1 (主人) is the form's default. */
    private val visitorTypes = listOf("主人", "客人1", "客人2")

    /**
     * Lazy because it needs requireContext(), which is only valid once the fragment is attached;
     * the popup is built once and reused for every visitor-type click.
     */
    private val visitorTypeDialog: ListMenuPopup by lazy {
        ListMenuPopup().setData(visitorTypes)
            .with(requireContext())
    }

    /**
     * 绘制UI的问题，记录关注人Holder对应的view
     */
    private val followerViewCache by lazy { ArrayDeque<View>() }

    /**
     * 关注人列表
     */
    private val followers: ArrayList<FollowerHolder> by lazy { ArrayList() }

    /**
     * 主要访客数据
     */
    private val mainVisitor: FormResult.InviteVisitor by lazy { FormResult.InviteVisitor() }

    /**
     * 结果表单
     */
    internal val formResult: FormResult by lazy { FormResult() }

    /**
     * The lambda given to the dialog finishes the hosting activity, so whatever dialog action
     * invokes it closes the whole screen, not just this fragment.
     */
    private val stateDialog by lazy {
        ShareStateDialog(requireContext()) { requireActivity().finish() }
    }

    /**
     * Scoped to this fragment, so the view model and its pending invite share the fragment's
     * lifetime.
     */
    private val inviteViewModel: InviteViewModel by viewModels()

    /**
     * 检查数据是否齐全并设置提交按钮的样式和拦截事件
     */
    internal fun checkAndSetConfirmState() {
        // Only enabling is decided here; the submit handler still runs its own field checks,
        // because isFull() alone does not cover name, phone or ID format.
        val ok: Boolean = formResult.isFull()
        val submitBtn = requireView().findViewById<TextView>(R.id.submitBtn)
        submitBtn.isEnabled = ok
    }

    /**
     * Hides the community-only options, selects the temporary key option and sets keyType to 2.
     * This runs on init and again whenever a non-community project is selected.
     */
    internal fun hideNoCommunity(){
        requireView().findViewById<CommonOptionView>(R.id.opShareFace).hide()
        requireView().findViewById<LinearLayout>(R.id.communityOther).hide()
        requireView().findViewById<CommonOptionView>(R.id.opShareTemp).isSelected = true
        formResult.keyType = 2 // 默认临时
    }

    private fun initView() {

        // Runs before any listener is attached, so the form starts in the non-community state with
        // the temporary key selected and keyType 2.
        hideNoCommunity()


        requireView().findViewById<CommonOptionView>(R.id.opProjectName).setDebounceClickListener {
            //选择隶属项目
            toFragment(SelectProjectFragment::class.java) { data ->
                val project: Project = data?.getSerializableExtra("params_project") as Project
                requireView().findViewById<CommonOptionView>(R.id.opProjectName)
                    .setResultText(project.projectName)
                formResult.project = project
                //设置门禁类型的ui状态
                if (project.isCommunity) {
                    requireView().findViewById<CommonOptionView>(R.id.opShareFace).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.communityOther).visibility = View.VISIBLE
                } else {
                    hideNoCommunity()
                }
                checkAndSetConfirmState()
            }
        }

        requireView().findViewById<CommonOptionView>(R.id.opKeyName).setDebounceClickListener {

            // With no project chosen, the Elvis branch shows a toast and returns from the click
            // listener, because the key list needs the project id.
            val project = formResult.project ?: getT().toast("请先选择项目").run { return@setDebounceClickListener }
            //选择钥匙
            val params = bundleOf("params_string" to project.projectId)
            toFragment(SelectKeyNameFragment::class.java, params) { data ->
                val result: HashSet<KeyBean> = data?.getSerializableExtra("key.list") as HashSet<KeyBean>
                requireView().findViewById<CommonOptionView>(R.id.opKeyName)
                    .setResultText(result.joinToString(",") { it.deviceName })
                // The returned set has no duplicate keys; the list order and the joined names
                // above follow the set's iteration order.
                formResult.keys = result.toList()
                checkAndSetConfirmState()
            }
        }

        // The face and temporary options act as a radio pair: selecting one deselects the other
        // and sets keyType to 1 for face or 2 for temporary.
        requireView().findViewById<CommonOptionView>(R.id.opShareFace).setOnClickListener {
            it.isSelected = true
            requireView().findViewById<CommonOptionView>(R.id.opShareTemp).isSelected = false
            formResult.keyType = 1
            checkAndSetConfirmState()
        }

        requireView().findViewById<CommonOptionView>(R.id.opShareTemp).setOnClickListener {
            it.isSelected = true
            requireView().findViewById<CommonOptionView>(R.id.opShareFace).isSelected = false
            formResult.keyType = 2
            checkAndSetConfirmState()
        }

        requireView().findViewById<CommonOptionView>(R.id.opVisitorType).setDebounceClickListener {
            //访客类型
            visitorTypeDialog.setOnItemSelectListener { item ->
                requireView().findViewById<CommonOptionView>(R.id.opVisitorType).setResultText(item)
                // Position plus one gives the type code; for example, "客人1" sits at index 1, so
                // visitorType becomes 2.
                mainVisitor.visitorType = visitorTypes.indexOf(item) + 1
                checkAndSetConfirmState()
            }.anchor(it.findViewById<ImageView>(R.id.rightIv))
                .show()
        }

        requireView().findViewById<CommonOptionView>(R.id.opUploadHeadPic).setDebounceClickListener {
            //选择头像
            toFragment(UploadPicFragment::class.java) { data ->
                data?.getStringExtra("params_url")
            }
        }

        requireView().findViewById<LinearLayout>(R.id.addFollowerBtn).setDebounceClickListener {
            //添加关注人
            val itemView =
                followerViewCache.removeFirstOrNull() ?: View.inflate(requireContext(), R.layout.layout_invite_follower, null)
            // A new holder is built even for a recycled view, and its init re-attaches the expand
            // and delete listeners to that view.
            val holder = FollowerHolder(itemView)
            requireView().findViewById<LinearLayout>(R.id.pubInviteFormContainer)
                .addView(holder.containerView, requireView().findViewById<LinearLayout>(R.id.pubInviteFormContainer).indexOfChild(it) + followers.size + 2)
            followers.add(holder)
        }

        requireView().findViewById<CommonOptionView>(R.id.opSelectStartTime).setDebounceClickListener {
            DateTimeDialog(
                formResult.startTime,
                onSelectTime = { date ->
                    //处理一下起始时间
                    if (date < Date()) {
                        ToastUtil.centerToast("起始时间不能小于当前时间")
                    } else {
                        requireView().findViewById<CommonOptionView>(R.id.opSelectStartTime).setResultText(DateTimeUtil.dateToString(date))
                        formResult.startTime = date
                        checkAndSetConfirmState()
                    }
                }
            ).show(parentFragmentManager, "haha")
        }

        requireView().findViewById<CommonOptionView>(R.id.opSelectEndTime).setDebounceClickListener {
            // The end picker needs a start time, both to open at a sensible date and to run the
            // range checks below.
            if (formResult.startTime == null) {
                ToastUtil.centerToast("请先选择起始时间")
                return@setDebounceClickListener
            }
            DateTimeDialog(
                formResult.endTime ?: formResult.startTime,
                onSelectTime = { date ->
                    if (date < formResult.startTime!!) {
                        ToastUtil.centerToast("结束时间不能小于起始时间")
                    } else if (date.time - formResult.startTime!!.time > TimeUnit.DAYS.toMillis(1)) {
                        ToastUtil.centerToast("有效时间不能超出24小时")
                    } else {
                        requireView().findViewById<CommonOptionView>(R.id.opSelectEndTime).setResultText(DateTimeUtil.dateToString(date))
                        formResult.endTime = date
                        checkAndSetConfirmState()
                    }
                }
            ).show(parentFragmentManager, "hehe")
        }

        requireView().findViewById<CommonOptionView>(R.id.visitorNameInput).findViewById<AppCompatEditText>(R.id.opInputView).let { ed ->
            ed.filters = arrayOf(InputFilter.LengthFilter(8))
            ed.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every keystroke updates mainVisitor and re-evaluates it, so whether it is
                    // part of formResult follows the current text.
                    mainVisitor.visitorName = s.toString()
                    proceedMainVisitor()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }


            })
            ed.inputType = InputType.TYPE_CLASS_TEXT

        }

        requireView().findViewById<CommonOptionView>(R.id.visitorPhoneInput).findViewById<AppCompatEditText>(R.id.opInputView).let { ed ->
            ed.inputType = InputType.TYPE_CLASS_PHONE
            ed.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    mainVisitor.mobile = s.toString()
                    proceedMainVisitor()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }


            })
        }

        requireView().findViewById<CommonOptionView>(R.id.visitorIdInput).findViewById<AppCompatEditText>(R.id.opInputView).let { ed ->
            ed.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    mainVisitor.identificationNo = s.toString()
                    proceedMainVisitor()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            ed.inputType = InputType.TYPE_CLASS_TEXT

        }

        val submitBtn = requireView().findViewById<TextView>(R.id.submitBtn)
        submitBtn.setDebounceClickListener {
            //校验主访客信息
            with(mainVisitor) {
                // A null name gives a null length, which is not in 2..10, so a missing name is
                // rejected here as well.
                if (visitorName?.length !in 2..10) {
                    ToastUtil.centerToast("姓名须是2到10个字符")
                    return@setDebounceClickListener
                }
                if (!StringUtil.isPhone(mobile)) {
                    ToastUtil.centerToast("手机号码格式不对")
                    return@setDebounceClickListener
                }
                val idNo = identificationNo
                // The ID number is optional: a null or empty value skips the format check, and
                // only non-empty text must pass isCreditId.
                if (idNo?.isNotEmpty() == true && !StringUtil.isCreditId(idNo)) {
                    ToastUtil.centerToast("身份证号码不对")
                    return@setDebounceClickListener
                }
            }
            //提交
            stateDialog.show()
            inviteViewModel.invite(formResult.asRequestForm())
        }

    }

    /**
     * Called after each edit to the main visitor: the visitor is kept in formResult only while
     * isValid() holds, and the button state is refreshed afterwards.
     */
    private fun proceedMainVisitor() {
        if (mainVisitor.isValid()) {
            formResult.addVisitor(mainVisitor)
        } else {
            formResult.removeVisitor(mainVisitor)
        }
        checkAndSetConfirmState()
    }

    override fun init() {
        // Event observation is registered before the views are wired, using both the fragment and
        // its view lifecycle owner.
        inviteViewModel.observeEvent(this, viewLifecycleOwner)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycled follower views are dropped when the fragment itself is destroyed.
        followerViewCache.clear()
    }

    /**
     * 关注人表单holder类
     */
    @RefTo(any = R.layout.layout_invite_follower)
    inner class FollowerHolder(override val containerView: View) : LayoutContainer {

        /**
         * Starts true, matching a freshly shown follower form; each tap on the expand button flips
         * it.
         */
        var expand = true

        fun clear() {

        }

        init {
            with(containerView) {
                // 展开或者收起页面
                findViewById<ImageView>(R.id.expandBtn).setOnClickListener {
                    expand = !expand
                    // GONE rather than INVISIBLE, so a collapsed follower takes no space in the
                    // form.
                    findViewById<LinearLayout>(R.id.followerFormLayout).visibility = if (expand) View.VISIBLE else View.GONE
                    //展开或者收起动画
                    it.rotationX = if (expand) 0f else 180f
                }

                //删除关注人
                findViewById<ImageView>(R.id.deleteBtn).setOnClickListener {
                    // The view is removed and cached before the holder leaves followers, so
                    // followers.size keeps counting only the forms on screen, which the add-button
                    // index depends on.
                    removeFollower(containerView)
                    followers.remove(this@FollowerHolder)
                }
            }
        }
    }

    /**
     * 删除关注人，移除view并重新缓存一下，防止重复创建关注人是创建View，造成浪费
     */
    fun removeFollower(followerView: View) {
        requireView().findViewById<LinearLayout>(R.id.pubInviteFormContainer).removeView(followerView) // 不能复用同一个view，再次add会抛出错误
        // The detached view waits here until the next add-follower click takes it from the front
        // of the queue.
        followerViewCache.addLast(followerView)
    }

    @TEvent
    @Keep
    fun shareFail(fail: InviteEvent.InviteFail) {
        // The failure message from the event is shown in the same dialog that was opened on
        // submit.
        stateDialog.showError(fail.msg)
    }

    @TEvent
    @Keep
    fun shareSuccess(success: InviteEvent.InviteSuccess) {
        // Switches the submit dialog to its success state.
        stateDialog.showSuccess()
    }

}
