/*
 * Sets up a CallBackManager builder to request one page of bind records, ten per page, then posts
 * the result to model.bind_records, or posts null if the call fails.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.BindRecord
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

private class BindRecordsBuilderAction(
    private val page: Int,
    private val model: KeyBindViewModel
):
    (CallBackManager.Builder<BindRecord>) -> Unit {

    override fun invoke(builder: CallBackManager.Builder<BindRecord>) {
        builder.apply {
            onCall { TSLAPI.bindRecords(jsonBodyOf("pageNum" to page, "pageSize" to 10)) }
            onSuccess { it, _ ->
                model.bind_records.postValue(it)
            }
            onFail {
                // Posting null on failure replaces whatever value bind_records held, so observers
                // see the failure as a null update.
                model.bind_records.postValue(null)
            }
        }
    }

}
