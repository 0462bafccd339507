/*
 * Converts between Date values and the app's date strings. It uses shared, lazily created
 * SimpleDateFormat instances, one for each layout: slash, dash, month/day and Chinese month-day.
 * The parse helpers return null for null input and let ParseException propagate. The
 * textDateFormat overloads compare a past time with the current clock and turn it into relative
 * Chinese labels. All patterns use the default locale and time zone.
 */
package com.garneto.main.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object DateTimeUtil {
    /**
     * 3600 * 1000 * 24 = 86,400,000 ms. This is computed in Int, which fits well below 2^31, and
     * is then widened to Long.
     */
    const val ONE_DAY: Long = 3600 * 1000 * 24

    private val ONE_MINUTE = 1000 * 60L
    private val ONE_HOUR = ONE_MINUTE * 60
    private val ONE_WEEK = ONE_DAY * 7
    private val ONE_SECOND_AGO = "秒前"
    private val ONE_MINUTE_AGO = "分钟前"
    private val ONE_HOUR_AGO = "小时前"
    private val ONE_DAY_AGO = "天前"
    private val ONE_MONTH_AGO = "月前"
    private val ONE_YEAR_AGO = "年前"
    /**
     * Parsed with the seconds pattern, so this string includes ":ss".
     */
    val DATE_1990_1_1 by lazy {
        dateFormatter.parse("1990/01/01 00:00:00")
    }

    /**
     * Evaluated on every access, so defaults use the current time.
     */
    val TODAY: Date
        get() = Date()
    /**
     * This formatter is declared after DATE_1990_1_1, but both are lazy, so it is created on first
     * use rather than in declaration order.
     */
    private val dateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    }
    private val simpleDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy/MM/dd")
    }
    private val fuckingDateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }
    private val fuckingDateFormatter2: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }
    private val shortFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("MM/dd")
    }
    private val chinaFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("MM月dd日")
    }

    fun parseDate(timestamp: Long): String = dateFormatter.format(Date(timestamp))

    /**
     * SimpleDateFormat.parse reads from the start of the string and ignores trailing text. A full
     * "yyyy-MM-dd HH:mm:ss" string therefore yields midnight of that day.
     */
    fun stringToSimpleDate(dateStr: String?): Date? {
        return if (dateStr == null) {
            null
        } else fuckingDateFormatter2.parse(dateStr)
    }

    /**
     * Replacing "T" lets ISO-style "yyyy-MM-ddTHH:mm:ss" strings match the dash pattern.
     */
    fun stringToSimpleDateTime(dateStr: String?,formatter: SimpleDateFormat = fuckingDateFormatter): Date? {
        return if (dateStr == null) {
            null
        } else formatter.parse(dateStr.replace("T", " "))
    }

    fun dateToChina(date: Date = TODAY): String = chinaFormatter.format(date)

    fun dateToNormal(date: Date = TODAY): String = fuckingDateFormatter2.format(date)

    fun dateToShort(date: Date = TODAY): String =shortFormatter.format(date)

    fun dateToString(date: Date = TODAY, formatter: SimpleDateFormat = fuckingDateFormatter): String =formatter.format(date)

    /**
     * A null date formats the current day instead.
     */
    fun dateToStringWithoutTime(date: Date?): String =simpleDateFormat.format(date ?: Date())


    /**
     * calendarField is a Calendar constant. For example, Calendar.DATE with offset -1 gives the
     * same time one day earlier. If adding fails, the stack trace is printed and the unshifted
     * time is returned.
     */
    fun getDateByOffset(date: Date = TODAY, calendarField: Int, offset: Int): Date {
        var date = date
        val calendar: Calendar = GregorianCalendar()
        try {
            calendar.time = date
            calendar.add(calendarField, offset)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        date = calendar.getTime() ?: date
        return date
    }


    /**
     * Any parse failure, including a null strDate, is caught and returns "错误".
     */
    fun getWeekNumber(strDate: String?, inFormat: String = "yyyy-MM-dd"): String {
        val tag: String
        val calendar: Calendar = GregorianCalendar()
        val sdf = SimpleDateFormat(inFormat)
        try {
            val date = sdf.parse(strDate)
            calendar.time = date
        } catch (e: Exception) {
            return "错误"
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 makes Monday 1 and
        // Sunday 0, and 0 falls through to weekString's else branch.
        tag = weekString(calendar.get(Calendar.DAY_OF_WEEK) - 1)
        return tag
    }

    /**
     * Any value outside 1..6, including 0 and 7, maps to Sunday.
     */
    fun weekString(tag: Int): String =when (tag) {
        1 -> "星期一"
        2 -> "星期二"
        3 -> "星期三"
        4 -> "星期四"
        5 -> "星期五"
        6 -> "星期六"
        else -> "星期日"
    }

    fun stringDateToDateString(str: String?): String {
        // Keeps the first ten characters, the yyyy-MM-dd part. A shorter string throws
        // StringIndexOutOfBoundsException.
        return if (str == null) "未设置" else str.substring(0, 10)
    }


    /**
     * Returns the date whose DAY_OF_WEEK equals calendarField, formatted with the given pattern.
     * The date is looked up relative to today.
     */
    private fun getDayOfWeek(format: String, calendarField: Int): String? {
        var date: String? = null
        try {
            val calendar: Calendar = GregorianCalendar()

            val fmt = SimpleDateFormat(format)
            val currentCalendarField = calendar.get(Calendar.DAY_OF_WEEK)

            if (currentCalendarField == calendarField) {
                date = fmt.format(calendar.time)
            } else {
                var offset = calendarField - currentCalendarField

                // Sunday (1) is treated as the end of the week. For example, if today is Wednesday
                // (4), the offset is 1 - 4 = -3, which becomes 7 - 3 = 4 days ahead.
                if (calendarField == 1) {
                    offset = 7 - Math.abs(offset)
                }

                calendar.add(Calendar.DATE, offset)

                date = fmt.format(calendar.time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return date
    }

    /**
     * 格式化时间 比如刚刚 几分钟前 几小时前 几天前
     *
     * @param d String
     * @return String
     */
    fun textDateFormat(d: String?): String {

        // Null input is treated as now and returns "刚刚". A malformed string throws ParseException
        // from the parse.
        val date: Date = stringToSimpleDateTime(d) ?: Date()
        // A future time gives a negative diff, which is below ONE_MINUTE, so it also reads "刚刚".
        val diff: Long = Date().time - date.time//相差毫秒数
        //相差小时数
        println(diff / ONE_HOUR)
        if (diff < ONE_MINUTE) {
            val seconds: Long = toSeconds(diff)
            return "刚刚"
        }
        // The threshold is 45 minutes (2,700,000 ms). Fifty minutes fails this test, toHours gives
        // 0, and the label is shown as "1小时前".
        if (diff < 60 * ONE_MINUTE * 0.75) {
            val minutes: Long = toMinutes(diff)
            return "${if (minutes > 0) minutes else 1}$ONE_MINUTE_AGO"
        }
        if (diff < ONE_DAY) {
            val hours: Long = toHours(diff)
            return "${if (hours > 0) hours else 1}$ONE_HOUR_AGO"
        }
        // Any gap from 24 to 48 hours reads as yesterday plus the clock time, whatever the
        // calendar day.
        if (diff < ONE_DAY * 2) {
            return "昨天 ${dateToString(date, SimpleDateFormat("HH:mm"))}"
        }
        // A gap of 48 to 72 hours gives toDays = 2, so "2天前". Anything older falls through to the
        // month/day layout with time.
        if (diff < ONE_DAY * 3) {
            val days: Long = toDays(diff)
            return "${if (days > 0) days else 1}$ONE_DAY_AGO"
        }

        return dateToString(date, SimpleDateFormat("MM/dd HH:mm"))

    }

    /**
     * 格式化时间 比如刚刚 几分钟前 几小时前 几天前
     *
     * @param date Date
     * @return String
     */
    fun textDateFormat(date: Date?): String {
        // A null date gives a diff of 0, so the label is "刚刚".
        val diff: Long = if (date != null) {
            Date().time - date.time
        } else {
            0
        }
        //相差小时数
        println(diff / ONE_HOUR)
        if (diff < ONE_MINUTE) {
            val seconds: Long = toSeconds(diff)
            return "刚刚"
        }
        if (diff < 60 * ONE_MINUTE * 0.75) {
            val minutes: Long = toMinutes(diff)
            return "${if (minutes > 0) minutes else 1}$ONE_MINUTE_AGO"
        }
        if (diff < ONE_DAY) {
            val hours: Long = toHours(diff)
            return "${if (hours > 0) hours else 1}$ONE_HOUR_AGO"
        }
        if (diff < ONE_DAY * 2) {
            return "昨天 ${dateToString(date ?: Date(), SimpleDateFormat("HH:mm"))}"

        }
        if (diff < ONE_DAY * 3) {
            val days: Long = toDays(diff)
            return "${if (days > 0) days else 1}$ONE_DAY_AGO"
        }

        return dateToString(date ?: Date(), SimpleDateFormat("MM/dd HH:mm"))

    }

    /**
     * Each unit step uses integer division, so every result truncates toward zero. For example,
     * 119,999 ms gives 1 minute.
     */
    private fun toSeconds(date: Long): Long {
        return date / 1000L
    }

    private fun toMinutes(date: Long): Long {
        return toSeconds(date) / 60L
    }

    private fun toHours(date: Long): Long {
        return toMinutes(date) / 60L
    }

    private fun toDays(date: Long): Long {
        return toHours(date) / 24L
    }

    private fun toMonths(date: Long): Long {
        return toDays(date) / 30L
    }

    private fun toYears(date: Long): Long {
        return toMonths(date) / 365L
    }
}
