/*
 * Loads the public key list once when the view model is created, caches it in allKey and posts a
 * PagerKeyWrapper event carrying the non-gate keys; a failed request posts PagerKeyWrapper
 * instead. search works on the cached list and posts its result as an OnSearchEvent.
 */
package com.garneto.main.ui.keybag

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.dataandview.GuardKeyItem
import com.garneto.main.ui.dataandview.ProjectNameItem

class KeyBagViewModel : BaseEventViewModel() {

    /**
     * Stays null until a request succeeds with non-null data, so an earlier search posts
     * OnSearchEvent(null).
     */
    var allKey: List<KeyBean>? = null

    init {
        getPublicKeys()
    }

    /**
     * 获取所有的门禁公开钥匙并且显示
     */
    private fun getPublicKeys() {
        doRequest<List<KeyBean>> {
            onCall {
                TSLAPI.getPublicKeyList()
            }

            onSuccess { data, _ ->
                data?.let {
                    allKey = data
                    dispatchData(it)
                }
            }

            onFail {
                postEvent(PagerKeyWrapper)
            }
        }
    }

    /**
     * 把拿到数据的过滤并且显示
     */
    private fun dispatchData(keys: List<KeyBean>) {
        val guardKeys = mutableListOf<GuardKeyItem>()
        val commandKeys = mutableListOf<KeyBean>()


        keys.forEach {
            // 闸机类型的钥匙单独收集，其余包装成 GuardKeyItem
            if (it.isGateType) {
                commandKeys.add(it)
            } else {
                guardKeys.add(GuardKeyItem(it))
            }
        }

        // Only the non-gate keys are placed in the event.
        PagerKeyWrapper(null, guardKeys, null).also {
            TLog.i("zhjh", "钥匙结果：$it")
            postEvent(it)
        }
    }

    fun search(toString: String) {
        // Case-insensitive substring match: "ab" matches deviceName "Gate AB1", and an empty query
        // matches every key.
        allKey?.filter {
            it.deviceName.uppercase()
                .contains(toString.uppercase())
        }?.groupBy { it.projectName }?.flatMap {
            // 每个项目先放项目名，再放该项目下的钥匙
            arrayListOf<Any>().apply {
                add(ProjectNameItem(it.key))
                addAll(it.value.map { one -> GuardKeyItem(one) })
            }
        }.let {
            postEvent(OnSearchEvent(it))
        }

    }

}
