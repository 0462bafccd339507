/*
 * On failure, posts null to dynamic_dtl, and the throwable goes unused.
 */
package com.garneto.main.viewmodels

internal fun YunViewModel.onDynamicDtlFail(throwable: Throwable) {
    dynamic_dtl.postValue(null)
}
