/*
 * Calls jsonBodyOf with no arguments and passes that body to TSLAPI.familyKeys, returning the
 * result as Any?.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf

/** 拉取 family keys */
class FamilyKeysFetch {
    suspend operator fun invoke(): Any? {
        val body = jsonBodyOf()
        return TSLAPI.familyKeys(body)
    }
}
