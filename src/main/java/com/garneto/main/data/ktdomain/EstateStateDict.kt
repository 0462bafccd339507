/*
 * Wraps a single string code and holds no other data.
 */
package com.garneto.main.data.ktdomain

data class EstateStateDict(
    val code: String
)
