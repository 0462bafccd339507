package com.garneto.main.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garneto.main.common.utils.ToastUtil

/**
 * Changes a lock password: pick one of the lock's passwords ([pwdList]), enter the new one twice;
 * 确定 passes old and new on and closes; [showPwdMistake] tells of a rejected old password
 * once the lock has answered.
 */
class ChangePwdDialog(
    private val onChange: (PwdChange) -> Unit = {},
    private val pwdList: List<String> = emptyList()
) : DialogFragment() {

    /** The old password as the lock holds it and the new one. */
    data class PwdChange(val oldPwd: String, val newPwd: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt after a rotation or a restore it would have no passwords and no one to change them: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val picker = Spinner(context).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, pwdList)
        }
        val old = EditText(context).apply {
            hint = "请输入原密码"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        val newPwd = EditText(context).apply {
            hint = "请输入新密码（6位数字）"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        val again = EditText(context).apply {
            hint = "请再次输入新密码"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // With no list from the lock the old password is typed in.
            addView(if (pwdList.isEmpty()) old else picker)
            addView(newPwd)
            addView(again)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle("修改密码")
            .setView(content)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val oldPwd = if (pwdList.isEmpty()) old.text.toString().trim()
                else picker.selectedItem?.toString().orEmpty()
                val pwd = newPwd.text.toString().trim()
                when {
                    oldPwd.isEmpty() -> ToastUtil.toast("请输入原密码")
                    pwd.length != 6 -> ToastUtil.toast("请输入6位数字新密码")
                    pwd != again.text.toString().trim() -> ToastUtil.toast("两次输入的密码不一致")
                    else -> {
                        onChange(PwdChange(oldPwd, pwd))
                        dismiss()
                    }
                }
            }
        }
        return dialog
    }

    /** The lock refused the old password. */
    fun showPwdMistake() {
        ToastUtil.toast("原密码错误")
    }
}
