/*
 * Inflates a layout holding a DatePicker, exposes its value as a Date, and offers a setter for
 * year, month and day.
 */
package com.garneto.main.widget.datetimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.FrameLayout
import com.garneto.main.R
import java.util.Calendar
import java.util.Date

/**
 * The date page of DateTimeDialog: a spinner date picker. The day given to setDate is 0-based.
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val picker: DatePicker

    init {
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this)
        picker = findViewById(R.id.datePicker)
    }

    /** The chosen day at 00:00. */
    val date: Date
        get() = Calendar.getInstance().apply {
            // clear() drops the current time fields, so the Date carries only the picked day.
            clear()
            set(picker.year, picker.month, picker.dayOfMonth)
        }.time

    fun setDate(year: Int, month: Int, day: Int) {
        // Adds one to day, so day 0 selects the 1st; month passes through 0-based, as DatePicker
        // expects.
        picker.updateDate(year, month, day + 1)
    }
}
