/*
 * Carries an activity's times, counts, contacts, sponsor, status codes and participants so they
 * can pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, because values are read back by position. Two helpers turn
 * status codes into Chinese labels.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class ActivityInfo(
        val applyEndTime: String?,//报名结束时间
        val applyNum: String?,//已报名人数
        val contacts: String?,//联系人
        val endTime: String?,//结束活动时间
        val phone: String?,//联系电话
        val sponsor: String?,//主办单位
        val startTime: String?,//开始时间
        val status: Int,//活动状态:0-未开始，1-报名中，2-已开始，3-报名截止，4-已结束
        val applyStatus:Int?,
        val userInfoList: List<Person>?,
        val uuid: String?,
        val view: Int,//用户浏览人数
        var isSignIn: Boolean = false,
        var isApply: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A boolean comes back true
     * when its stored byte is nonzero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.createTypedArrayList(Person.CREATOR),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()) {
    }

    //报名状态： 0-未开始，1-报名中，2-已开始，3-报名截止，4-已结束
    fun applyStatus(): String =
        when(applyStatus){
            // Only 0, 2, 3 and 4 have their own labels. The value 1, null, -1 after a parcel round
            // trip, and any other code all show 报名中.
            0->"未开始"
            2->"已开始"
            3->"报名截止"
            4->"已结束"
            else->"报名中"

        }


    /**
     * Works like applyStatus(), but reads the non-null status field. For example, a status of 5
     * shows 报名中.
     */
    fun statusText(): String =
            when (status) {
                0-> "未开始"
                2-> "已开始"
                3-> "报名截止"
                4 -> "已结束"
                else -> "报名中"
            }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applyEndTime)
        parcel.writeString(applyNum)
        parcel.writeString(contacts)
        parcel.writeString(endTime)
        parcel.writeString(phone)
        parcel.writeString(sponsor)
        parcel.writeString(startTime)
        parcel.writeInt(status)
        // A Parcel int can't hold null, so null is stored as -1 and read back as -1, not as null.
        parcel.writeInt(applyStatus?:-1)
        parcel.writeTypedList(userInfoList)
        parcel.writeString(uuid)
        parcel.writeInt(view)
        // Each boolean is written as a single byte, 1 or 0, to match the readByte checks in the
        // constructor.
        parcel.writeByte(if (isSignIn) 1 else 0)
        parcel.writeByte(if (isApply) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable contract requires this object to be named CREATOR. It rebuilds
     * instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ActivityInfo> {
        override fun createFromParcel(parcel: Parcel): ActivityInfo {
            return ActivityInfo(parcel)
        }

        override fun newArray(size: Int): Array<ActivityInfo?> {
            return arrayOfNulls(size)
        }
    }

}
