/*
 * Audit request with project and entry ids, an allow flag and content, all nullable.
 */
package com.garneto.main.data.response

class StationAuditRequest{
     var projectId:String?=null
     var id:String?=null
     var allow:Boolean?=null
     var content:String?=null
}
