/*
 * Shows each message record as a row in a RecyclerView list, setting its type icon, title,
 * content, shortened time and a read or unread dot. onCreateViewHolder inflates item_message and
 * wraps it in a MessageHolder, which looks up its child views once when it is built.
 * onBindViewHolder then fills those views from messageList at the given position. A tap on the
 * row's content area passes that position to the TSLItemClickLisenter supplied by the caller.
 */
package com.garneto.main.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.R
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.widget.dialog.TSLItemClickLisenter

class MessageAdapter(
    var context: Context,
    var messageList: ArrayList<MessageResponse.Record>,
    var tslItemClickLisenter: TSLItemClickLisenter
) :
    RecyclerView.Adapter<MessageAdapter.MessageHolder>() {

    override fun getItemCount(): Int = messageList.size

    override fun onBindViewHolder(messageHolder: MessageHolder, position: Int) {
        val record = messageList[position]
        // msgType values 1 to 4 each pick an icon; any other value leaves the ImageView's current
        // image unchanged.
        when (record.msgType) {
            1 -> {
                messageHolder.imageType.setImageResource(R.drawable.ic_msg_system)
            }
            2 -> {
                messageHolder.imageType.setImageResource(R.drawable.ic_msg_estate)
            }
            3 -> {
                messageHolder.imageType.setImageResource(R.drawable.ic_msg_approve)
            }
            4 -> {
                messageHolder.imageType.setImageResource(R.drawable.ic_msg_visitor)
            }
        }
        messageHolder.tvMessageType.text = record.title.toString()
        messageHolder.tvContent.text = record.content
        // This keeps characters 5 to 15 of createTime, so a non-null value must be at least 16
        // characters long or substring throws; a null createTime sets null text.
        messageHolder.tvTime.text = record.createTime?.substring(5, 16)
        // A readStatus of 0 shows the red dot, and every other value shows the transparent one.
        if (record.readStatus == 0) {
            messageHolder.imagePoint.background = context.getDrawable(R.drawable.shape_point_red)
        } else {
            messageHolder.imagePoint.background =
                context.getDrawable(R.drawable.shape_point_transparent)
        }
        // The listener captures the position from the time of binding, and it replaces the
        // listener left by any earlier bind of this holder.
        messageHolder.clContent.setOnClickListener(
            View.OnClickListener {
                tslItemClickLisenter.onItemClick(position)
            }
        )

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MessageHolder {
        val itemView: View = LayoutInflater.from(context)
            .inflate(R.layout.item_message, viewGroup, false)
        return MessageHolder(itemView)

    }


    /**
     * Holds the row's child views, which findViewById looks up once per holder rather than on
     * every bind.
     */
    class MessageHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var itemView: View = itemView

        var tvMessageType = itemView.findViewById<TextView>(R.id.tvMessageType)
        var tvTime = this.itemView.findViewById<TextView>(R.id.tvTime)
        var tvContent = this.itemView.findViewById<TextView>(R.id.tvContent)
        var imagePoint = this.itemView.findViewById<ImageView>(R.id.imagePoint)
        var imageType = this.itemView.findViewById<ImageView>(R.id.imageType)
        var clContent = this.itemView.findViewById<ConstraintLayout>(R.id.clContent)

    }
}
