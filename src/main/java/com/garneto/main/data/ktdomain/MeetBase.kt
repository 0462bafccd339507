/*
 * Holds a selectable item with an id, a name, a checked flag and a drawable resource, and makes it
 * Parcelable so it can be written to a Parcel and rebuilt from one. CREATOR rebuilds each item
 * through the Parcel constructor.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.garneto.main.R

/**
 * 有多处用到的成員的實體
 */
data class MeetBase(
    val id: String,
    val name: String,
    var checked: Boolean = false,
    @DrawableRes
    var drawable: Int = R.drawable.icon_device_other
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing either order
     * alone would mix up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeInt(drawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetBase> {
        override fun createFromParcel(parcel: Parcel): MeetBase {
            return MeetBase(parcel)
        }

        override fun newArray(size: Int): Array<MeetBase?> {
            return arrayOfNulls(size)
        }
    }
}
