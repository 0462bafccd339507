/*
 * Pairs an option name with its index, both stored as mutable strings.
 */
package com.garneto.main.data.ktdomain

data class VoteOptionItem(
    var name: String,
    var index: String
)
