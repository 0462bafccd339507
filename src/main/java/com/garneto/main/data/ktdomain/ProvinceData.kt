package com.garneto.main.data.ktdomain

/**
 * 省市区数据
 * */
data class ProvinceData (val areaCode : Int?,
                         val areaName : String?,
                         val createdAt : String?,
                         val id : Int,
                         val parentCode : Int?,
                         val updatedAt : String?,
                         var level : Int = 0,  // 省市区 层级
                         var checked : Boolean = false) {
}
