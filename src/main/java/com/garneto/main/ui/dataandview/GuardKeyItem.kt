/*
 * Wraps a Bluetooth-layer KeyBean so it can be shown as a guard key row.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef
import com.garneto.bluetooth.domain.KeyBean

@VHRef(ref = GuardKeyItemViewHolder::class) data class GuardKeyItem(val keyBean: KeyBean)
