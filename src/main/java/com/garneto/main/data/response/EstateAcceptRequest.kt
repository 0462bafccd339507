/*
 * Request carrying a single required, non-null id.
 */
package com.garneto.main.data.response

data class EstateAcceptRequest(
    var id: String
)
