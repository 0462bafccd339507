package com.garneto.main.data.response

/**
 * groupIds is a single string, not a list.
 */
class GroupSpaceRequest {
    /**
     * groupIds (string): 申请/审批数据id
     */

    var groupIds: String? = null
}
