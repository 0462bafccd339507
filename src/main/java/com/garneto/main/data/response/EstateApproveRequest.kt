/*
 * Paged query: page size defaults to ten, while the page number stays null until set.
 */
package com.garneto.main.data.response

class EstateApproveRequest {
    var pageNum:Int ?=null
    var  pageSize: Int =10
    var projectId:String? =null
    var queryStatus:String =""
}
