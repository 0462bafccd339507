/*
 * Paging query with nullable page number, project id and states; pageSize defaults to ten.
 */
package com.garneto.main.data.response

class StationApproveRequest(){
     var pageNum:Int?=null
     var projectId:String?=null
     var states:String?=null
     var pageSize:Int = 10
}
