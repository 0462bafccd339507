/*
 * Row data for one key entry, linked to HomeKeyListViewHolder through VHRef.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = HomeKeyListViewHolder::class)
data class HomeKeyListItem(
    val keyName: String,
    val index: Int,
    val batteryLevel: Int,
    val activeBefore: String
) {

}
