/*
 * Serializable dictionary entry of nullable, mutable label, value and remark.
 */
package com.garneto.main.data.response

import java.io.Serializable

data class IndustryNature(
     var dictLabel: String?,
     var dictValue: String?,
     var remark: String?
) : Serializable
