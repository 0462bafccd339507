/*
 * Holds one notice's content, cover image, times, like and view counts, and publish and top flags;
 * every field is nullable.
 */
package com.garneto.main.data.project

data class NoticeDetail(
    var content: String?,
    var coverImage: String?,
    var createTime: String?,
    var id: Int?,
    var likeNum: Int?,
    var likeStatus: Int?,
    var projectId: Int?,
    var projectName: String?,
    var publishOntimeFlag: Int?,
    var publishStatus: Int?,
    var publishTime: String?,
    var title: String?,
    var topFlag: Int?,
    var updateTime: String?,
    var viewNum: Int?
)
