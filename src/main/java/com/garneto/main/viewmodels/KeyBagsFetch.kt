/*
 * Lets the view model call TSLAPI.keyBags directly by forwarding to it.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

internal suspend inline fun AiEntranceViewModel.keyBagsFetch() = TSLAPI.keyBags()
