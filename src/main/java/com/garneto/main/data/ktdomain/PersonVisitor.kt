package com.garneto.main.data.ktdomain

/**
 * 单人访客邀请参数, sent as the JSON body of personInvite.
 */
data class PersonVisitor(
    var name: String,
    var mobile: String,
    var gender: String,
    var headImg: String,
    var authorizeDeviceCodeIds: List<String>,
    var beginTime: String,
    var endTime: String,
    var receptionCompanyId: String,
    var receptionCompanyName: String,
    var visitPurposeId: String,
    var receptionName: String,
    var receptionPhone: String,
    var authorizeDeviceGroupIds: List<String>?,
    var projectId: String,
    var followUserVoList: List<Follower>,
    var carNumbers: List<String>
)
