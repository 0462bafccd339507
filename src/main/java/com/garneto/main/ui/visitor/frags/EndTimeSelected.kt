/*
 * Date-picker callback for the authorisation end: it reads the start Date that StartTimeSelected
 * left in auth_start_time_iv's tag, then either shows a warning toast or records the end.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import java.util.Date

/**
 * End of the authorisation: not before the chosen start; shown as text, the Date kept in the tag.
 */
class EndTimeSelected(
    private val owner: NormalApplyFragment
) : Function1<Date, Unit> {
    override fun invoke(date: Date) {
        val start = this.owner.view!!.findViewById<TextView>(R.id.auth_start_time_iv).tag as? Date
        // With no start picked yet, the tag is not a Date and any end is accepted; an end equal to
        // the start also passes, because only a strictly earlier date is refused.
        if (start != null && date < start) {
            ToastUtil.centerToast("结束时间不能小于起始时间")
        } else {
            this.owner.view!!.findViewById<TextView>(R.id.auth_end_time_iv).text = DateTimeUtil.dateToString(date)
            this.owner.view!!.findViewById<TextView>(R.id.auth_end_time_iv).tag = date
        }
    }
}
