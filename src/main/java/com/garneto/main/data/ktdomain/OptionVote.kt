/*
 * Holds a vote option's name and an enabled flag, true by default.
 */
package com.garneto.main.data.ktdomain

data class OptionVote(
    var name: String,
    var enable: Boolean = true
)
