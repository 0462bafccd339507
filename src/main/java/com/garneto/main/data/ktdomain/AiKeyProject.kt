package com.garneto.main.data.ktdomain

import com.garneto.bluetooth.domain.AiKey

import java.util.ArrayList

/**
 * 附近钥匙按项目分组：group_keys 为按设备分组的钥匙，no_group_keys 为不属于任何分组的钥匙。
 */
class AiKeyProject(
    val projectId: String,
    val projectName: String,
    val group_keys: ArrayList<AiDeviceGroup> = ArrayList(),
    val no_group_keys: ArrayList<AiKey> = ArrayList()
)
