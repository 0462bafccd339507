/*
 * Groups AiKey entries under a numeric id and a name. The keys list starts out empty and can be
 * changed.
 */
package com.garneto.main.data.ktdomain

import com.garneto.bluetooth.domain.AiKey

import java.util.ArrayList

class AiDeviceGroup(
    val groupId: Int,
    val groupName: String,//Aibot设备名称
    var keys: ArrayList<AiKey> = ArrayList()
)
