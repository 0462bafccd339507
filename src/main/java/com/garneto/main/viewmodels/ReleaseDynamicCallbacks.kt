/*
 * Posts a release result to viewModel.release_dynamic: the data on success and null on failure,
 * while the success Boolean is ignored.
 */
package com.garneto.main.viewmodels

fun releaseDynamicSuccess(viewModel: YunViewModel): (Any?, Boolean) -> Unit =
    { data, _ -> viewModel.release_dynamic.postValue(data) }

fun releaseDynamicFailure(viewModel: YunViewModel): (Throwable) -> Unit =
    { _ -> viewModel.release_dynamic.postValue(null) }
