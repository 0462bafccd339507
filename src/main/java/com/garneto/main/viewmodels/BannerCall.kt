/*
 * Wraps the TSLAPI banners request in a file-private suspend function.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

private suspend fun bannerCall() = TSLAPI.banners()
