/*
 * Holds one bind record's location and project fields plus a mutable state code, and can be
 * written to and rebuilt from an Android Parcel. The helper methods join the location names into
 * display strings and map the state code to a label. Writing and reading must follow the same
 * field order.
 */
package com.garneto.main.data.ktdomain

import android.os.Parcel
import android.os.Parcelable

data class BindRecordItem(val areaName: String?, val buildingId: String?, val buildingName: String?,
                      val cityName: String?, val houseId: String?, val houseName: String?,
                      val id: Int, val projectId: Int, val projectName: String?, val proviceName: String?,
                      var state: Int, val unitId: String?, val unitName: String?, val villageId: String?,
                      val villageName: String?):Parcelable{
    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to either order
     * must be made in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Appends province, city and area in that order, skipping nulls; city and area get a leading
     * slash when separator is true, so a null province with city A and area B gives /A/B, or AB
     * without separators.
     */
    fun fullCity(separator: Boolean = true): String{
        var cityName = ""
        this.proviceName?.apply {
            cityName += this
        }
        this.cityName?.apply {
            cityName += if (separator)"/$this" else "$this"
        }
        this.areaName?.apply {
            cityName += if (separator)"/$this" else "$this"
        }
        return cityName
    }

    /**
     * Joins building, unit and house names the same way as fullCity; all three null gives an empty
     * string.
     */
    fun fullVillage(separator: Boolean = true):String{
        var result = ""
        this.buildingName?.apply {
            result += this
        }
        this.unitName?.apply {
            result += if (separator)"/$this" else "$this"
        }
        this.houseName?.apply {
            result += if (separator)"/$this" else "$this"
        }
        return result
    }

    /**
     * Only states 1, 2 and 3 have their own labels; any other value, including 0, gets the last
     * label.
     */
    fun stateText(): String = when(state){
        1 -> "正常使用"
        2 -> "审核驳回"
        3 -> "审核撤销"
        else -> "审核中"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaName)
        parcel.writeString(buildingId)
        parcel.writeString(buildingName)
        parcel.writeString(cityName)
        parcel.writeString(houseId)
        parcel.writeString(houseName)
        parcel.writeInt(id)
        parcel.writeInt(projectId)
        parcel.writeString(projectName)
        parcel.writeString(proviceName)
        parcel.writeInt(state)
        parcel.writeString(unitId)
        parcel.writeString(unitName)
        parcel.writeString(villageId)
        parcel.writeString(villageName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindRecordItem> {
        override fun createFromParcel(parcel: Parcel): BindRecordItem {
            return BindRecordItem(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<BindRecordItem?> {
            return arrayOfNulls(size)
        }
    }
}
