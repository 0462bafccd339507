/*
 * Handles a chosen end date. It rejects dates earlier than the start time; otherwise it stores the
 * Date in endTime's tag and shows it as formatted text.
 */
package com.garneto.main.ui.mine.guest

import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

class GuestFragmentSetupView3Date(private val fragment: GuestFragment) : (Date) -> Unit {

    override fun invoke(date: Date) {
        // The start is parsed back from startTime's text with the same pattern, so the comparison
        // is at minute precision and an equal time is allowed.
        if (date < DateTimeUtil.stringToSimpleDateTime(
                fragment.binding.startTime.text.toString(),
                SimpleDateFormat("yyyy-MM-dd HH:mm")
            )
        ) {
            ToastUtil.centerToast("结束时间不能小于开始时间")
            // On rejection, endTime keeps its previous tag and text.
            return
        }
        val showTime = DateTimeUtil.dateToString(
            date, SimpleDateFormat("yyyy-MM-dd HH:mm")
        )
        fragment.binding.endTime.tag = date
        fragment.binding.endTime.text = showTime
    }

};
