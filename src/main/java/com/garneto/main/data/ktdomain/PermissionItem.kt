/*
 * Describes a grid entry with permission, icon, link and project data that Android can pass
 * between components as a Parcelable. The secondary constructor and writeToParcel form a pair:
 * fields go out and come back in one fixed order, and CREATOR hands each parcel to that
 * constructor.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.garneto.main.common.ktx.GridModel
import com.garneto.main.utils.MiniAppUtils

data class PermissionItem(
    val hasPermission: Int,
    val iconIndex: Int,
    var name: String? = null,
    var iconUrl: String? = null,
    @DrawableRes var icon: Int? = null,
    var wgtInfo: MiniAppUtils.WgtInfo? = null,
    var type: Int = 0,
    var link: String? = null,
    var projectId: Int = 0,
    var projectName: String? = null,
    var state: Int = 1,
    val aid: Int = 0,
) : GridModel(), Parcelable {
    /**
     * Each item takes 4 spans of the grid row.
     */
    override fun getSpanSize(): Int
        = 4

    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(MiniAppUtils.WgtInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hasPermission)
        parcel.writeInt(iconIndex)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        // writeValue is used rather than writeInt so that a null icon survives the round trip.
        parcel.writeValue(icon)
        parcel.writeParcelable(wgtInfo, flags)
        parcel.writeInt(type)
        parcel.writeString(link)
        parcel.writeInt(projectId)
        parcel.writeString(projectName)
        parcel.writeInt(state)
        parcel.writeInt(aid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR to rebuild items and arrays.
     */
    companion object CREATOR : Parcelable.Creator<PermissionItem> {
        override fun createFromParcel(parcel: Parcel): PermissionItem {
            return PermissionItem(parcel)
        }

        override fun newArray(size: Int): Array<PermissionItem?> {
            return arrayOfNulls(size)
        }
    }
}
