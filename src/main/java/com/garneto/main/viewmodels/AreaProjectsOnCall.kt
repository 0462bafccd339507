/*
 * Suspending call that fetches the project list for one area code.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

suspend fun areaProjectsOnCall(areaCode: String) = TSLAPI.areaProjects(areaCode)
