/*
 * Fetch step that returns TSLAPI.userPermission()'s result untyped, for the DoRequest step to
 * classify.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import kotlinx.coroutines.CoroutineScope

class UserPermissionRequest : (suspend (CoroutineScope) -> Any?) {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return TSLAPI.userPermission()
    }
}
