/*
 * Holds one page of Person records, which may be null, with paging counters.
 */
package com.garneto.main.data.ktdomain

data class FollowResponse(//分页结构,列表获取的时候拿
    val current: Int,
    val pages: Int,
    val records: List<Person>?,
    val size: Int,
    val total: Int
)
