/*
 * Describes one visitor invitation row, shown by VisitorListViewHolder; inviteStatus defaults to 0
 * when not passed.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(VisitorListViewHolder::class)
data class VisitorListItem(
    val createTime: String?,
    val id: Int?,
    val inviteStatus: Int = 0,
    val loseEffectTime: String?,
    val mobile: String?,
    val name: String?,
    val takeEffectTime: String?
)
