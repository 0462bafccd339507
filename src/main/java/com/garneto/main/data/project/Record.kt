/*
 * Holds one record's fields, each nullable and mutable, so any may be absent or reassigned after
 * construction.
 */
package com.garneto.main.data.project

data class Record(
    var coverImage: String?,
    var createTime: String?,
    var id: Int?,
    var likeNum: Int?,
    var projectId: Int?,
    var publishOntimeFlag: Int?,
    var publishStatus: Int?,
    var publishTime: String?,
    var title: String?,
    var topFlag: Int?,
    var updateTime: String?,
    var viewNum: Int?
)
