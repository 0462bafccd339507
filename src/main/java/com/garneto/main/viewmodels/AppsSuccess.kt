/*
 * Success callback that posts the received list, null included, to apps; the Boolean argument is
 * ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StoreSortItem

class AppsSuccess(private val viewModel: StoreViewModel) :
    Function2<List<StoreSortItem>?, Boolean, Unit> {
    override fun invoke(p1: List<StoreSortItem>?, p2: Boolean) {
        viewModel.apps.postValue(p1)
    }
}
