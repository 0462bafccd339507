/*
 * One label/value row of the key detail list, shown by KeyDetailItemViewHolder.
 */
package com.garneto.main.ui.keybag.detail

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = KeyDetailItemViewHolder::class)
data class KeyDetailInfoItem(val pair: Pair<String, String>)
