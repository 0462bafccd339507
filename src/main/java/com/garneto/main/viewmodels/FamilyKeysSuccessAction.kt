/*
 * Merges family keys into the view model's key list. It copies the current non-null entries,
 * converts each FamilyKey to a KeyBean through a JSON round trip, marks it as a home key named
 * after the family key, and then posts the combined list.
 */
package com.garneto.main.viewmodels

import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.ktdomain.FamilyKey

class FamilyKeysSuccessAction(private val viewModel: ReHomeViewModel) :
    (List<FamilyKey>?, Boolean) -> Unit {
    override fun invoke(data: List<FamilyKey>?, isSet: Boolean) {
        // 保留已有的钥匙，再追加家庭钥匙
        val newList = ArrayList<KeyBean>()
        viewModel.keyList.value?.forEach {
            it?.let { newList.add(it) }
        }
        try {
            data?.forEach { bean ->
                // 将家庭钥匙转换为KeyBean
                val beanStr = bean.toJson().toString()
                // A FamilyKey whose JSON parses to null is skipped.
                MoshiUtil.MOSHI.adapter<KeyBean>(object : TypeToken<KeyBean>() {}.type)
                    .fromJson(bean.toJson())?.apply {
                        this.isHome = true
                        this.deviceName = bean.name
                    }?.let {
                        newList.add(it)
                    }
            }
        } catch (e: Exception) {
            e.toString()
        }
        // The list is posted even after an exception, keeping the keys converted before it, and
        // postValue may be called from a background thread.
        viewModel.keyList.postValue(newList)
    }
}
