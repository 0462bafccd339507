/*
 * Holds the detail of one estate record as mutable nullable fields, with nested types for attached
 * files, process steps and the people who took a step's order. Each Process entry carries its own
 * Files list and DispatchPeopleInfos list, reusing the same nested types as the top-level record.
 * Only stateMap is non-null.
 */
package com.garneto.main.data.response

class EstateDetailResponse {
    var type: String? = null
    var id: String? = null
    var addr: String? = null
    var assets: List<String>? = null
    var ownerId: String? = null
    var phone: String? = null
    var name: String? = null
    var cdate: String? = null
    var state: String? = null
    var description: String? = null
    var files: List<Files>? = null
    var projectName: String? = null
    var process: List<Process>? = null
    var fileUrlHead: String? = null
    /**
     * Maps each of four state codes to a Chinese display label, e.g. "accept" gives 已接单; a code
     * outside these keys gives null from get.
     */
    var stateMap: Map<String, String> = mapOf(
        "dispatch" to "未接单",
        "accept" to "已接单",
        "deal" to "已处理",
        "done" to "处理完成"
    )

    class Files {
        var type: String? = null  //类型(视频 images)
        var size: String? = null  //大小
        var path: String? = null  //路径
        var name:String? = null  //文件名
        var fileUrlHead:String? = null //url前缀
    }

    /**
     * One step in the record's flow; the rating fields and the dispatch fields sit side by side on
     * every step.
     */
    class Process {
        var type: String? = null //流转类型(创建 派单 评价)
        var user: String? = null
        var phone: String? = null
        var name: String? = null
        var date: String? = null
        var content: String? = null
        var id: String? = null
        var files: List<Files>? = null

        var serveLevel: String? = null  //服务评价等级
        var responseSpeed: String? = null //响应速度

        var dispatchType: String? = null //接单方式
        var evaluate:String? = null//评价内容
        var dispatchPeopleInfos: List<DispatchPeopleInfos>? = null //接单人员

    }

    class DispatchPeopleInfos {
        var peopleId: String? = null //人员id
        var name: String? = null //人员姓名
        var phone: String? = null //人员电话
    }
}
