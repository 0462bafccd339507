/*
 * Posts the delivered item, which may be null, to dynamic_dtl.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.YunItem

internal fun YunViewModel.onDynamicDtlSuccess(item: YunItem?, isCancelled: Boolean) {
    dynamic_dtl.postValue(item)
}
