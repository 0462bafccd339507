/*
 * Requests one follow-list page from the API, always with a page size of ten, at the given page
 * number.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal suspend inline fun followListCall(pageNum: Int) =
    TSLAPI.getFollowList(jsonBodyOf ("pageSize" to 10, "pageNum" to pageNum))
