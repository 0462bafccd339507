package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * One option of a vote: its tally (voteNum of allNum), whether the user chose it (choose == 1),
 * and the local state checked / isDone; fields are written and read back in the same fixed order.
 */
data class OptionVo(
    val id: Int?,
    val optionId: Int?,
    val postId: String?,
    val content: String?,
    var voteNum: Int = 0,
    var allNum: String = "",
    var choose: Int? = 0,
    var voteType: Int? = 1,
    var checked: Boolean = false,
    var isDone: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(optionId)
        parcel.writeString(postId)
        parcel.writeString(content)
        parcel.writeInt(voteNum)
        parcel.writeString(allNum)
        parcel.writeValue(choose)
        parcel.writeValue(voteType)
        parcel.writeByte(if (checked) 1 else 0)
        parcel.writeByte(if (isDone) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionVo> {
        override fun createFromParcel(parcel: Parcel): OptionVo {
            return OptionVo(parcel)
        }

        override fun newArray(size: Int): Array<OptionVo?> {
            return arrayOfNulls(size)
        }
    }
}
