/*
 * Carries one authorised project location and its lock key groups, and can be passed between
 * Android components as a Parcelable. The secondary constructor reads fields in exactly the order
 * that writeToParcel writes them, so adding or reordering a field means changing both methods
 * together.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class AuthArea(
    var addressName: String?,
    val latitude: Double,
    var lockKeyGroupVos: MutableList<LockKeyGroupVo>?,
    val longitude: Double,
    val projectId: Int,
    val projectName: String,
    val type: Int
) : Parcelable {
    /**
     * A null address string read back from the parcel is replaced with the fixed label "未知位置".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "未知位置",
        parcel.readDouble(),
        parcel.createTypedArrayList(LockKeyGroupVo.CREATOR),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressName)
        parcel.writeDouble(latitude)
        // A null list is written as a marker, so createTypedArrayList in the constructor reads it
        // back as null.
        parcel.writeTypedList(lockKeyGroupVos)
        parcel.writeDouble(longitude)
        parcel.writeInt(projectId)
        parcel.writeString(projectName)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, so this companion
     * must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<AuthArea> {
        override fun createFromParcel(parcel: Parcel): AuthArea {
            return AuthArea(parcel)
        }

        override fun newArray(size: Int): Array<AuthArea?> {
            return arrayOfNulls(size)
        }
    }

}
