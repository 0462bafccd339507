/*
 * A generic reply envelope holding a status code, an optional message and a nullable payload of
 * type T.
 */
package com.garneto.main.data.net.core

open class BaseResponse<T> {
    var code = 0
    var message: String? = null
    open var data: T? = null
}
