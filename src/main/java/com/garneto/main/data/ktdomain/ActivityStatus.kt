/*
 * Holds an activity's participants, registration count, status and uuid, with isApply defaulting
 * to false.
 */
package com.garneto.main.data.ktdomain

data class ActivityStatus(
        val userInfoList:List<Person>,
        val applyNum:String,
        var status:Int,
        var uuid: String,
        var isApply:Boolean = false
) {

}
