/*
 * Shows a full-width dialog pinned to the bottom of the screen, in which the user picks one action
 * item on a 3D wheel. The items come from the constructor, or from an "items" list in the fragment
 * arguments when one is present. onViewCreated gives the wheel the item names and the index of the
 * checked item. Confirm marks only the wheel's current item as checked, reports that item to the
 * listener and closes the dialog.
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
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener

class WheelSheet : DialogFragment {

    var items: ArrayList<ActionSheet.ActionItem> = ArrayList()
    var listener: ActionSheet.OnItemClickListener? = null

    constructor(items: ArrayList<ActionSheet.ActionItem> = ArrayList(), listener: ActionSheet.OnItemClickListener? = null) {
        this.items = items
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the arguments hold an "items" list, it replaces the constructor's list; otherwise
        // the constructor's list is kept.
        arguments?.getParcelableArrayList<ActionSheet.ActionItem>("items")?.let {
            items = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The attributes are set on the window so the sheet sits at the bottom edge, spans the
        // full width and is only as tall as its content.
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
        return inflater.inflate(R.layout.wheel_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(com.taobao.weex.R.id.cancel)?.setOnClickListener {
            dismiss()
        }

        val v = view.findViewById<Wheel3DView>(R.id.wheel3d)

        val stringList = ArrayList<String>()
        // A value of -1 means no item is checked, and if several are checked the last one wins, so
        // flags at indexes 1 and 3 give 3.
        var checkedIndex: Int = -1
        items.forEachIndexed { index, actionItem ->
            stringList.add(actionItem.name)
            if (actionItem.checked) {
                checkedIndex = index
            }
        }
        v.setEntries(stringList)
        if (checkedIndex != -1) {
            v.setCurrentIndex(checkedIndex, true)
        }

        view.findViewById<TextView>(R.id.confirm).setDebounceClickListener {
            items.forEach {
                it.checked = false
            }
            // All flags are cleared first, so exactly one item is checked when the listener
            // receives it.
            items[v.currentIndex].checked = true
            listener?.onItemClick(v.currentIndex, items[v.currentIndex])
            dismiss()
        }
    }


    /**
     * Returns this so the call can be chained, and it replaces any listener given to the
     * constructor.
     */
    fun setListener(listener: ActionSheet.OnItemClickListener): WheelSheet {
        this.listener = listener
        return this
    }
}
