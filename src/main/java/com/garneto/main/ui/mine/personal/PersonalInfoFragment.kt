/*
 * Shows the logged-in user's nickname, gender, birthday and avatar, and lets each be edited
 * through a dialog. Every edit writes into one shared UserInfoForm and sends the whole form
 * through personalInfoViewModel.saveUserInfo. The outcome comes back as a BooleanEvent in
 * onResult, which redraws the fields from LoginCommon.getUser(). Avatar changes start at
 * SelectPicDialog and come back through onActivityResult. The image is then uploaded with
 * FileUploader, and the returned URL is put in the form before saving.
 */
package com.garneto.main.ui.mine.personal

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.PermissionUtils
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.viewmodel.TEvent
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.showDependentOn
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.StringUtil
import com.garneto.main.common.utils.StringUtil.toGender
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.t
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.file.FileUploader
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.ui.event.BooleanEvent
import com.garneto.main.utils.NumberUtil
import com.garneto.main.widget.SimpleHeaderView
import com.garneto.main.widget.datetimepicker.DateTimeDialog
import de.hdodenhof.circleimageview.CircleImageView
import com.luck.picture.lib.basic.PictureSelector
import java.io.ByteArrayOutputStream
import java.util.Date

class PersonalInfoFragment : BaseFragment() {

    private val personalInfoViewModel by viewModels<PersonalInfoViewModel>()

    /**
     * Lazy, so the dialog is built only on the first tap of avatarBtn.
     */
    private val picDialog by lazy {
        SelectPicDialog(this)
    }
    /**
     * One form serves every edit, so fields build up across saves: after changing gender to 1 and
     * then the nickname, the second save still carries gender 1. Untouched fields stay null.
     */
    private val userForm by lazy { UserInfoForm() }

