/*
 * Receives key updates from the Bluetooth manager and republishes them on the view model's ai_keys
 * LiveData, turning each map entry into one AiKey built from its key and value.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.AiKey
import com.garneto.bluetooth.domain.WraperKey

class ReHomeViewModelBleListener(private val viewModel:ReHomeViewModel) : TSLBleManager.TSLBleListener {
    override fun change(ai_keys: Map<String, WraperKey>) {
        "原始匹配数据:" + ai_keys
        val data = ArrayList<AiKey>()
        ai_keys.forEach {
            data.add(AiKey(it.key, it.value))
        }
        if (viewModel.ai_keys.value != null) {
            // If the current and incoming lists are both empty, a fresh empty list is posted
            // instead.
            if (viewModel.ai_keys.value!!.isEmpty() && data.isEmpty()) {
                viewModel.ai_keys.postValue(listOf())
                return
            }
        }
        viewModel.ai_keys.postValue(data)
    }
}
