/*
 * Serializable group name and id; data-class equality compares both fields.
 */
package com.garneto.main.data.response

import java.io.Serializable

data class GroupId(
    var groupName: String?,
    var id: String?//团体id
) : Serializable {
}
