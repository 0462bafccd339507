/*
 * Holds a page number, which has no default and may be null, plus page size 10 and two integer
 * flags defaulting to 1.
 */
package com.garneto.main.ui.mine.publish

data class PublishHistoryParams(
    var pageNum:Int?,
    var sourceType:Int  = 1,
    var isShowMy:Int   =1,
    var pageSize:Int  = 10
)
