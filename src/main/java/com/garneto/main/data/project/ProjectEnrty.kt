/*
 * Carries a project id, name and AppVo list; Moshi generates its JSON adapter, and as a Parcelable
 * it is written by writeToParcel and rebuilt by the parcel constructor.
 */
package com.garneto.main.data.project

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectEnrty(var appVoList: List<AppVo>?, var id: Int?, var name: String?) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: list, id, name.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AppVo),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(appVoList)
        // writeValue keeps a null id distinguishable from zero.
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectEnrty> {
        override fun createFromParcel(parcel: Parcel): ProjectEnrty {
            return ProjectEnrty(parcel)
        }

        override fun newArray(size: Int): Array<ProjectEnrty?> {
            return arrayOfNulls(size)
        }
    }
}
