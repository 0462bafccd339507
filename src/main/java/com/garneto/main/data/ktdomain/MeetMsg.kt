/*
 * Record parsed by a Moshi-generated adapter; only the nullable time fields can be reassigned.
 */
package com.garneto.main.data.ktdomain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetMsg(
    val id: Int,
    val attendance: Int,
    var beginTime: String?,
    var endTime: String?,
    var createTime: String?,
    val owner: String,
    val room: Room,
    val status: Int,
    val title: String?
)
