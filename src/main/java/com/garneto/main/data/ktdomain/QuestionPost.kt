/*
 * Carries one mutable status code, which is zero unless given.
 */
package com.garneto.main.data.ktdomain

data class QuestionPost(
    var status: Int = 0,
)
