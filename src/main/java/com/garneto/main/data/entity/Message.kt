/*
 * Message record that the VHRef annotation binds to MessageViewHolder; readStatus and firstChar
 * are mutable, so display state can change in place.
 */
package com.garneto.main.data.entity

import com.braberex.view_data_adapter.VHRef
import com.garneto.main.ui.dataandview.MessageViewHolder

@VHRef(ref = MessageViewHolder::class)
data class Message(
    val audienceType: Int,
    val content: String,
    val createTime: String,
    val id: Int,
    val msgType: Int,
    val pmrId: Int?,
    var readStatus: Int,
    val title: String?
) {
    companion object{
        const val SYSTEM = 1
        const val WUYE = 2
        const val OFFICE = 3
    }

    /**
     * Kept out of the constructor, so equals and copy skip it; it starts empty.
     */
    var firstChar : String? = ""
}
