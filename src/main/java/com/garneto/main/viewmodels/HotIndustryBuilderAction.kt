/*
 * Configures a request builder for one project's hot-industry lookup. It sets the network call and
 * sends the resulting list, or null on failure, into the view model's hot_industry LiveData.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.HotIndustry
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI

class HotIndustryBuilderAction(private val projectId:Int,
                               private val viewModel: VisitorApplyViewModel) : (CallBackManager.Builder<List<HotIndustry>>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<List<HotIndustry>>) {
        builder.onCall { TSLAPI.hotIndustry(projectId.toString()) }

        // isProcessedError is ignored, and whatever list arrives is posted, including null.
        builder.onSuccess { industry, isProcessedError -> viewModel.hot_industry.postValue(industry) }

        builder.onFail { viewModel.hot_industry.postValue(null) }
    }
}
