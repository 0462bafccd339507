/*
 * Configures a CallBackManager builder for banners: the call sends tag as "cid" to the store
 * banner endpoint. Success posts the list and failure posts null to the view model's banners.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.StoreBanner
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class BannersRequest(
    private val tag: Int,
    private val viewModel: StoreViewModel
) :
    Function1<CallBackManager.Builder<List<StoreBanner>>, Unit> {

    override fun invoke(p1: CallBackManager.Builder<List<StoreBanner>>) {
        p1.onCall {
            TSLAPI.storeBanner(jsonBodyOf("cid" to tag))
        }
        p1.onSuccess { list, _ ->
            viewModel.banners.postValue(list)
        }
        // Failure replaces any earlier banners with null rather than keeping them.
        p1.onFail {
            viewModel.banners.postValue(null)
        }
    }

}
