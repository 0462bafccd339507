/*
 * On any error, posts an empty list to family_keys and ignores the throwable.
 */
package com.garneto.main.viewmodels

/** 家庭列表失败：安全地给空列表 */
class FamilyKeysError(private val viewModel: AiEntranceViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.family_keys.postValue(emptyList())
    }
}
