/*
 * Holds one room project and makes it Parcelable so it can pass between Android components.
 * writeToParcel writes the fields in a fixed order, and CREATOR rebuilds the object through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * <p>
 *  房间项目
 * </p>
 */
data class RoomProject(
    val appProId: Int,
    val appProName: String,
    val configPid: Int,
    val hasApproveRole: Int,
    val userCenterProIds: List<Int>,
    val userCenterToken: String,
    var checked: Boolean = false,
    val uuid: String?,
    var adType: Int = YunTabItem.TYPE_PROJECT,
    var isProbation: Int = 0// 是否处于试用期 0:否 1：是
) : Parcelable {

    // userCenterProIds is not parcelled and comes back empty
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        listOf(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * The write order must match the read order in the Parcel constructor; adding, removing or
     * reordering a field on only one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appProId)
        parcel.writeString(appProName)
        parcel.writeInt(configPid)
        parcel.writeInt(hasApproveRole)
        parcel.writeString(userCenterToken)
        // checked goes out as the byte 1 or 0 and is read back as true for any nonzero byte.
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeString(uuid)
        parcel.writeInt(adType)
        parcel.writeInt(isProbation)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomProject> {
        override fun createFromParcel(parcel: Parcel): RoomProject {
            return RoomProject(parcel)
        }

        override fun newArray(size: Int): Array<RoomProject?> {
            return arrayOfNulls(size)
        }
    }

}
