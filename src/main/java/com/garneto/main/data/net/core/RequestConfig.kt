/*
 * Holds the business-error handler that doRequest checks for each BaseResponse; reassign
 * errorHandler to replace the default.
 */
package com.garneto.main.data.net.core

typealias AppErrorHandler = BizErrorHandler
object RequestConfig {
    var errorHandler: AppErrorHandler = DefaultBizErrorHandler

}
