/*
 * Holds one page of push message records and their total. Each Record may carry an Extra with the
 * data that decides which page the message leads to. Only Extra is Parcelable, so the routing data
 * can be handed on alone, without the record around it.
 */
package com.garneto.main.data.response

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of push message records.
 */
data class MessageResponse(
    val records: List<Record>? = null,
    val total: Int? = null
) {
    /**
     * One message; readStatus 0 means unread. extra tells which page the message leads to.
     */
    data class Record(
        val id: Int = 0,
        val msgType: Int? = null,
        val title: String? = null,
        val content: String? = null,
        val createTime: String? = null,
        var readStatus: Int? = null,
        val extra: Extra? = null
    )

    /**
     * The routing data of a message or push notification: sendType picks the target page, the
     * other fields are its arguments.
     */
    data class Extra(
        val sendType: Int? = null,
        val id: String? = null,
        val detailId: String? = null,
        val postId: String? = null,
        val uuid: String? = null,
        val inviteType: Int? = null,
        val appointmentType: Int? = null,
        val projectId: Int? = null,
        val projectName: String? = null,
        val villageName: String? = null,
        val sponsor: String? = null,
        val title: String? = null
    ) : Parcelable {

        /**
         * The four Int fields (sendType, inviteType, appointmentType, projectId) go through
         * readValue so a null survives, and the eight strings use readString. Positions must match
         * writeToParcel one for one.
         */
        constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Field order must mirror the parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A new field needs its write here and its read at the same position in the parcel
            // constructor, or every later field is read shifted.
            parcel.writeValue(sendType)
            parcel.writeString(id)
            parcel.writeString(detailId)
            parcel.writeString(postId)
            parcel.writeString(uuid)
            parcel.writeValue(inviteType)
            parcel.writeValue(appointmentType)
            parcel.writeValue(projectId)
            parcel.writeString(projectName)
            parcel.writeString(villageName)
            parcel.writeString(sponsor)
            parcel.writeString(title)
        }

        /**
         * 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that Extra gets the static CREATOR field the parcel machinery looks up;
         * newArray returns an all-null array of the given size.
         */
        companion object CREATOR : Parcelable.Creator<Extra> {
            override fun createFromParcel(parcel: Parcel): Extra {
                return Extra(parcel)
            }

            override fun newArray(size: Int): Array<Extra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
