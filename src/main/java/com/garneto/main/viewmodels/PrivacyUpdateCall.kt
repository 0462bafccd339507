package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

//接口调用
suspend fun privacyUpdateCall() = TSLAPI.privacyUpdate()
