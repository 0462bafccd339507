/*
 * Copies a single action-sheet choice into the gender field of the owning TeamApplyFragment, with
 * the name as visible text and the id in the view's tag; multi-select callbacks are ignored.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class GenderOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.gender_option).setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.gender_option).tag = item.id
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
