/*
 * Inflates a layout holding a TimePicker, switches it to 24-hour display, and reads and writes its
 * hour and minute directly.
 */
package com.garneto.main.widget.datetimepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TimePicker
import com.garneto.main.R

/**
 * The time page of DateTimeDialog: a 24-hour spinner time picker.
 */
class TimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val picker: TimePicker

    init {
        LayoutInflater.from(context).inflate(R.layout.view_time_picker, this)
        picker = findViewById(R.id.timePicker)
        picker.setIs24HourView(true)
    }

    /** hour of day to minute */
    val timePair: Pair<Int, Int>
        get() = picker.hour to picker.minute

    /**
     * Sets the hour first and then the minute on the picker; timePair reads the same two fields
     * back, with the hour in 0–23.
     */
    fun setTime(hour: Int, minute: Int) {
        picker.hour = hour
        picker.minute = minute
    }
}
