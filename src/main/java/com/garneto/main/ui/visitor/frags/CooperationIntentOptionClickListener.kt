/*
 * Fills the cooperation intent field of the owning TeamApplyFragment from a multi-select action
 * sheet; single clicks are ignored, and only onMultiClick updates the field.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class CooperationIntentOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
        // Names and ids are collected in the same order, e.g. picks A (id 1) and B (id 2) give the
        // text A,B and a tag of [1, 2]. An empty selection restores the fixed prompt text and sets
        // the tag to null, so no stale id list remains.
        if (selects.isNotEmpty()) {
            val s = ArrayList<String>()
            val ids = ArrayList<String>()
            for (select in selects) {
                s.add(select.name)
                ids.add(select.id)
            }
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option)
                .setText(s.joinToString(separator = ","))
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option).tag =
                ids
        } else {
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option)
                .setText("请选择")
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option).tag =
                null
        }
    }
}
