/*
 * Clears the model's example_dtl on a failed request by posting null.
 */
package com.garneto.main.viewmodels

class ExampleDtlError(private val model: StoreViewModel) : ((Throwable) -> Unit) {
    /**
     * 实际请求错误侦听
     */
    override fun invoke(throwable: Throwable) {
        model.example_dtl.postValue(null)
    }
}
