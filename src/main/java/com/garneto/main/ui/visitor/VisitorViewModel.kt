/*
 * Fetches the visitor key list and sorts it by running status into three LiveData streams, one
 * each for not-started, in-progress and ended keys. getVisitorKeyList sends the request through
 * doRequest and passes any non-null result to dispatchData, which buckets each key and posts one
 * PagerKeyWrapper per status.
 */
package com.garneto.main.ui.visitor

import androidx.lifecycle.MutableLiveData

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.ui.dataandview.GuardKeyItem
import com.garneto.main.ui.keybag.PagerKeyWrapper

class VisitorViewModel : BaseEventViewModel() {

    /**
     * 未开始
     */
    val noStart :  MutableLiveData<PagerKeyWrapper> by lazy {
        MutableLiveData<PagerKeyWrapper>()
    }

    /**
     * 进行中
     */
    val ing : MutableLiveData<PagerKeyWrapper> by lazy {
        MutableLiveData<PagerKeyWrapper>()
    }

    /**
     * 已结束
     */
    val ed : MutableLiveData<PagerKeyWrapper> by lazy {
        MutableLiveData<PagerKeyWrapper>()
    }

    /**
     * Each call rebuilds all buckets from the given list alone and replaces the earlier values, so
     * an empty list posts three wrappers with empty guard lists.
     */
    fun dispatchData(list: List<KeyBean>) {
        //未开始
        val noStartByLock = mutableListOf<GuardKeyItem>()
        val noStartByGate = mutableListOf<KeyBean>()
       //进行中
        val ingByLock = mutableListOf<GuardKeyItem>()
        val ingByGate = mutableListOf<KeyBean>()
       //结束了
        val endByLock = mutableListOf<GuardKeyItem>()
        val endByGate = mutableListOf<KeyBean>()
        list.forEach { key ->
            if (key.isGateType()) {
                // A runningStatus that matches none of the three strings falls through the when,
                // and the key is dropped.
                when (key.runningStatus) {
                    "nostart" -> //未开始
                        noStartByGate.add(key)
                    "ed" ->       //已结束
                        endByGate.add(key)
                    "ing" ->   //进行中
                        ingByGate.add(key)
                }

            } else {
                // Non-gate keys are wrapped in GuardKeyItem so they can go into a wrapper's
                // guardKeyList.
                when (key.runningStatus) {
                    "nostart" -> //未开始
                        noStartByLock.add(GuardKeyItem(key))
                    "ed" ->       //已结束
                        endByLock.add(GuardKeyItem(key))
                    "ing" ->   //进行中
                        ingByLock.add(GuardKeyItem(key))
                }
            }
        }
        // postValue delivers the value on the main thread, so this can run from a background
        // callback.
        noStart.postValue(PagerKeyWrapper(homeKeyList = null, guardKeyList = noStartByLock, gateKeyList = null))
        ing.postValue(PagerKeyWrapper(homeKeyList = null, guardKeyList = ingByLock, gateKeyList = null))
        ed.postValue(PagerKeyWrapper(homeKeyList = null, guardKeyList = endByLock, gateKeyList = null))
        TLog.i("jdoe",
            "所有数据：${noStartByLock.size}," +
                    "${ingByLock.size}," +
                    "${endByLock.size}")
    }

    /**
     * 获取访客钥匙列表
     */
    fun getVisitorKeyList() {
      doRequest<List<KeyBean>> {
          onCall {
              TSLAPI.getVisitorKeyList()
          }
          onSuccess { list, _ ->
              if (list != null) {
                  // A null body is skipped, and the earlier posted lists stay in place.
                  dispatchData(list)
              }
          }
          onFail { }
      }
    }

}
