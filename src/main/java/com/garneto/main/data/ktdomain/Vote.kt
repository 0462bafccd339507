/*
 * Holds one vote post: text, times, author, images, counters and optional voting details, plus
 * mutable flags for the collect, ok and expand or collapse display state.
 */
package com.garneto.main.data.ktdomain

/**
 * Counters, flags and voting details are var so they can be changed in place.
 */
data class Vote(
        val content: String?,
        val createTime: String?,
        val createTimeStr: String?,
        val id: Int,
        val sourceType: Int,
        var okNum:Int? = 0,
        var commentNum:Int? = 0,
        val updateTime: String?,
        val userInfo: Person?,
        val uuid: String,
        val address: String?,
        var voteExtendVo: VoteExtendVo?,
        val imgList: List<String>?,
        var isOk: Int = 0,
        var isCollect: Int = 0,
        var isExpand: Boolean = false,  //默认内容尚未展开
        var isCollapsed: Boolean = true   //默认是收缩的
)
