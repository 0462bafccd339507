/*
 * Date-picker callback for the authorisation start: it refuses past dates with a toast and
 * otherwise shows the date and keeps it in the tag, where EndTimeSelected reads it.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import java.util.Date

/**
 * Start of the authorisation: not before now; shown as text, the Date kept in the tag.
 */
class StartTimeSelected(
    private val owner: NormalApplyFragment
) : Function1<Date, Unit> {
    override fun invoke(date: Date) {
        // Compared with the moment of the pick, so even a time one second in the past is refused;
        // an end time already chosen is not checked again here.
        if (date < Date()) {
            ToastUtil.centerToast("起始时间不能小于当前时间")
        } else {
            this.owner.view!!.findViewById<TextView>(R.id.auth_start_time_iv).text = DateTimeUtil.dateToString(date)
            this.owner.view!!.findViewById<TextView>(R.id.auth_start_time_iv).tag = date
        }
    }
}
