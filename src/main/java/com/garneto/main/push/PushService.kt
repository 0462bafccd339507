/*
 * Extends the JPush JCommonService without overriding anything, so it adds no behavior of its own.
 */
package com.garneto.main.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
