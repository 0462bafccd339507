/*
 * Compile-time string constants, so Java and Kotlin callers inline the same dictionary codes.
 */
package com.garneto.main.viewmodels

/**
 * projectDict codes, one per dictionary list VisitorApplyViewModel.project_dict fills.
 */
object DictCode {
    const val INDUSTRY = "industry_nature"
    const val COOPERATION = "cooperation_intention"
    const val MEETING = "group_meeting_room_device"
}
