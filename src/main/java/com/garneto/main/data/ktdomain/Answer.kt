/*
 * Parcelable answer whose constructor reads fields in exactly the order writeToParcel writes them.
 * Adding, removing or reordering a field must change both places together, or every later field is
 * misread.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

/**
 * 问答帖下的一条回答：与 Comment 同样的字段，可作为参数传给回复页。
 */
data class Answer(
    val content: String,
    val createTime: String,
    val id: Int,
    val imgList: List<String>?,
    var isOk: Int,
    var okNum: Int? = 0,
    var childNum: Int? = 0,
    val postId: Int,
    val updateTime: String?,
    val userId: Int,
    val userInfo: Person?,
    val uuid: String
) : Parcelable {
    /**
     * Null strings come back as empty text, except updateTime, and the two counts read back as
     * null if they were written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(Person::class.java.classLoader),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeInt(id)
        parcel.writeStringList(imgList)
        parcel.writeInt(isOk)
        // writeValue is used for the nullable counts because writeInt cannot carry null.
        parcel.writeValue(okNum)
        parcel.writeValue(childNum)
        parcel.writeInt(postId)
        parcel.writeString(updateTime)
        parcel.writeInt(userId)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(uuid)
    }

    /**
     * 0 means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads a static field named CREATOR; naming the companion that way makes Kotlin emit
     * the field.
     */
    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(parcel)
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
