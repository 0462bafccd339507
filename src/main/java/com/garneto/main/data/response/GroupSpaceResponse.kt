package com.garneto.main.data.response

class GroupSpaceResponse : Comparable<GroupSpaceResponse> {
    /**
     * id (string),
     * groupName (string)
     */

    var id: String? = null
    var groupName: String? = null

    /**
     * Only id is compared: equal ids, including both null, give 0, and other ids are ordered with
     * null first.
     */
    override fun compareTo(other: GroupSpaceResponse): Int {
        if (id.equals(other.id)) {
            return 0
        }
        return compareValues(id, other.id)
    }
}
