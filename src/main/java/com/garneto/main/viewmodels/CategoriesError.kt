/*
 * Clears the model's categories on a failed request by posting null.
 */
package com.garneto.main.viewmodels

class CategoriesError(private val model: StoreViewModel) : ((Throwable) -> Unit) {
    /**
     * 实际请求错误侦听
     */
    override fun invoke(throwable: Throwable) {
        model.categories.postValue(null)
    }
}
