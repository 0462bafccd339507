/*
 * Carries a permission group, its lock keys and its project across Android Parcels. The secondary
 * constructor must read fields in exactly the order that writeToParcel writes them: id, name,
 * keys, project id, project name, flag.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * 权限组
 */
data class LockKeyGroupVo(val groupId: Int, var groupName: String, val lockKeys: MutableList<LockKey>,
                          val projectId: Int, val projectName: String, var checked: Boolean = false) : Parcelable {
    /**
     * If the parcel holds no key list, the group starts with an empty mutable list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.createTypedArrayList(LockKey.CREATOR) ?: mutableListOf(),
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupId)
        parcel.writeString(groupName)
        parcel.writeTypedList(lockKeys)
        parcel.writeInt(projectId)
        parcel.writeString(projectName)
        // The Boolean is stored as one byte, 1 for checked and 0 otherwise, and any nonzero byte
        // reads back as true.
        parcel.writeByte(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LockKeyGroupVo> {
        override fun createFromParcel(parcel: Parcel): LockKeyGroupVo {
            return LockKeyGroupVo(parcel)
        }

        override fun newArray(size: Int): Array<LockKeyGroupVo?> {
            return arrayOfNulls(size)
        }
    }

}
