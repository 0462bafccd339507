/*
 * Moves a room with its bookings for the day to another screen as a Parcelable. The parcel
 * constructor reads the seven fields in the same order that writeToParcel writes them.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * A meeting room with its bookings on one day (conferenceTimeList); passed to the reservation page
 * as a Parcelable. fullState 3 means the room is fully booked.
 */
data class MeetTimeLine(
    val id: Int? = null,
    val name: String? = null,
    val address: String? = null,
    val mostPerson: Int? = null,
    val fullState: Int? = null,
    val deviceRequire: String? = null,
    val conferenceTimeList: List<ConferenceTime>? = null
) : Parcelable {

    /**
     * The booking list is read with ConferenceTime.CREATOR, so its elements must be
     * ConferenceTime. A list written as null comes back null, and any other list comes back as an
     * ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.createTypedArrayList(ConferenceTime.CREATOR)
    )

    /**
     * Field order must mirror the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeValue(mostPerson)
        parcel.writeValue(fullState)
        parcel.writeString(deviceRequire)
        // writeTypedList stores no class names, only each element's own fields, which is why the
        // reader needs the CREATOR.
        parcel.writeTypedList(conferenceTimeList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetTimeLine> {
        override fun createFromParcel(parcel: Parcel): MeetTimeLine {
            return MeetTimeLine(parcel)
        }

        override fun newArray(size: Int): Array<MeetTimeLine?> {
            return arrayOfNulls(size)
        }
    }
}
