package com.garneto.main.data.response

import java.io.Serializable

/**
 * Serializable, so instances can be passed whole between screens; every field and nested class
 * must stay Serializable too.
 */
class GroupApproveResponse : Serializable {
    /**
     * id (string): 记录 ID ,
     * idPic (string): 证件照 ,
     * peopleName (string): 来访人姓名 ,
     * phoneNo (string): 电话 ,
     * vistiorType (string): 来访类型 ,
     * visitingStartTime (string): 来访开始时间 ,
     * visitingEndTime (string): 来访结束时间 ,
     * groupName (string): 团体名称 ,
     * groupPeopleCount (string): 来访人数 ,
     * needDining (boolean): 是否需要就餐 ,
     * needMeetingRoom (boolean): 是否需要会议室 ,
     * needWithLeader (boolean): 是否需要陪同领导 ,
     * leaderName (string): 陪同领导姓名 ,
     * spaceIdJson (array): 空间 ,
     * carCount (string): 车辆数量 ,
     * carNos (array): 车牌列表 ,
     * followers (array): 跟随人员列表
     */
    var targetBusinessObject: List<TargetBusiness>? = null
    var groupTypeName: String? = null
    var groupIdJson: List<String>? = null
    var groupPeopleCount: String? = null
    var spaceIdJson: List<String>? = null
    var carNos: List<String>? = null
    var carCount: String? = null
    var followers: List<FollowersBean>? = null
    var id: String? = null
    var hostPhone: String? = null
    var groupName: String? = null
    var idPic: String? = null
    var genderCode: String? = null
    var auditId: String? = null
    var groupType: String? = null
    /**
     * Numeric status code; statusName carries its display text.
     */
    var status: Int? = null
    var headPic: String? = null
    var industryNature: List<String>? = null
    var visitingEndTime: String? = null
    var statusName: String? = null
    var auditTime: String? = null
    var auditPhone: String? = null
    var projectId: String? = null
    var auditContent: String? = null
    var leaderName: String? = null
    var visitingStartTime: String? = null
    /**
     * Booleans default to false rather than null, so a missing flag reads as "not needed".
     */
    var needDining: Boolean = false
    var hostName: String? = null
    var needMeetingRoom: Boolean = false
    var peopleName: String? = null
    var cdate: String? = null
    var udate: String? = null
    var auditName: String? = null
    var vistiorType: String? = null
    var needWithLeader: Boolean = false
    var phoneNo: String? = null

    /**
     * One person accompanying the visit, listed under followers.
     */
    class FollowersBean : Serializable {
        /**
         * followerHeadPic (string): 跟随人头像 ,
         * followerName (string): 跟随人姓名 ,
         * followerPhone (string): 跟随人手机号
         */

        var followerHeadPic: String? = null
        var followerName: String? = null
        var followerPhone: String? = null
    }

    /**
     * Top-level business entry whose child list holds the nested Bussiness entries.
     */
    class TargetBusiness : Serializable {
        var code: String? = null
        var name: String? = null
        var child: List<Bussiness>? = null
    }

    /**
     * Leaf entry under TargetBusiness.child; it has no further children.
     */
    class Bussiness : Serializable {
        var code: String? = null
        var name: String? = null
    }
}
