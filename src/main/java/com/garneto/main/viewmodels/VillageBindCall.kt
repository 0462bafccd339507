/*
 * Converts the village bind data to a JSON body and returns TSLAPI.bindVillage's response as it
 * is.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.VillageBindData
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

internal suspend fun callBindVillage(params: VillageBindData): Any? {
    return TSLAPI.bindVillage(params.toJsonBody())
}
