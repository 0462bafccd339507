/*
 * Department id and name pair; unlike Company, it is not Serializable.
 */
package com.garneto.main.data.response

data class Depart(
    var id: String?,
    var name: String?
)
