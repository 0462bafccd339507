/*
 * Wraps a list of VoteOptionParamsItem entries as a single value object.
 */
package com.garneto.main.data.ktdomain

data class VoteOptionParams(
    val optionList: List<VoteOptionParamsItem>
)
