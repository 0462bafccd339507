/*
 * Same shape as the station paging query: nullable page, project and states, pageSize ten.
 */
package com.garneto.main.data.response

class VisitorApproveRequest(){
     var pageNum:Int?=null
     var projectId:String?=null
     var states:String?=null
     var pageSize:Int = 10
}
