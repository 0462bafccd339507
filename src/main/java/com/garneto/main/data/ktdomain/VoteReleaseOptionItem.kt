package com.garneto.main.data.ktdomain

/**
 * 发起投票时的一个选项。
 */
data class VoteReleaseOptionItem(val content: String)
