/*
 * Converts date strings to epoch milliseconds and back using SimpleDateFormat patterns, and
 * date2Date chains the two to reformat a string from one pattern into another.
 */
package com.garneto.main.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object TimeUtils {

    /**
     * 格式转换
     */
    @Throws(ParseException::class)
    fun date2Date(date: String, partten: String, parttenResult: String): String {
        // For example, "12:30" with "HH:mm" and "HH:mm:ss" gives "12:30:00"; text the first
        // pattern can't parse throws ParseException.
        return long2Date(date2Long(date, partten), parttenResult)
    }


    /**
     * 转成时间戳
     */
    @Throws(ParseException::class)
    fun date2Long(date: String, partten: String): Long {
        // Each call builds a new formatter in the default locale and time zone, so parsing and
        // formatting here use the same zone.
        val format = SimpleDateFormat(partten)
        val date1 = format.parse(date)
        val calendar = Calendar.getInstance()
        calendar.time = date1
        return calendar.timeInMillis
    }

    fun long2Date(timemills: Long, pattern: String): String {
        val format = SimpleDateFormat(pattern)
        return format.format(Date(timemills))
    }


}
