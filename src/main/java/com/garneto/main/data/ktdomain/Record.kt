/*
 * Data holder for an integer-coded record whose only nullable field is title.
 */
package com.garneto.main.data.ktdomain

data class Record(
    val audienceType: Int,
    val content: String,
    val createTime: String,
    val id: Int,
    val msgType: Int,
    val pmrId: Int,
    val readStatus: Int,
    val title: String?
)
