/*
 * Holds one station's fields; only occupied, reserved and checked can change after construction.
 */
package com.garneto.main.data.ktdomain

/**
 * desc, deviceId, id and coordinates may be null, while name and type may not; checked defaults to
 * false.
 */
data class StationItem(val desc: String?,
                  val deviceId: String?,
                  val id: String?,
                  val latitude: Int?,
                  val longitude: Int?,
                  val name: String,
                  var occupied: Boolean, //是否忙碌 occupied
                  var reserved: Boolean,
                  val type: String, //类型 type
                  var checked: Boolean = false)
