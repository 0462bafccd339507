/*
 * Formats values for display: it masks a phone string and shortens counts into units of 10000
 * marked W.
 */
package com.garneto.main.utils

import java.text.DecimalFormat

object NumberUtil {

    /**
     * 处理手机号码隐藏显示
     */
    fun phoneHide(phone: String): String {
        // Requires a length of at least 5, or replaceRange throws; for example, 12345678901
        // becomes 123******01.
        return phone.replaceRange(3, phone.length - 2, "******")
    }

    /**
     * 处理阅读量等数字显示
     */
    fun shortNumber(number: Int): String {
        return when {
            number <= 9999 -> number.toString()
            // For example, 12345 becomes 1.2345, shown as "1.2W", and 100000 gives "10.0W". Any
            // value from 100001 up gives "10W+".
            10000 <= number && number < 100001 -> {
                val df = DecimalFormat("#.0")
                df.format(number / 10000f) + "W"
            }
            else -> {
                "10W+"
            }
        }
    }

}
