package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.CoroutineScope

/**
 * 获取应用
 */
internal suspend fun CoroutineScope.appsStoreRequest() = TSLAPI.storeApps(jsonBodyOf())
