/*
 * Handles a date picked for the owning TeamApplyFragment: dates before a DateTimeUtil cutoff are
 * rejected with a toast, and any other date is stored and used to rebuild the fragment's date
 * list.
 */
package com.garneto.main.ui.visitor.frags

import android.widget.ImageView
import com.garneto.main.R
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import java.util.Date

class DateSelectedCallback(
    private val owner: TeamApplyFragment
) : Function1<Date, Unit> {
    override fun invoke(date: Date) {
        val before = DateTimeUtil.getDateByOffset(calendarField = 5, offset = -1)
        if (date < before) {
            ToastUtil.centerToast("只能选择当时间之后的时间")
        } else {
            this.owner.view!!.findViewById<ImageView>(R.id.date_more).tag = date
            val dates = this.owner.get3Day(date)
            // Indexing the first entry needs get3Day to return a non-empty list; that entry starts
            // out checked.
            dates[0].checked = true
            this.owner.dates = dates
            this.owner.date_adapter.changeData(this.owner.dates)
        }
    }
}
