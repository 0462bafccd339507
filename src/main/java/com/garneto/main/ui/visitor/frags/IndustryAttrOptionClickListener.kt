/*
 * Sets the industry attribute field of the owning TeamApplyFragment from an action sheet in either
 * single or multi mode. In both modes the tag ends up as an ArrayList of ids, or null when nothing
 * is chosen.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class IndustryAttrOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.industry_attr_option)
            .setText(item.name)
        // The id is wrapped in a one-element list, e.g. id 7 becomes [7], so the tag matches the
        // shape that onMultiClick stores.
        this.owner.view!!.findViewById<TextView>(R.id.industry_attr_option).tag =
            arrayListOf(item.id)
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
        // The names are comma-joined in the same order as their ids. An empty pick shows the fixed
        // prompt text and sets the tag to null.
        if (selects.isNotEmpty()) {
            val s = ArrayList<String>()
            val ids = ArrayList<String>()
            for (select in selects) {
                s.add(select.name)
                ids.add(select.id)
            }
            this.owner.view!!.findViewById<TextView>(R.id.industry_attr_option)
                .setText(s.joinToString(separator = ","))
            this.owner.view!!.findViewById<TextView>(R.id.industry_attr_option).tag = ids
        } else {
            this.owner.view!!.findViewById<TextView>(R.id.industry_attr_option)
                .setText("请选择")
            this.owner.view!!.findViewById<TextView>(R.id.industry_attr_option).tag = null
        }
    }
}
