package com.garneto.main.data.ktdomain

/**
 * 点赞/投票的结果：isOk 为 0 表示未点赞（投票时为所选项数）。
 */
data class OkStatus(val isOk: Int)
