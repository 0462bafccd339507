/*
 * Holds paging values, defaulting to pageNum 1 and pageSize 10, both changeable.
 */
package com.garneto.main.data.response

class MessageRequest() {
    var pageSize:Int=10
    var pageNum:Int=1
}
