/*
 * Sends a listed user between screens as a Parcelable, written and read in the order userId,
 * username, nickname, avatorUrl, email.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * A user as the community feed lists it (author, follower, activity member); fields are written
 * and read back in the same fixed order.
 */
data class Person(
    val userId: Int?,
    val username: String?,
    val nickname: String?,
    val avatorUrl: String?,
    val email: String?
) : Parcelable {
    /**
     * userId goes through readValue so a missing id stays null instead of turning into 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeString(username)
        parcel.writeString(nickname)
        parcel.writeString(avatorUrl)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the static field Android uses to rebuild a Person; newArray gives an all-null
     * array of the asked size.
     */
    companion object CREATOR : Parcelable.Creator<Person> {
        override fun createFromParcel(parcel: Parcel): Person {
            return Person(parcel)
        }

        override fun newArray(size: Int): Array<Person?> {
            return arrayOfNulls(size)
        }
    }
}
