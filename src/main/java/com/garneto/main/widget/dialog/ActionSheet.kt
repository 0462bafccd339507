/*
 * A DialogFragment whose dialog is pinned to the bottom of the screen at full width, with one row
 * built per ActionItem in onViewCreated. Items come from the constructor unless the arguments
 * carry an "items" list, which onCreate puts in their place. A tapped row calls the
 * OnItemClickListener with its index, then the onItem lambda, then closes the sheet; 取消 only
 * closes it.
 */
package com.garneto.main.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.garneto.main.R

/**
 * Bottom sheet listing [items], one row each; tapping a row reports it and closes the sheet.
 * Items may also come as the "items" parcelable list of the arguments.
 */
class ActionSheet(
    var items: ArrayList<ActionItem> = ArrayList(),
    private val onItem: ((ActionItem) -> Unit)? = null
) : DialogFragment() {

    /**
     * Shared by setOnItemClickListener and setListener; only setListener returns the sheet for
     * chaining.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: ActionItem)
    }

    /**
     * One row: name is shown, code is the caller's value; checked marks the current choice and bg
     * draws the row as a warning (e.g. unbinding).
     */
    data class ActionItem(
        val name: String,
        val code: String,
        var checked: Boolean = false,
        val bg: Boolean = false
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them. A null string becomes empty, and
         * any non-zero byte means true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(code)
            parcel.writeByte(if (checked) 1 else 0)
            parcel.writeByte(if (bg) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<ActionItem> {
            override fun createFromParcel(parcel: Parcel): ActionItem = ActionItem(parcel)

            override fun newArray(size: Int): Array<ActionItem?> = arrayOfNulls(size)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): ActionSheet = ActionSheet()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setListener(listener: OnItemClickListener): ActionSheet {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is built, so the rows are drawn from the argument list whenever one
        // is present.
        arguments?.getParcelableArrayList<ActionItem>("items")?.let {
            items = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        // Drops the title bar; requestWindowFeature takes effect only before the dialog's content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        // Zero decor padding and MATCH_PARENT width let the sheet span edge to edge at the bottom.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = view.findViewById<LinearLayout>(R.id.sheetItems)
        items.forEachIndexed { index, item ->
            val row = TextView(requireContext())
            row.text = item.name
            row.gravity = Gravity.CENTER
            row.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    when {
                        item.bg -> R.color.red_e4
                        item.checked -> R.color.tsl_blue_color
                        else -> R.color.tsl_text_color33
                    }
                )
            )
            row.setOnClickListener {
                // The listener gets the row's position within items, counting from 0.
                listener?.onItemClick(index, item)
                onItem?.invoke(item)
                dismiss()
            }
            // Every row is one action bar height tall and fills the sheet's width.
            rows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.action_bar_height)))
        }
        view.findViewById<TextView>(R.id.sheetCancel).setOnClickListener { dismiss() }
    }
}
