package com.garneto.main.data.ktdomain

/**
 * 小区信息
 */
data class MainCommunity(var name: String?,//姓名
                         var subName: String?,
                         val content: String,//内容
                         val imgUrl: String,//图片地址
                         val schemeUri: String,
                         val title: String,//标题
                         var projectId: Int = 0,
                         var projectName: String?,
                         val ver: Ver?)
