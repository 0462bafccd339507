package com.garneto.main.data.ktdomain

/**
 * Visitor registration payload. Every field is nullable but has no default, so each must be
 * passed, even as null. Times and ids are plain strings, and nothing here checks their format or
 * that start precedes end.
 */
data class GuestCreate(// 楼栋
        val buildingId: String?,

        // 证件号
        val credentialNo: String?,

        // 证件照片地址
        val credentialPic: String?,

        // 证件类型
        val credentialType: Int?,

        // 访问结束时间
        val endTime: String?,

        // 性别
        val genderCode: Int?,

        // 门牌
        val houseId: String?,

        // 受访人
        val interviewee: String?,

        // 受访人联系方式
        val intervieweePhone: String?,

        // 游客照片地址
        val otherPic: String?,

        // 游客姓名
        val peopleName: String?,

        // 小区ID
        val projectId: String?,

        // 访问开始时间
        val startTime: String?,

        // 单元
        val unitId: String?,

        // 区域
        val villageId: String?,

        // 来访事由
        val visitReason: String?,

        // 应用类型 来自
        val originCode: String?

)
