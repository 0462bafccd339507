/*
 * On failure, posts null to publishHistory; the error itself is not used.
 */
package com.garneto.main.viewmodels

fun YunViewModel.failPublishHistory(error: Throwable) {
    publishHistory.postValue(null)
}
