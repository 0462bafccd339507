package com.garneto.main.ui.mine.suggestions

import androidx.lifecycle.MutableLiveData
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.data.response.SuggestionRequest

class SuggestionsViewModel : BaseEventViewModel() {

    /**
     * Holds the outcome of addSugestion: a code-200 response on success, a code-500 response on failure.
     */
    var responseAddSugg : MutableLiveData<BaseResponse<Empty>> = MutableLiveData()

    fun addSugestion(
        suggestion : SuggestionRequest
    ) = doRequest<Empty> {
        onCall {
            // The suggestion is sent as a JSON request body.
            TSLAPI.addSugestion(suggestion.toJsonBody())
        }
        // The server's reply is not passed on here; observers get a new response with code 200 and
        // a fixed success message.
        onSuccess { _, _ ->
            responseAddSugg.postValue(BaseResponse<Empty>().apply {
                this.code = 200
                this.message = "新增反馈成功"
            })
        }
        onFail {
            // Observers receive a code-500 response to signal a failed submission
            responseAddSugg.postValue(BaseResponse<Empty>().apply {
                this.code = 500
                this.message = "新增反馈失败"
            })
        }
    }

}
