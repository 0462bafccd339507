/*
 * Carries the content, option list and end time for releasing a vote, plus optional location, file
 * and project fields with defaults.
 */
package com.garneto.main.data.ktdomain

data class VoteRelease(
    val content: String,
    val optionList: ArrayList<VoteReleaseOptionItem>,
    val endTime: String,
    val sourceType: Int = YunItem.DYNAMIC_VOTE,
    val voteType: String = "1",
    val file: String? = null,
    val province: String? = null,
    val city: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    var adcode: String? = null,
    var projectId: String? = null
) {

}
