/*
 * Describes a named tab keyed by adCode, whose adType defaults to TYPE_ALL.
 */
package com.garneto.main.data.ktdomain

data class YunTabItem(
    val name: String,
    val adCode: String,
    val adType: Int = TYPE_ALL
) {
    companion object {
        val TYPE_ALL = 1
        val TYPE_CITY = 2
        val TYPE_PROJECT = 3
    }
}
