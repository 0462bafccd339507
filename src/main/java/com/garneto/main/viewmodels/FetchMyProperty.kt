/*
 * Suspends on TSLAPI.getMyProperty() and returns whatever it yields.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

suspend fun fetchMyProperty() = TSLAPI.getMyProperty()
