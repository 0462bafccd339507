/*
 * Serializable company id and name; the data class gives equality and copy.
 */
package com.garneto.main.data.response

import java.io.Serializable

data class Company(
    var id: String?,
    var name: String?
) : Serializable
