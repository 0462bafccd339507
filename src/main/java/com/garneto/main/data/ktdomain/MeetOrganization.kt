/*
 * Models one node of an organization tree that can travel between Android components inside a
 * Parcel. The same type holds both organization units (children, staff, staffNum) and individual
 * people (the person-only fields), so staff members are themselves MeetOrganization objects. The
 * nested lists are written recursively with writeTypedList and rebuilt with createTypedArrayList
 * through CREATOR. The field order in writeToParcel must match the read order in the Parcel
 * constructor exactly.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MeetOrganization(
    var children: List<MeetOrganization>?,
    val id: String?, //组织id
    val name: String?, //组织名
    val parentId: String?,
    val projectId: String?,
    val staff: List<MeetOrganization>?, //人员
    val staffNum: String?, //人数
    /*人员独有信息*/
    val headPic: String?,
    val peopleId: String?,
    val peopleName: String?,
    val phone: String?,
    val position: String?,
    var updateTime: Long = Date().time,
    var checked: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so updateTime comes from the
     * parcel and its Date().time default is not applied.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(MeetOrganization),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(MeetOrganization),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a -1 length, which createTypedArrayList reads back as null, so
        // null children or staff survive the round trip.
        parcel.writeTypedList(children)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(parentId)
        parcel.writeString(projectId)
        parcel.writeTypedList(staff)
        parcel.writeString(staffNum)
        parcel.writeString(headPic)
        parcel.writeString(peopleId)
        parcel.writeString(peopleName)
        parcel.writeString(phone)
        parcel.writeString(position)
        parcel.writeLong(updateTime)
        // Stores the boolean as one byte, 1 for true, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find it as the required Parcelable creator,
     * and it is also passed to createTypedArrayList for the nested lists.
     */
    companion object CREATOR : Parcelable.Creator<MeetOrganization> {
        override fun createFromParcel(parcel: Parcel): MeetOrganization {
            return MeetOrganization(parcel)
        }

        override fun newArray(size: Int): Array<MeetOrganization?> {
            return arrayOfNulls(size)
        }
    }
}
