/*
 * Holds one key's chip id, MAC, type, password and power level, and passes it between Android
 * components as a Parcelable. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, so any new field must go at the same position in both.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class BleParams(
    val chipId: String?,
    val isAdmin: Int?,
    var isDel: Int?,
    val keyType: Int?,
    val mac: String?,
    var name: String?,
    var password: String?,
    val powerLevel: Int?
) : Parcelable {
    /**
     * readValue gives back the null that writeValue wrote, so a missing Int field stays null
     * instead of becoming 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chipId)
        parcel.writeValue(isAdmin)
        parcel.writeValue(isDel)
        parcel.writeValue(keyType)
        parcel.writeString(mac)
        parcel.writeString(name)
        parcel.writeString(password)
        parcel.writeValue(powerLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BleParams> {
        override fun createFromParcel(parcel: Parcel): BleParams {
            return BleParams(parcel)
        }

        override fun newArray(size: Int): Array<BleParams?> {
            return arrayOfNulls(size)
        }
    }

    /** Carried from the family key for the key actions; neither uploaded nor parcelled. */
    @Transient
    var isExpire: Boolean = false

    /**
     * Body properties sit outside equals, hashCode and copy, and after unparcelling this is back
     * to an empty string.
     */
    @Transient
    var lockVersion: String = ""
}
