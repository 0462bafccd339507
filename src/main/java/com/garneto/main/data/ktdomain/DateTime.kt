/*
 * Pairs a Date with a short text label and a checked flag that is false by default.
 */
package com.garneto.main.data.ktdomain

import java.util.Date

data class DateTime(
    var date: Date,
    var short:String,
    var checked: Boolean = false)
