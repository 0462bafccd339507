/*
 * Request with an id, project id, content text and an optional list of attached files.
 */
package com.garneto.main.data.response

class EstateDealRequest {
    var id: String? = null
    var projectId: String? = null


    var content: String? = null

    var files: List<Files>? = null

    /**
     * Describes one attached file, with its size held as text rather than a number.
     */
    class Files {
        var name: String? = null
        var path: String? = null
        var size: String? = null
        var type: String? = null
    }
}
