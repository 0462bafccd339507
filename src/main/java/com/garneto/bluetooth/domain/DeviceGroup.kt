/*
 * A group id and name that Android can pass between components as a Parcelable.
 */
package com.garneto.bluetooth.domain

import android.os.Parcel
import android.os.Parcelable

class DeviceGroup(
    val groupId: Int,
    val groupName: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    /**
     * Fields must be written in the same order the Parcel constructor reads them, int first and
     * then string, or the values come back shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupId)
        parcel.writeString(groupName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceGroup> {
        override fun createFromParcel(parcel: Parcel): DeviceGroup {
            return DeviceGroup(parcel)
        }

        override fun newArray(size: Int): Array<DeviceGroup?> {
            return arrayOfNulls(size)
        }
    }
}
