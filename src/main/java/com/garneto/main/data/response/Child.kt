/*
 * Serializable code and name pair; the data class compares both fields for equality.
 */
package com.garneto.main.data.response

import java.io.Serializable

data class Child(
    var code: String?,
    var name: String?
) : Serializable
