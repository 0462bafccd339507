/*
 * Declares a contract that inspects any reply envelope and returns a Boolean, plus named
 * status-code constants.
 */
package com.garneto.main.data.net.core

interface BizErrorHandler {
    fun handleError(originData: BaseResponse<*>): Boolean
}

const val LOGOUT_ERROR_CODE = 10007
const val SUCCESS = 200
const val DOUBLE_FACTOR_LOGIN =201
