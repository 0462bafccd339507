/*
 * Fills the meeting device field of the owning TeamApplyFragment from a multi-select action sheet
 * and ignores single clicks. MeetingOptionClickListener shows, hides and resets this same field.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class MeettingDeviceOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
        // The names are comma-joined for display, and the tag keeps the ids as an ArrayList in
        // matching order. An empty list restores the prompt text and sets the tag to null.
        if (selects.isNotEmpty()) {
            val s = ArrayList<String>()
            val ids = ArrayList<String>()
            for (select in selects) {
                s.add(select.name)
                ids.add(select.id)
            }
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option)
                .setText(s.joinToString(separator = ","))
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option).tag = ids
        } else {
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option)
                .setText("请选择")
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option).tag = null
        }
    }
}
