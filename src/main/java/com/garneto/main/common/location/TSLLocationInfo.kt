/*
 * Carries a location's latitude, longitude, address, city, province and ad code through Android
 * Parcels such as Intent extras. The secondary constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR lets the framework rebuild instances from a Parcel.
 */
package com.garneto.main.common.location

import android.os.Parcel
import android.os.Parcelable

data class TSLLocationInfo(val mLatitude: Double, val longitude: Double, val address: String, val city: String, val province: String, val adCode: String) : Parcelable {
    /**
     * The reads must match writeToParcel's order, and any null string read back becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(mLatitude)
        parcel.writeDouble(longitude)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(adCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TSLLocationInfo> {
        override fun createFromParcel(parcel: Parcel): TSLLocationInfo {
            return TSLLocationInfo(parcel)
        }

        override fun newArray(size: Int): Array<TSLLocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
