/*
 * Suspends on TSLAPI.fresherCheck() and returns whatever it yields.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

suspend fun fetchFresherCheck() = TSLAPI.fresherCheck()
