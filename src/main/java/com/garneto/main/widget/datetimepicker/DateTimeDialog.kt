/*
 * Shows a bottom-sheet picker for a date, a time or both, and passes the chosen moment to
 * onSelectTime on confirm. onCreateView inflates the layout, and onStart hooks the sheet behavior
 * and calls init. init sets which views are visible, wires the tabs and buttons, and seeds the
 * pickers from initDate. The confirm handler merges the picked date with the picked hour and
 * minute into one Date.
 */
package com.garneto.main.widget.datetimepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.garneto.main.R
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.show
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.dialog_select_datetime.*
import java.util.Calendar
import java.util.Date

/**
 * A null initDate seeds the pickers with the current time. A null onSelectTime makes confirm only
 * close the sheet. onlyTime overrides what onlyDate would show.
 */
class DateTimeDialog(
    val initDate: Date? = null,
    val onlyDate: Boolean = false,
    val onSelectTime: ((Date) -> Unit)? = null,
    val onlyTime: Boolean = false
) : BottomSheetDialogFragment(), LayoutContainer {

    /**
     * Stays null until the block posted in onStart reads it from the sheet's layout params.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null

    // 拖动时收回到折叠状态
    private val mBottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            // Once a drag starts, the sheet is pushed back to the collapsed state.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                this@DateTimeDialog.mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

    }

    /**
     * Synthetic view references in this class resolve against the fragment's root view, so they
     * work only after onCreateView has returned.
     */
    override val containerView: View?
        get() = view

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_select_datetime, null)
    }

    override fun onStart() {
        super.onStart()
        // Posted so it runs once the view sits inside the sheet's CoordinatorLayout, whose layout
        // params carry the BottomSheetBehavior; init below runs before this block.
        view?.post {
            (view?.parent as View).layoutParams.let {
                mBottomSheetBehavior = (it as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>?

                mBottomSheetBehavior?.addBottomSheetCallback(
                    mBottomSheetBehaviorCallback
                )
            }

        }
        init()
    }

    private fun init() {
        if (onlyDate) {
            dateTimeTab.hide()
        }
        if (onlyTime) {
            title.text = "选择时间"
            dateTimeTab.hide()
            dateView.hide()
            timeView.show()
        }
        (dialog as BottomSheetDialog).delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.drawable.bg_bottom_sheet)
        dateTimeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only a tab whose label equals this string shows the date view; any other tab
                // shows the time view.
                if ("日期" == (tab?.text)) {
                    dateView.show()
                    timeView.hide(false)
                } else {
                    dateView.hide(false)
                    timeView.show()
                }
            }
        })
        dateTimeCancel.setOnClickListener {
            dismiss()
        }
        dateTimeConfirm.setOnClickListener {
            // The sheet is dismissed after this block whether or not a callback was given.
            onSelectTime?.let { select ->
                val calendar = Calendar.getInstance().apply {
                    // In time-only mode the date part comes from initDate, or from the current
                    // moment when initDate is null.
                    if (!onlyTime) {
                        time = dateView.date
                    } else {
                        initDate?.let { time = it }
                    }
                    // Only the hour and minute are overwritten; seconds and milliseconds stay as
                    // they were in the base time.
                    val timePair = timeView.timePair
                    set(Calendar.HOUR_OF_DAY, timePair.first)
                    set(Calendar.MINUTE, timePair.second)
                }
                select(calendar.time)
            }
            dismiss()
        }

        setDateTime(initDate)
    }

    private fun setDateTime(date: Date? = Date()) {
        view?.post {
            // With a null date the calendar keeps the current time.
            val calendar = Calendar.getInstance().apply { date?.let { time = date } }
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            // The day is passed minus one, so the 15th of a month reaches dateView as 14; the
            // month from Calendar is already zero-based.
            val day = calendar[Calendar.DAY_OF_MONTH] - 1
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val min = calendar[Calendar.MINUTE]
            val timer = "$year $month $day $hour $min"
            dateView.setDate(year, month, day)
            timeView.setTime(hour, min)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
