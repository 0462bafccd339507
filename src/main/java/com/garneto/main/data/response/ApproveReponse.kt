/*
 * Reply holding data, code and message, each starting as the same non-null text.
 */
package com.garneto.main.data.response

class ApproveReponse {
    var `data`: String = "默认值"
    var code: String = "默认值"
    var message: String = "默认值"
}
