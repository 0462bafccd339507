/*
 * Holds one feed entry and passes it between Android components as a Parcelable, while a
 * multi-type list adapter picks its layout from sourceType through getItemType. writeToParcel and
 * the Parcel constructor must keep the same field order, because a change on one side shifts every
 * later read.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * isExpand and isCollapsed are not written to the parcel, so a restored copy always comes back
 * with false and true.
 */
data class YunItem(
    val title: String?, val content: String?,
    val createTime: String?, val id: Int,
    val sourceType: Int,
    var okNum: Int? = 0, var commentNum: Int? = 0, var collectNum: Int? = 0,
    val updateTime: String?, val userInfo: Person?,
    val uuid: String, val address: String?,
    var voteExtendVo: VoteExtendVo?,
    val imgList: List<String>?, var isOk: Int = 0,
    var isCollect: Int = 0, var activityVo: ActivityInfo?, var isExpand: Boolean = false,
    var isCollapsed: Boolean = true
) :
    MultiItemEntity, Parcelable {

    /**
     * The three counters are read with readValue, so a null written by writeValue stays null,
     * while a null uuid or address comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readParcelable(Person::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(VoteExtendVo::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(ActivityInfo::class.java.classLoader)
    ) {
    }

    /**
     * The raw sourceType is the view type, with no mapping applied.
     */
    override fun getItemType(): Int {
        return sourceType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeInt(id)
        parcel.writeInt(sourceType)
        parcel.writeValue(okNum)
        parcel.writeValue(commentNum)
        parcel.writeValue(collectNum)
        parcel.writeString(updateTime)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(uuid)
        parcel.writeString(address)
        parcel.writeParcelable(voteExtendVo, flags)
        // createStringArrayList rebuilds this as an ArrayList, or null if null was written.
        parcel.writeStringList(imgList)
        parcel.writeInt(isOk)
        parcel.writeInt(isCollect)
        parcel.writeParcelable(activityVo, flags)
    }

    /**
     * Returning 0 means no file descriptors are flagged in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Parcelable framework finds it, and the DYNAMIC_ values sit
     * alongside it as plain vals.
     */
    companion object CREATOR : Parcelable.Creator<YunItem> {
        val DYNAMIC_POST = 1
        val DYNAMIC_VOTE = 2
        val DYNAMIC_QUESTION = 3
        val DYNAMIC_ACTIVITY = 4
        val DYNAMIC_COMMENT = 100
        override fun createFromParcel(parcel: Parcel): YunItem {
            return YunItem(parcel)
        }

        override fun newArray(size: Int): Array<YunItem?> {
            return arrayOfNulls(size)
        }
    }


}
