/*
 * Holds an upload's fixed url with a changeable optional path and id, where id defaults to 0.
 */
package com.garneto.main.data.file

data class UploadResult(
        val url: String,
        var path: String?,
        var id: Int? = 0
) {
}
