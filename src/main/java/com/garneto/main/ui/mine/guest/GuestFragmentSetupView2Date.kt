/*
 * Handles a chosen start date. It rejects dates that are too early; otherwise it stores the Date
 * in startTime's tag and shows it as minute-precision text.
 */
package com.garneto.main.ui.mine.guest

import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class GuestFragmentSetupView2Date(private val fragment: GuestFragment) : (Date) -> Unit {

    override fun invoke(date: Date) {
        // The cutoff is one minute before now, so at 10:00 a pick of 9:59 is rejected.
        if (date <= DateTimeUtil.getDateByOffset(Date(), Calendar.MINUTE, -1)) {
            ToastUtil.centerToast("开始时间不能小于当前时间")
            // Clearing both tag and text on rejection leaves no stale start value.
            fragment.binding.startTime.tag = null
            fragment.binding.startTime.text = ""
            return
        }
        val showTime = DateTimeUtil.dateToString(
            date, SimpleDateFormat("yyyy-MM-dd HH:mm")
        )
        fragment.binding.startTime.tag = date
        fragment.binding.startTime.text = showTime
    }

};
