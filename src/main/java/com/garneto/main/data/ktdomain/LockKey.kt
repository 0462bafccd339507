/*
 * Carries one door key between screens as a Parcelable and is also read from JSON. The @Json name
 * makes Moshi read the JSON key isDel into del, so the computed isDel keeps its name. isDel and
 * isExpire read only the fields. An endTime of -1 or null never counts as expired, while a
 * positive endTime earlier than now does. The parcel constructor and writeToParcel exchange all
 * seventeen fields in one fixed order, and CREATOR rebuilds a key from that stream.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One door key of a key group. Its fields carry the JSON names of KeyBean, so a key is turned into
 * a KeyBean for opening by a JSON round trip. Times are epoch milliseconds, -1 when unset.
 */
data class LockKey(
    val id: String? = null,
    val sourceType: Int? = null,
    val deviceType: Int? = null,
    val lockType: Int? = null,
    val projectId: String? = null,
    val projectName: String? = null,
    val deviceId: String? = null,
    val deviceCode: String? = null,
    val deviceName: String? = null,
    val name: String? = null,
    val mac: String? = null,
    val chipId: String? = null,
    val password: String? = null,
    val functionBits: Int? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    @Json(name = "isDel") val del: Int? = null
) : Parcelable {

    /** The key was deleted (isDel 1). */
    val isDel: Boolean
        get() = del == 1

    /** The key has an end time and it has passed. */
    val isExpire: Boolean
        get() = endTime != null && endTime > 0 && endTime < System.currentTimeMillis()

    /**
     * Nullable numbers go through readValue, whose type tag lets a null written by writeValue come
     * back as null; the as? cast yields null rather than throwing. Each read must sit at the same
     * position as its write, because the parcel holds no field names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * Field order must mirror the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings use writeString, which keeps a null; numbers use writeValue so an absent value
        // is not turned into 0.
        parcel.writeString(id)
        parcel.writeValue(sourceType)
        parcel.writeValue(deviceType)
        parcel.writeValue(lockType)
        parcel.writeString(projectId)
        parcel.writeString(projectName)
        parcel.writeString(deviceId)
        parcel.writeString(deviceCode)
        parcel.writeString(deviceName)
        parcel.writeString(name)
        parcel.writeString(mac)
        parcel.writeString(chipId)
        parcel.writeString(password)
        parcel.writeValue(functionBits)
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        parcel.writeValue(del)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling; newArray returns an all-null array of the asked size.
     */
    companion object CREATOR : Parcelable.Creator<LockKey> {
        override fun createFromParcel(parcel: Parcel): LockKey {
            return LockKey(parcel)
        }

        override fun newArray(size: Int): Array<LockKey?> {
            return arrayOfNulls(size)
        }
    }
}
