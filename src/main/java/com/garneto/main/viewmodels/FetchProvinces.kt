package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

// 获取省份数据
val fetchProvinces: suspend CoroutineScope.() -> Any? = { TSLAPI.provinces("0") }
