/*
 * Row data that pairs a named in list and a named out list of gate keys, shown as two horizontal
 * lists.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = GateKeyListViewHolder::class) data class GateKeyListItem(val inName: String, val inList: List<GateKeyItem>, val outName: String, val outList: List<GateKeyItem>)
