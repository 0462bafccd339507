package com.garneto.main.data.ktdomain

/**
 * One option text of a vote being published.
 */
data class VoteReleaseOptionItem(
    val content: String
)
