package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 实际请求函数（模板参数）
 */
suspend fun exampleDtlFetch(id: Int) =
    TSLAPI.exampleDtl(
        jsonBodyOf(
            "id" to id
        )
    )
