/*
 * Serializable, nullable label, value and remark of one dictionary entry.
 */
package com.garneto.main.data.response

import java.io.Serializable

data class GroupDetailDevice(
    val dictLabel: String?,
    val dictValue: String?,
    val remark: String?
) : Serializable
