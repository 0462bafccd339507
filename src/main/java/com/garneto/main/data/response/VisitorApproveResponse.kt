/*
 * Holds one visitor approval record as a mutable data bag of nullable strings, lists and two
 * integer codes, with nested follower entries; it implements java.io.Serializable so whole records
 * can pass through Java serialization.
 */
package com.garneto.main.data.response

import java.io.Serializable

class VisitorApproveResponse : Serializable {
    var auditContent: String? = null

    var auditId: String? = null

    var auditName: String? = null

    var auditPhone: String? = null

    var auditTime: String? = null

    var carNos: List<String>? = null

    var cdate: String? = null

    var credentialNo: String? = null

    /**
     * One of only two non-nullable fields; it starts at 0, so 0 cannot be told apart from an unset
     * value.
     */
    var credentialType: Int = 0

    var domiclleAddress: String? = null

    var email: String? = null

    /**
     * Follower must also be Serializable, because Java serialization of this object walks into
     * each list element.
     */
    var followers: List<Follower>? = null

    var genderCode: String? = null

    var groupIdJson: List<String>? = null

    var headPic: String? = null

    var hostName: String? = null

    var hostPhone: String? = null

    var id: String? = null

    var idPic: String? = null

    var nationCode: String? = null

    var nationalityCode: String? = null

    var originCode: String? = null

    var peopleCollectionId: String? = null

    var peopleId: String? = null

    var peopleName: String? = null

    var phoneNo: String? = null

    var projectId: String? = null

    /**
     * Starts at 0 like credentialType; nothing here keeps statusName consistent with it.
     */
    var status: Int = 0

    var statusName: String? = null

    var telephone: String? = null

    var udate: String? = null

    var visitingEndTime: String? = null

    var visitingOrgId: String? = null

    var visitingOrgName: String? = null

    var visitingStartTime: String? = null

    var vistiorType: String? = null

    var vistiorTypeName: String? = null

    class Follower : Serializable {
        var followerHeadPic: String? = null

        var followerName: String? = null

        var followerPhone: String? = null
    }
}
