/*
 * Reads its items, title and mode from the arguments each time the view is created, and builds one
 * row per VisitorType in the action_sheet layout, pinned to the bottom at full width. In multi
 * mode a tap flips the item's own checked flag and recolours the row, and the confirm view becomes
 * visible. Without multi, the tap goes straight to onItemClick.
 */
package com.garneto.main.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import androidx.fragment.app.DialogFragment

/**
 * Bottom sheet of VisitorType rows from the arguments ("items", "title", "multi"). Single choice
 * reports the tapped row and closes; multiple choice toggles rows and reports the checked ones on
 * 确定.
 */
class ActionSheetMark : DialogFragment() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: VisitorType)

        fun onMultiClick(selects: MutableList<VisitorType>)
    }

    companion object {
        @JvmStatic
        fun getInstance(): ActionSheetMark = ActionSheetMark()
    }

    fun setListener(listener: OnItemClickListener): ActionSheetMark {
        this.listener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.action_sheet, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "items" entry, or one that is not an ArrayList, yields an empty sheet rather
        // than an error.
        val items = (arguments?.get("items") as? ArrayList<VisitorType>) ?: ArrayList()
        // An absent "multi" reads as false, so the sheet defaults to single choice.
        val multi = arguments?.getBoolean("multi") ?: false
        // The title view becomes visible only when a title string was given.
        arguments?.getString("title")?.let {
            view.findViewById<TextView>(R.id.sheetTitle).apply {
                text = it
                visibility = View.VISIBLE
            }
        }
        val rows = view.findViewById<LinearLayout>(R.id.sheetItems)
        items.forEachIndexed { index, item ->
            val row = TextView(requireContext())
            row.text = item.name
            row.gravity = Gravity.CENTER
            paint(row, item.checked)
            row.setOnClickListener {
                if (multi) {
                    // Changes the VisitorType object itself, so the choice lives on in items until
                    // 确定 filters it.
                    item.checked = !item.checked
                    paint(row, item.checked)
                } else {
                    listener?.onItemClick(index, item)
                    dismiss()
                }
            }
            rows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.action_bar_height)))
        }
        if (multi) {
            view.findViewById<TextView>(R.id.sheetConfirm).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Reported in list order; with nothing checked, the listener gets an empty
                    // list.
                    listener?.onMultiClick(items.filter { it.checked }.toMutableList())
                    dismiss()
                }
            }
        }
        // 取消 closes the sheet in both modes without calling the listener.
        view.findViewById<TextView>(R.id.sheetCancel).setOnClickListener { dismiss() }
    }

    /**
     * Blue for checked rows and dark text otherwise; used for the first paint and after each
     * toggle.
     */
    private fun paint(row: TextView, checked: Boolean) {
        row.setTextColor(ContextCompat.getColor(requireContext(), if (checked) R.color.tsl_blue_color else R.color.tsl_text_color33))
    }
}
