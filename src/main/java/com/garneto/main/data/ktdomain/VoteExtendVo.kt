/*
 * Carries a vote's settings and option list and makes them Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so both must change together.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class VoteExtendVo(
    val endTime: String?,
    val id: Int? = 0,
    val optionVoList: MutableList<OptionVo>?,
    val postId: String?,
    val startTime: String?,
    val voteMode: Int?,
    var voteNum: Int? = 0,
    var joinNum: Int? = 0,
    val voteType: Int? = 0,
    val status: Int = 0
) : Parcelable {
    /**
     * Nullable Ints are read with readValue and a safe cast, so a null written by writeValue comes
     * back as null; status is a plain non-null Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(OptionVo),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endTime)
        parcel.writeValue(id)
        // Pairs with createTypedArrayList(OptionVo) in the constructor, which uses OptionVo's
        // companion as its Parcelable.Creator.
        parcel.writeTypedList(optionVoList)
        parcel.writeString(postId)
        parcel.writeString(startTime)
        parcel.writeValue(voteMode)
        parcel.writeValue(voteNum)
        parcel.writeValue(joinNum)
        parcel.writeValue(voteType)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoteExtendVo> {
        override fun createFromParcel(parcel: Parcel): VoteExtendVo {
            return VoteExtendVo(parcel)
        }

        override fun newArray(size: Int): Array<VoteExtendVo?> {
            return arrayOfNulls(size)
        }
    }
}
