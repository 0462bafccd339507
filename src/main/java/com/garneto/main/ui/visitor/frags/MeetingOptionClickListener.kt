/*
 * Records the meeting choice for the owning TeamApplyFragment and toggles the meeting device label
 * and option. A name equal to the fixed string compared here shows both views; any other name
 * hides them.
 */
package com.garneto.main.ui.visitor.frags

import android.view.View
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class MeetingOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.meeting_option).setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.meeting_option).tag = item.id
        if (item.name == "需要") {
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option)
                .visibility = View.VISIBLE
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_des).visibility =
                View.VISIBLE
            // Each time the row is shown, the device tag is cleared and the prompt text is
            // restored, so any device selection made before starts over.
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option).tag = null
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option).text =
                "请选择"
        } else {
            // Hiding leaves the device option's tag and text unchanged.
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_option).visibility =
                View.GONE
            this.owner.view!!.findViewById<TextView>(R.id.meetting_device_des).visibility =
                View.GONE
        }
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
