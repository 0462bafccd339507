/*
 * Passes a vote option with its tally and view state as a Parcelable. The parcel constructor reads
 * back, in the same order, what writeToParcel writes.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * 投票的选项: voteNum is this option's tally, allNum the vote's total as a numeric string, choose
 * 1 when the user chose it; checked, isDone and voteType are view state.
 */
data class OptionVo(
    val id: Int? = null,
    val postId: String? = null,
    val optionId: Int? = null,
    val content: String? = null,
    var voteNum: Int = 0,
    var allNum: String = "",
    var choose: Int = 0,
    var voteType: Int = 1,
    var checked: Boolean = false,
    var isDone: Boolean = false
) : Parcelable {
    /**
     * allNum cannot be null, so a null string read back becomes empty through orEmpty. voteNum,
     * choose and voteType are plain ints with no null marker.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(postId)
        parcel.writeValue(optionId)
        parcel.writeString(content)
        parcel.writeInt(voteNum)
        parcel.writeString(allNum)
        parcel.writeInt(choose)
        parcel.writeInt(voteType)
        // Booleans travel as one byte, 1 or 0, and the reader treats any non-zero byte as true;
        // checked true writes 1 and reads back true.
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
