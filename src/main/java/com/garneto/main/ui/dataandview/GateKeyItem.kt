/*
 * Row data for one gate key: icon index, name and description.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = GateKeyViewHolder::class) data class GateKeyItem(val index: Int, val keyName: String, val keyDesc: String)
