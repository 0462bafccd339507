/*
 * Posts the category list, possibly null, to the model's categories with postValue; the isRefresh
 * flag is not used.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ExampleHeaderItem

class CategoriesSuccess(private val model: StoreViewModel) : ((List<ExampleHeaderItem>?, Boolean) -> Unit) {
    /**
     * 实际请求成功侦听（模板参数）
     */
    override fun invoke(data: List<ExampleHeaderItem>?, isRefresh: Boolean) {
        model.categories.postValue(data)
    }
}
