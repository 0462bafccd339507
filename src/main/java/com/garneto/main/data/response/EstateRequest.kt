/*
 * Request body holding content, image and region.
 */
package com.garneto.main.data.response

data class EstateRequest(
    var content: String = "",
    var image: String = "",
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore region.
     */
    var region: Int = 0 //请求类型
}
