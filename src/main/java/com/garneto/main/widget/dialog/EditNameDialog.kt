package com.garneto.main.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garneto.main.common.utils.ToastUtil

/**
 * Asks for a new name; 确定 with a non-blank name passes it on and closes the dialog.
 */
class EditNameDialog(private val onName: (String) -> Unit = {}) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt after a rotation or a restore it would have no one to take the name: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            hint = "请输入名称"
            setSingleLine()
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("修改名称")
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val name = input.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtil.toast("请输入名称")
                } else {
                    onName(name)
                    dismiss()
                }
            }
        }
        return dialog
    }
}
