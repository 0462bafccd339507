/*
 * Holds one app entry that a generated Moshi adapter builds from JSON, that shows as a grid cell,
 * and that passes between Android components as a Parcelable. The parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, and CREATOR links the two for the
 * platform.
 */
package com.garneto.main.data.project

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.garneto.main.common.ktx.GridModel
import com.garneto.main.data.ktdomain.Ver

@JsonClass(generateAdapter = true)
data class AppVo(
    var aid: Int?,
    var appId: String?,
    var enterUrl: String?,
    var iconMinUrl: String?,
    var iconUrl: String?,
    var id: Int?,
    var link: String?,
    var name: String?,
    var operation: Int?,
    var projectId: Int?,
    var type: Int?,
    var uuid: String?,
    var ver: Ver?
) : GridModel(), Parcelable {
    /**
     * Nullable Int fields are read with readValue and a safe cast, so a null that was written
     * comes back as null. Moving any field here needs the same move in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readParcelable(Ver::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(aid)
        parcel.writeString(appId)
        parcel.writeString(enterUrl)
        parcel.writeString(iconMinUrl)
        parcel.writeString(iconUrl)
        parcel.writeValue(id)
        parcel.writeString(link)
        parcel.writeString(name)
        parcel.writeValue(operation)
        parcel.writeValue(projectId)
        parcel.writeValue(type)
        parcel.writeString(uuid)
        // Ver must itself be Parcelable, and its class loader is used to read it back.
        parcel.writeParcelable(ver, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every item has a fixed span of 4, whatever its type.
     */
    override fun getSpanSize(): Int {
        return 4
    }

    /**
     * The platform looks this object up by the name CREATOR to rebuild single instances and
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<AppVo> {
        override fun createFromParcel(parcel: Parcel): AppVo {
            return AppVo(parcel)
        }

        override fun newArray(size: Int): Array<AppVo?> {
            return arrayOfNulls(size)
        }
    }
}
