/*
 * Carries one score that may be null and can be reassigned.
 */
package com.garneto.main.data.ktdomain

data class QuestionScore(
    var score : Int?,
)
