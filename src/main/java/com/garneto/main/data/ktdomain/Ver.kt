/*
 * Holds an app address, name and version number as nullable strings, and implements Parcelable so
 * an instance can be written to an Android Parcel and rebuilt from it.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class Ver(
    val appAddress: String?,
    val name : String?,
    val versionNumber : String?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; changing either order alone would
     * swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appAddress)
        parcel.writeString(name)
        parcel.writeString(versionNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ver> {
        override fun createFromParcel(parcel: Parcel): Ver {
            return Ver(parcel)
        }

        override fun newArray(size: Int): Array<Ver?> {
            return arrayOfNulls(size)
        }
    }


}
