/*
 * Binds a Message into a collapsible row with an alternating background, title, date, unread dot
 * and icon. Tapping the row toggles the content. The first expansion of an unread message marks it
 * read locally and sends readMessage. The holder keeps expanded and resets it on every bind, so a
 * recycled row starts collapsed.
 */
package com.garneto.main.ui.dataandview

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.braberex.view_data_adapter.BaseDataViewHolder
import com.braberex.view_data_adapter.OnItemClickListener
import com.braberex.view_data_adapter.VHLayoutId
import com.garneto.main.R
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.setTextOrGone
import com.garneto.main.common.ktx.show
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.Message
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf

@VHLayoutId(layoutId = R.layout.layout_message_item)
class MessageViewHolder : BaseDataViewHolder<Message>() {

    /**
     * Held by the holder, not the Message; it is reset with the content visibility on each bind.
     */
    var expanded = false

    /**
     * Lazily captures the layout's own icon background on first access, before any system drawable
     * replaces it, so other types can restore it.
     */
    private val iconBackground: Drawable? by lazy { containerView.findViewById<View>(R.id.icon).background }

    override fun bindData(
        data: Message,
        position: Int,
        payloads: MutableList<Any>?,
        onItemClickListener: OnItemClickListener?
    ) {
        // Even positions get the dark colour and odd ones the light colour, so position 3 is
        // light.
        containerView
            .findViewById<LinearLayout>(R.id.messageLayout).setBackgroundColor(
            containerView.context.resources.getColor(
                if (position % 2 == 0) R.color.color_message_dark else R.color.color_message_light
            )
        )
        // Each bind replaces the previous listener, so the lambda always acts on the message
        // currently bound.
        containerView.setOnClickListener {
            expanded = !expanded
            if (expanded) {
                containerView.findViewById<TextView>(R.id.messageContent).show()
                containerView.findViewById<View>(R.id.dot).hide()
                // readStatus is set before the request, so a repeat tap does not resend it; the
                // local change does not wait for the result.
                if (data.readStatus != 1) {
                    data.readStatus = 1
                    read(data)
                }
            } else {
                containerView.findViewById<TextView>(R.id.messageContent).hide()
            }
        }
        containerView.findViewById<TextView>(R.id.messageTitle).text = data.title
        containerView.findViewById<TextView>(R.id.messageContent).text = data.content
        expanded = false
        containerView.findViewById<TextView>(R.id.messageContent).hide()
        containerView.findViewById<TextView>(R.id.messageDate).setTextOrGone(data.createTime)
        containerView.findViewById<View>(R.id.dot).visibility =
            if (data.readStatus == 1) View.GONE else View.VISIBLE
        // Type 1 uses a system icon; others show the first character. The unused field is reset,
        // so recycled views do not keep it.
        val defaultIconBackground = iconBackground
        if (data.msgType == 1) {
            containerView.findViewById<TextView>(R.id.icon)
                .setBackgroundResource(R.drawable.ic_message_system)
            containerView.findViewById<TextView>(R.id.icon).text = ""
        } else {
            containerView.findViewById<TextView>(R.id.icon).background = defaultIconBackground
            containerView.findViewById<TextView>(R.id.icon).text = data.firstChar
        }
    }

    /**
     * Sends the message id as a JSON body; only onCall is set, so nothing here reacts to the
     * response.
     */
    private fun read(data: Message) {
        doRequest<Empty> {
            onCall { TSLAPI.readMessage(jsonBodyOf("id" to data.id)) }
        }
    }
}
