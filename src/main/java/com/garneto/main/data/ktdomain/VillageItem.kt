package com.garneto.main.data.ktdomain

/**
 * level marks the entry as building (0), unit (1) or house number (2); checked is mutable for
 * selection state.
 */
data class VillageItem(
    val id: String?,
    val name: String?,
    var level:Int = 0,//0 楼栋 1单元 2房号
    var index:Int = 0,//楼栋在数组里面的index
    var checked: Boolean = false//是否选中
)
