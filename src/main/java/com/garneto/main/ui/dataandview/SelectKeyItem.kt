/*
 * Wraps a KeyBean as a selectable row; isSelected stays outside equality.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef
import com.garneto.bluetooth.domain.KeyBean

@VHRef(ref = SelectKeyItemViewHolder::class)
data class SelectKeyItem(val keyBean: KeyBean) {
    var isSelected = false
}
