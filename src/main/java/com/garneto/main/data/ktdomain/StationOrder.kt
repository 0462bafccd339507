/*
 * Holds one station order: its begin and end times, the chosen resources, and its project,
 * building, floor and area.
 */
package com.garneto.main.data.ktdomain

/**
 * resources is a MutableList, so items can be added after the order is built.
 */
data class StationOrder(val begin: String,
                        val end: String, //开始结束时间
                        val resources: MutableList<StationOrderItem>,
                        val projectId: String, //项目id
                        val buildId: Int,    //楼id
                        val floorId: Int,   //层id
                        val areaId: Int, //区域id
                        val spacesName: String //分区名称
)
