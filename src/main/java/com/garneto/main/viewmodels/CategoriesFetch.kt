package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/**
 * 实际请求函数（模板参数）
 */
suspend fun categoriesFetch() = TSLAPI.categories( jsonBodyOf(
        "type" to 2,
        "name" to "案例中心"
))
