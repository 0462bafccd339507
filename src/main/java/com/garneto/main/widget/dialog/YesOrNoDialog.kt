package com.garneto.main.widget.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks a yes/no question; the answer is passed on as "yes" or "no".
 */
class YesOrNoDialog(
    private val title: String = "",
    private val content: String = "",
    private val onAnswer: (String) -> Unit = {}
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt after a rotation or a restore it would have no question and no one to answer: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton("取消") { _, _ -> onAnswer("no") }
            .setPositiveButton("确定") { _, _ -> onAnswer("yes") }
            .create()
    }
}
