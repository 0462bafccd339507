package com.garneto.main.data.ktdomain

/**
 * 投票头部的三段文字：投票方式、截止时间、参与人数（item_vote_header 绑定）
 */
data class OptionHeader(
    var voteMode: String? = null,
    var voteTime: String? = null,
    var voteNum: String? = null
)
