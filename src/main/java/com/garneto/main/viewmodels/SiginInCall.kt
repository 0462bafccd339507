package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

//接口调用
suspend fun siginInCall() = TSLAPI.signIn(jsonBodyOf())
