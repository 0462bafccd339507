/*
 * Posts the received detail, possibly null, to the model's example_dtl; isRefresh is not used.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ExampleDtl

class ExampleDtlSuccess(private val model: StoreViewModel) : ((ExampleDtl?, Boolean) -> Unit) {
    /**
     * 实际请求成功侦听（模板参数）
     */
    override fun invoke(data: ExampleDtl?, isRefresh: Boolean) {
        model.example_dtl.postValue(data)
    }
}
