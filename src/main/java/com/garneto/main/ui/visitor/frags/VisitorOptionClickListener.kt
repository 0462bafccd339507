/*
 * Records the visitor type for the owning TeamApplyFragment and toggles the cooperation intent
 * label and option. Both appear only when the chosen name equals the fixed string compared here
 * and are hidden otherwise.
 */
package com.garneto.main.ui.visitor.frags

import android.view.View
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.data.ktdomain.VisitorType
import com.garneto.main.widget.dialog.ActionSheetMark

class VisitorOptionClickListener(
    private val owner: TeamApplyFragment
) : ActionSheetMark.OnItemClickListener {
    override fun onItemClick(position: Int, item: VisitorType) {
        this.owner.view!!.findViewById<TextView>(R.id.visitor_option)
            .setText(item.name)
        this.owner.view!!.findViewById<TextView>(R.id.visitor_option).tag =
            item.id
        if (item.name == "商务合作") {
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_text)
                .visibility = View.VISIBLE
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option)
                .visibility = View.VISIBLE
            // Each time the option is shown, its tag is set to null and its text goes back to the
            // prompt, discarding any ids that CooperationIntentOptionClickListener stored earlier.
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option).tag =
                null
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option)
                .text = "请选择"
        } else {
            // Hiding keeps whatever tag and text the option already has.
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_text)
                .visibility = View.GONE
            this.owner.view!!.findViewById<TextView>(R.id.cooperation_intent_option)
                .visibility = View.GONE
        }
    }

    override fun onMultiClick(selects: MutableList<VisitorType>) {
    }
}
