/*
 * Builds the JSON body for publishing a dynamic post and sends it through TSLAPI.releaseDynamic,
 * returning whatever that call returns.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

suspend fun releaseDynamicApi(
    sourceType: Int,
    adType: Int,
    projectId: Int?,
    content: String?,
    file: String?,
    province: String?,
    city: String?,
    latitude: Float?,
    longitude: Float?,
    title: String?,
    adCode: String
): Any? {
    // projectId is sent only when adType is YunTabItem.TYPE_PROJECT. adcode is sent only when
    // adType is TYPE_CITY and adCode is non-empty. In every other case each is sent as null; for
    // example, TYPE_CITY with "" sends no adcode.
    return TSLAPI.releaseDynamic(
        jsonBodyOf(
            "sourceType" to sourceType,
            "projectId" to if (adType == YunTabItem.TYPE_PROJECT) projectId else null,
            "content" to content,
            "file" to file,
            "province" to province,
            "city" to city,
            "latitude" to latitude,
            "longitude" to longitude,
            "title" to title,
            "adcode" to if (adType == YunTabItem.TYPE_CITY && adCode.isNotEmpty()) adCode else null
        )
    )
}
