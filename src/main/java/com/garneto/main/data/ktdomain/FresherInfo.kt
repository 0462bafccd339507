package com.garneto.main.data.ktdomain

/**
 *  邀请码
 */
data class FresherInfo(//邀请码 返回用户创建时间，和邀请状态
    val day: Int=0,
    val state: Int
)
