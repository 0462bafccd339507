package com.garneto.main.data.ktdomain

/**
 * One option row being typed while publishing a vote; the item_vote_option binding writes the
 * edited text back into name.
 */
data class VoteOption(
    var name: String
)
