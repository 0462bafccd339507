/*
 * Holds one label/value row; @VHRef ties it to its view holder.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

import kotlin.Pair

@VHRef(ref = VisitorDetailItemViewModel::class)
data class VisitorDetailItem(
    val pair: Pair<String, String?>
)
