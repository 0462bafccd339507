/*
 * Returns TSLAPI.projects() as Any?, leaving callers to check its type.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

//在IO线程中请求项目列表
class ProjectsCall(){

    suspend fun invoke() : Any?{
        return TSLAPI.projects()
    }
}
