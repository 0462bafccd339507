/*
 * Holds one conference entry (begin, create and end times, id, owner id, room, status and title)
 * plus an optional ConferenceOwner. It travels through an Android Parcel, where the constructor
 * below must read fields in exactly the order writeToParcel writes them, or values land in the
 * wrong fields.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class ConferenceTime(
    val beginTime: String,
    val createTime: String,
    val endTime: String,
    val id: Int,
    val owner: String,
    val roomId: Int,
    val status: Int,
    val title: String,
    var ow: ConferenceOwner?= null,
    ):Parcelable {
    /**
     * Any null string read back becomes the text "null" via toString(), so the non-null String
     * fields stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readParcelable(ConferenceOwner::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(beginTime)
        parcel.writeString(createTime)
        parcel.writeString(endTime)
        parcel.writeInt(id)
        parcel.writeString(owner)
        parcel.writeInt(roomId)
        parcel.writeInt(status)
        parcel.writeString(title)
        // The nested owner is written last, possibly null, and is read back using
        // ConferenceOwner's class loader.
        parcel.writeParcelable(ow, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConferenceTime> {
        override fun createFromParcel(parcel: Parcel): ConferenceTime {
            return ConferenceTime(parcel)
        }

        override fun newArray(size: Int): Array<ConferenceTime?> {
            return arrayOfNulls(size)
        }
    }
}
