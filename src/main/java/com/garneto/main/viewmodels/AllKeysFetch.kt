/*
 * Suspend wrapper that requests every key from TSLAPI.getAllKeys with no parameters.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI

suspend fun allKeysFetch() = TSLAPI.getAllKeys()
