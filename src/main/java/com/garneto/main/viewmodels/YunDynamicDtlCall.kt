/*
 * Fetches the dynamic detail for uuid through TSLAPI, returning it untyped.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

internal suspend fun dynamicDtlCall(uuid: String): Any {
    return TSLAPI.dynamicDtl(uuid)
}
