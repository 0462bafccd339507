/*
 * Holds one option entry: option id, post id, status and uuid, all of them required.
 */
package com.garneto.main.data.ktdomain

data class VoteOptionParamsItem(
    val optionId: Int,
    val postId: String,
    val status: Int,
    val uuid: String
)
