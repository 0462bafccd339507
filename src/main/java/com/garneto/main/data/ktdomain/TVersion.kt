/*
 * Lets this version record travel between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR rebuilds each instance through that constructor.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * @ClassName : TVersion
 * @PackageName : com.garneto.main.data.ktdomain
 */
data class TVersion(
    var appAddress: String?,
    val backgroundAddress: String?,
    var compulsoryType: Int,
    val description: String?,
    val id: Int,
    val minimumVersionNumber: String?,
    val platform: Int,
    val releaseTime: String?,
    var versionNumber: String?
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * puts values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The flags are ignored, and a null string is written as null, so it stays null after the
     * round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appAddress)
        parcel.writeString(backgroundAddress)
        parcel.writeInt(compulsoryType)
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeString(minimumVersionNumber)
        parcel.writeInt(platform)
        parcel.writeString(releaseTime)
        parcel.writeString(versionNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TVersion> {
        override fun createFromParcel(parcel: Parcel): TVersion {
            return TVersion(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<TVersion?> {
            return arrayOfNulls(size)
        }
    }

}
