/*
 * Stateless marker item that places the ProjectTitleViewHolder header in a list.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = ProjectTitleViewHolder::class)
object ProjectTitleItem
