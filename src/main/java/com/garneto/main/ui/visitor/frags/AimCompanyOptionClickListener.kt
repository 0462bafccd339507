/*
 * Writes a single action-sheet choice into the aim company field of the owning TeamApplyFragment,
 * showing the chosen name and keeping its id in the view's tag; multi-select callbacks do nothing.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class AimCompanyOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.aim_company_option).setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.aim_company_option).tag = item.id
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
