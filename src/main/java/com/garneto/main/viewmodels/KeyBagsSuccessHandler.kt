/*
 * Post-processes a successful key bag list. Each group holding keys of both device type 6 and
 * device type 9 is split into two groups that share its id, name and project. The group with the
 * type 6 keys comes first. The areas are changed in place, the list is posted to key_bags, and
 * then family_keys is called.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.AuthArea
import com.garneto.main.data.ktdomain.LockKey
import com.garneto.main.data.ktdomain.LockKeyGroupVo

class KeyBagsSuccessHandler(private val viewModel: AiEntranceViewModel) {
    operator fun invoke(it: List<AuthArea>?, confirmCache: Boolean) {
        //同时含有设备类型6和9的钥匙时 拆成两组
        if (it != null) {
            for (f in it) {
                val temps: MutableList<LockKeyGroupVo> = ArrayList()
                val groups = f!!.lockKeyGroupVos
                if (groups != null) {
                    for (lockKeyGroupVo in groups) {
                        // lst_BLE_06 collects the type 9 keys and lst_BLE_09 collects the type 6
                        // keys; keys of any other type go into neither list.
                        val lst_BLE_06: MutableList<LockKey> = ArrayList()
                        for (lockKey in lockKeyGroupVo.lockKeys!!) {
                            if (lockKey.deviceType == 9) lst_BLE_06.add(lockKey)
                        }
                        val lst_BLE_09: MutableList<LockKey> = ArrayList()
                        for (lockKey in lockKeyGroupVo.lockKeys!!) {
                            if (lockKey.deviceType == 6) lst_BLE_09.add(lockKey)
                        }
                        // Example: keys of types 6, 9 and 9 give one group with the type 6 key,
                        // then one with both type 9 keys, and any other-type keys are dropped. A
                        // group without both types is kept unchanged.
                        if (lst_BLE_06.isNotEmpty() && lst_BLE_09.isNotEmpty()) {
                            //这里是2种锁都有分2行组
                            temps.add(
                                LockKeyGroupVo(
                                    lockKeyGroupVo.groupId,
                                    lockKeyGroupVo.groupName,
                                    lst_BLE_09, lockKeyGroupVo.projectId,
                                    lockKeyGroupVo.projectName))
                            temps.add(
                                LockKeyGroupVo(
                                    lockKeyGroupVo.groupId,
                                    lockKeyGroupVo.groupName,
                                    lst_BLE_06, lockKeyGroupVo.projectId,
                                    lockKeyGroupVo.projectName))
                        } else {
                            //这里是原样的
                            temps.add(lockKeyGroupVo)
                        }
                    }
                }
                // An area whose group list was null ends up with an empty list.
                f.lockKeyGroupVos = temps
            }
        }
        viewModel.key_bags.postValue(it)
        viewModel.family_keys()
    }
}
