/*
 * Requests one page of follows for the given uuid. The uuid, page size and page number are sent
 * together as a JSON body.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

internal suspend inline fun followUsersCall(uuid: String, pageSize: Int, pageNum: Int) =
    TSLAPI.followUsers(jsonBodyOf("uuid" to uuid, "pageSize" to pageSize, "pageNum" to pageNum))
