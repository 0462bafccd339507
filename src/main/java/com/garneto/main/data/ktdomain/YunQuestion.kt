/*
 * Holds one question with its author, vote and images; the counters and the like, collect and
 * expand flags are mutable.
 */
package com.garneto.main.data.ktdomain

/**
 * Only id, sourceType and uuid are non-nullable and have no defaults.
 */
data class YunQuestion(
    val title: String?,
    val content: String?,
    val createTime: String?,
    val createTimeStr: String?,
    val id: Int,
    val sourceType: Int,
    var okNum: Int? = 0,
    var commentNum: Int? = 0,
    var collectNum: Int? = 0,
    val updateTime: String?,
    val userInfo: Person?,
    val uuid: String,
    val address: String?,
    var voteExtendVo: VoteExtendVo?,
    val imgList: List<String>?,
    var isOk: Int = 0,  // 用户对当前问答的点赞状态
    var isCollect:Int = 0,
    var isExpand:Boolean = false
)
