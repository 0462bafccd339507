/*
 * Handles a pick in the visiting-company action sheet by writing the chosen VisitorType into the
 * owner fragment's visitor_company_option field.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

/**
 * Single-choice picker for the 到访公司: the name is shown, the id kept in the tag; the
 * multi-select callback does nothing.
 */
class CompanyItemClick(
    private val owner: NormalApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        // The position is not used, because the VisitorType carries both the name to show and the
        // id to keep; owner.view!! throws if the fragment's view is already gone.
        this.owner.view!!.findViewById<TextView>(R.id.visitor_company_option).setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.visitor_company_option).tag = item.id
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
