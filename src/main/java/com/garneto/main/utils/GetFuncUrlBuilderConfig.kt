/*
 * Fills in a CallBackManager builder for the function-URL call. onCall posts a JSON body built
 * from the constructor values. The success and fail hooks forward to the caller's lambdas.
 */
package com.garneto.main.utils

import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

class GetFuncUrlBuilderConfig(
    private val mac: String,
    private val version: String,
    private val clientType: Int,
    private val success: (String) -> Unit,
    private val fail: () -> Unit
) : (CallBackManager.Builder<FuncUrlResponse>) -> Unit {
    override operator fun invoke(builder: CallBackManager.Builder<FuncUrlResponse>) {
        with(builder) {
            onCall {
                TSLAPI.funcUrl(
                    jsonBodyOf(
                        "mac" to mac.replace(":", ""),
                        "equipmentId" to mac.replace(":", ""),
                        "version" to version,
                        "clientType" to clientType,
                    )
                )
            }

            // A null response or null data reaches success as an empty string.
            onSuccess { data, _ ->
                success(data?.data ?: "")
            }

            onFail {
                fail()
            }
        }
    }

}
