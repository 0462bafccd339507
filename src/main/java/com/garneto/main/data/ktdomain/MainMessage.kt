package com.garneto.main.data.ktdomain

/**
 * 首页提示 消息实体
 */
data class MainMessage(
    val messageContentList: List<MessageContent>,
    val messageTypeName: String,
    val msgType: Int
)
