/*
 * Treats any response code other than 200 as a business error by returning true; code 10007 also
 * triggers a logout with byUser set to false.
 */
package com.garneto.main.data.net.core

import com.garneto.main.app.LoginCommon

object DefaultBizErrorHandler :BizErrorHandler{
    override fun handleError(originData: BaseResponse<*>): Boolean {
        if (originData.code == 200){
            return false
        }

        if (originData.code == 10007){//授权码失效
            LoginCommon.logout(byUser = false)
        }
        return true
    }
}
