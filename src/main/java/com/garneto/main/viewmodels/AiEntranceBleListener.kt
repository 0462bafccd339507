/*
 * Turns each SDK change callback's map of MAC to WraperKey into a list of AiKey and posts it to
 * the view model's ai_keys. The post is skipped when both the current value and the new list are
 * empty.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.AiKey
import com.garneto.bluetooth.domain.WraperKey

//sdk 返回的结果元组转为自定义元组
class AiEntranceBleListener(private val viewModel: AiEntranceViewModel) :
    TSLBleManager.TSLBleListener {
    override fun change(map: Map<String, WraperKey>) {
        "原始匹配数据:$map"
        val list: MutableList<AiKey> = ArrayList()
        for ((mac, wraperKey) in map) { //sdk 返回的结果元组转为自定义元组
            list.add(AiKey(mac, wraperKey))
        }
        //如果都为空 就不赋值了
        if (viewModel.ai_keys.value != null) {
            if (viewModel.ai_keys.value!!.isEmpty() && list.isEmpty()) return
        }
        viewModel.ai_keys.postValue(list)
    }
}
