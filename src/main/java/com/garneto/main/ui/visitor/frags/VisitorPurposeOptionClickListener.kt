/*
 * Writes a single action-sheet choice into the visitor purpose field of the owning
 * TeamApplyFragment, with the name as visible text and the id kept in the view's tag; multi-select
 * callbacks are ignored.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class VisitorPurposeOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.visitor_purpose_option)
            .setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.visitor_purpose_option).tag = item.id
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
