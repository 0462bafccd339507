/*
 * Serializable record of one station entry, carrying area, building, floor, begin/end time, status
 * and contact fields, plus a nullable list of nested resources.
 */
package com.garneto.main.data.response

import java.io.Serializable

class StationApproveResponse:Serializable{
    /**
     * Nested type is also Serializable so the resource list can be serialized along with its
     * parent.
     */
    class Resource :Serializable {
        var orderId: String? = null
        var resourceId:String?=null
        var resourceName:String?=null
    }
    var areaId:Int?=null
    var areaName:String?=null
    var begin:String?=null
    var buildId:Int?=null
    var buildName:String?=null
    var cdate:String?=null
    var end:String?=null
    var floorId:Int?=null
    var floorName:String?=null
    var id:String?=null
    var status:Int?=null
    var statusName:String?=null
    var phone:String?=null
    var peopleName:String?=null
    var resource:List<Resource>?=null
    var spacesName:String?=null
}
