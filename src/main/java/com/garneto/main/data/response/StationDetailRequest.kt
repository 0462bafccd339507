/*
 * Seven nullable string fields, including latitude, longitude and a begin/end time, all starting
 * null.
 */
package com.garneto.main.data.response

class StationDetailRequest {
    var type:String?=null
    var latitude:String?=null
    var longitude:String?=null
    var projectId:String?=null
    var spaceId:String?=null
    var beginTime:String?=null
    var endTime:String?=null
}
