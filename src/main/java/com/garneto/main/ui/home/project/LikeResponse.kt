/*
 * Holds a like count and a like status, both nullable and mutable.
 */
package com.garneto.main.ui.home.project

data class LikeResponse(
    var likeNum: Int?,
    var likeStatus: Int?
)