    /**
     * 选择的日期
     */
    var selectDate: Date? = null
    /**
     * Uses requireView throughout, so it must run only once the layout exists; init is its only
     * caller here.
     */
    private fun initView() {
        personalInfoViewModel.observeEvent(this, viewLifecycleOwner)
        setStatusBarBg(true)
        requireView().findViewById<SimpleHeaderView>(R.id.headerView).handleFinish(this)
        val user = LoginCommon.getUser()

        requireView().findViewById<TextView>(R.id.nickNameTv).text = user?.nickname

        // A missing user or gender shows as 2, the same default the gender dialog and onResult
        // use.
        requireView().findViewById<TextView>(R.id.genderTv).text = (user?.gender ?: 2).toGender()

        requireView().findViewById<TextView>(R.id.birthDayTv).text = DateTimeUtil.dateToStringWithoutTime(
            DateTimeUtil.stringToSimpleDate(user?.birthday)
        )

        requireView().findViewById<CircleImageView>(R.id.avatarIv).setImageUrl(
            user?.avatorUrl,
            placeHolderId = R.drawable.ic_me_default
        )

        // Parsed once when the view is set up; the picker starts from selectDate (the last pick
        // this session), then this stored birthday, then TODAY.
        val date = DateTimeUtil.stringToSimpleDate(user?.birthday)
        requireView().findViewById<LinearLayout>(R.id.birthDayBtn).setOnClickListener {
            // The label gets the date-only format, while the form gets DateTimeUtil.dateToString's
            // full format.
            DateTimeDialog(initDate = selectDate ?: date ?: DateTimeUtil.TODAY, onlyDate = true, onSelectTime = {
                requireView().findViewById<TextView>(R.id.birthDayTv).text =
                    DateTimeUtil.dateToStringWithoutTime(it)

                userForm.birthday = DateTimeUtil.dateToString(it)
                selectDate = it
                personalInfoViewModel.saveUserInfo(userForm)
            }).show(parentFragmentManager, "heihei")
        }
        requireView().findViewById<LinearLayout>(R.id.genderBtn).setOnClickListener {
            // An unsaved pick in the form takes precedence over the stored gender as the dialog's
            // starting choice.
            GenderDialog.newInstance(requireContext(), userForm.gender ?: (user?.gender ?: 2)) {
                requireView().findViewById<TextView>(R.id.genderTv).text = it.toGender()
                userForm.gender = it
                personalInfoViewModel.saveUserInfo(userForm)
            }.show()
        }
        requireView().findViewById<LinearLayout>(R.id.nickNameBtn).setOnClickListener {
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_set_nickname, null)
            val inputNickName = dialogView.findViewById<EditText>(R.id.nickNameInput)
            val clearInput = dialogView.findViewById<ImageView>(R.id.clearInput)
            clearInput.setOnClickListener {
                inputNickName.setText("")
                clearInput.hide()
            }
            inputNickName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The clear icon is visible only while the field has text; because setText
                    // below runs after this listener is added, the icon also matches the prefilled
                    // name.
                    clearInput.showDependentOn { !editable.isNullOrEmpty() }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            })
            inputNickName.setText(userForm.nickname ?: (user?.nickname ?: ""))
            AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog)
                .setTitle("设置昵称")
                .setView(dialogView)
                .setPositiveButton("确定") {
                    dialog, _ ->
                    val nickName = (dialog as AlertDialog).findViewById<TextView>(R.id.nickNameInput)?.text.toString()
                    // On failure only a toast appears and the form keeps its old nickname; the
                    // toast text names a length of 2 to 6.
                    if (StringUtil.isNick(nickName)) {
                        requireView().findViewById<TextView>(R.id.nickNameTv).text = nickName
                        userForm.nickname = nickName
                        personalInfoViewModel.saveUserInfo(userForm)
                    } else {
                        t.centerToast("昵称长度须在2到6之间")
                    }
                }
                .create()
                .show()
        }
        requireView().findViewById<LinearLayout>(R.id.avatarBtn).setOnClickListener {
            picDialog.show()
        }
        requireView().findViewById<TextView>(R.id.delete_info).setOnClickListener {

            // After confirmation all four form fields get fixed values and are saved; the screen
            // changes only once onResult reports success.
            showConfirmDialog(content = "是否清除个人信息",title = "警告"){
                userForm.gender = 2
                userForm.nickname = "已清空"
                userForm.birthday = "1900-01-01"
                userForm.avatorUrl = "已清空.png"
                personalInfoViewModel.saveUserInfo(userForm)
            }

        }
        requireView().findViewById<TextView>(R.id.copy_info).setOnClickListener {
            // Fetches the user again at tap time. The copied text is the masked mobile, nickname
            // and gender, joined by commas.
            val user= LoginCommon.getUser()
            SystemUtil.clip(requireContext(), "${NumberUtil.phoneHide(user?.mobile ?: "18888888888")},${user?.nickname},${
                user?.gender?.let { gender -> gender.toGender() }
            }")

            this.tip("个人信息复制成功")
        }
    }

    /**
     * 上传头像
     */
    private fun upload(realImageUrl: String) {
        // The failure callback hides this loader. On success, saveUserInfo leads to onResult,
        // which hides it.
        showLoading("上传头像中...")
        FileUploader.uploadFile(realImageUrl, {
            userForm.avatorUrl = it
            personalInfoViewModel.saveUserInfo(userForm)
        }, {
            hideLoading()
            t.toast("上传失败")
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): PersonalInfoFragment =
            PersonalInfoFragment()
    }

    override fun getLayoutResID(): Int = R.layout.fragment_personal_info
    /**
     * Builds the screen.
     */
    override fun init() {
        initView()
    }

    /**
     * Each field maps to one editable item; null means not edited this session.
     */
    class UserInfoForm() {
        var gender: Int? = null
        var nickname: String? = null
        var birthday: String? = null
        var avatorUrl: String? = null
    }
    @TEvent
    @Keep
    fun onResult(result: BooleanEvent) {
        // Hides any loader for either result, which also ends the spinner started by upload.
        hideLoading()
        if (result.isSuccess) {
            t.centerToast("修改成功")
            // Redraws from the stored user, not from the form. On failure nothing is redrawn, so
            // labels set by the dialogs keep their new text.
            val user = LoginCommon.getUser()
            requireView().findViewById<TextView>(R.id.nickNameTv).text = user?.nickname

            requireView().findViewById<TextView>(R.id.genderTv).text = (user?.gender ?: 2).toGender()

            requireView().findViewById<TextView>(R.id.birthDayTv).text = DateTimeUtil.dateToStringWithoutTime(
                DateTimeUtil.stringToSimpleDate(user?.birthday)
            )

            requireView().findViewById<CircleImageView>(R.id.avatarIv).setImageUrl(
                user?.avatorUrl,
                placeHolderId = R.drawable.ic_me_default)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // The path is chosen by whether READ_EXTERNAL_STORAGE is granted when the
                    // result arrives.
                    if (!PermissionUtils.isGranted(
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // Without storage permission the result is read from the camera intent's
                        // "data" extra, which holds a Bitmap; without one, the first picked image
                        // is uploaded by path instead.
                        val bundle = data?.extras
                        val bitmap = bundle?.get("data") as? Bitmap ?: run { //获取相机返回的数据，并转换为Bitmap图片格式
                            // With no bitmap, the first picked image (if any) goes through upload
                            // by path; return leaves onActivityResult so the byte path below is
                            // skipped.
                            PictureSelector.obtainSelectorList(data).firstOrNull()?.let { upload(it.getFinalPath()) }
                            return
                        }
                        val baos = ByteArrayOutputStream()
                        // Encoded as JPEG at quality 100 into memory and uploaded under a fixed
                        // file name.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos) //把压缩后的数据存放到baos中
                        val bytes = baos.toByteArray()
// 用户没有存储权限时,直接上传
                        FileUploader.uploadFile(bytes, "no_storage_permission.jpg", {
                            // The upload finishes asynchronously, so the fragment may be detached
                            // by then; in that case the callback stops before touching the view or
                            // the form.
                            if (!isAdded || view == null) return@uploadFile
                            userForm.avatorUrl = it
                            // This path shows the new avatar as soon as the upload returns,
                            // without waiting for onResult.
                            requireView().findViewById<CircleImageView>(R.id.avatarIv).setImageUrl(
                                it,
                                placeHolderId = R.drawable.ic_me_default)
                            personalInfoViewModel.saveUserInfo(userForm)
                        }, {
                            // No hideLoading here, since this path never shows a loader.
                            t.toast("上传失败")
                        })
                    } else {
                        // 有存储权限，取选择结果中的第一张图片
                        val localMedia = PictureSelector.obtainSelectorList(data)[0]
                        // upload shows the loader and saves the returned URL.
                        upload(localMedia.getFinalPath())
                    }
                }
            }
        }
    }
}
