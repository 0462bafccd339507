package com.garneto.main.data.response

/**
 * One office device group that can be authorised.
 */
data class OfficeGroupListAllResponse(
    val id: String? = null,
    val groupName: String? = null
)
