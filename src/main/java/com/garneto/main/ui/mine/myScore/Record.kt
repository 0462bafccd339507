/*
 * One point history entry, with every field nullable so that missing values can be stored.
 */
package com.garneto.main.ui.mine.myScore

data class Record(
    var businessId: Long?,
    var createTime: String?,
    var dataType: Int?,
    var id: Int?,
    var mobile: String?,
    var point: Int?,
    var sourceType: Int?,
    var updateTime: String?,
    var uuid: String?,
    var userId: Int?
)
