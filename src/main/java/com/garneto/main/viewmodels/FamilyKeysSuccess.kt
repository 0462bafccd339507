/*
 * Posts the list to family_keys through postValue, which works from any thread. A null list is
 * posted too, and the Boolean is ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.FamilyKey

/** 家庭列表成功：写入 LiveData */
class FamilyKeysSuccess(private val viewModel: AiEntranceViewModel) :
    (List<FamilyKey>?, Boolean) -> Unit {
    override fun invoke(list: List<FamilyKey>?, flag: Boolean) {
        viewModel.family_keys.postValue(list)
    }
}
