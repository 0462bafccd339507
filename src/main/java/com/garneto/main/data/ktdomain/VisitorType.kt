/*
 * Passes a visitor form option and its selection as a Parcelable, in the order id, name, checked.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * A selectable option (dictionary entry) of the visitor forms: id is the code sent to the server,
 * name the text shown.
 */
data class VisitorType(
    val id: String = "",
    val name: String = "",
    var checked: Boolean = false
) : Parcelable {
    /**
     * id and name are non-null, so a null string read back becomes empty; checked is true for any
     * non-zero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt() != 0
    )

    /**
     * checked goes out as the int 1 or 0 to match the readInt in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VisitorType> {
        override fun createFromParcel(parcel: Parcel): VisitorType = VisitorType(parcel)

        override fun newArray(size: Int): Array<VisitorType?> = arrayOfNulls(size)
    }
}
