/*
 * Writes a single action-sheet choice into the lead field of the owning TeamApplyFragment, showing
 * the name and storing the id in the view's tag; the multi-select callback has no effect.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class LeadOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.lead_option)
            .setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.lead_option).tag =
            item.id
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
