/*
 * Marker item with no state; its annotation binds it to NoNearProjectViewHolder.
 */
package com.garneto.main.ui.dataandview

import com.braberex.view_data_adapter.VHRef

@VHRef(ref = NoNearProjectViewHolder::class)
object NoNearProjectItem
