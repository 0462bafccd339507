/*
 * Fetch step that sends an argument-less jsonBodyOf() body to TSLAPI.yunTypes and returns the
 * response untyped.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.CoroutineScope

class YunTypesRequest() : (suspend (CoroutineScope) -> Any?) {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val body = jsonBodyOf()
        return TSLAPI.yunTypes(body)
    }
}
