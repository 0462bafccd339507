/*
 * Carries one person's name, id, phone, project id and role, and can pass through an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same five-string order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class ConferenceOwner(
    val name: String?,
    val peopleId: String,
    val phone: String?,
    val projectId: String?,
    val role: String?
) : Parcelable {
    /**
     * Reads the fields in the order they were written; a null peopleId becomes the text "null"
     * through toString().
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString().toString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(peopleId)
        parcel.writeString(phone)
        parcel.writeString(projectId)
        parcel.writeString(role)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConferenceOwner> {
        override fun createFromParcel(parcel: Parcel): ConferenceOwner {
            return ConferenceOwner(parcel)
        }

        override fun newArray(size: Int): Array<ConferenceOwner?> {
            return arrayOfNulls(size)
        }
    }
}
