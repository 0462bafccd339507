/*
 * Whole-string regex checks that return false for null input and never throw.
 */
package com.garneto.main.utils

/**
 * Format checks for user input: mainland mobile numbers, vehicle plates and e-mail addresses.
 */
object RegUtils {

    /**
     * Eleven digits, with the second digit from 3 to 9: a number starting 13 passes, while one
     * starting 12 or having 10 digits fails.
     */
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /** Province abbreviation, letter, then 5 (normal) or 6 (new energy) letters/digits. */
    private val CAR_ID = Regex(
        "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$"
    )

    /**
     * The part after the last dot must be at least two letters.
     */
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isPhone(text: String?): Boolean = text != null && PHONE.matches(text)

    @JvmStatic
    fun isCarId(text: String?): Boolean = text != null && CAR_ID.matches(text.uppercase())

    @JvmStatic
    fun isEmail(text: String?): Boolean = text != null && EMAIL.matches(text)
}
