/*
 * Offers a suspending and a callback way to request a location; each calls onFail straight away.
 * getLocation returns the object so calls can be chained.
 */
package com.garneto.main.common.location

object LocationUtil {

    private const val TIME_OUT_DURATION = 10000L

    suspend fun location(
        timeOutMillis: Long = TIME_OUT_DURATION,
        onGet: (TSLLocation) -> Unit,
        onFail: () -> Unit
    ) {
        onFail.invoke()
    }


    fun getLocation(
        timeOutMillis: Long = TIME_OUT_DURATION,
        onGet: (TSLLocation) -> Unit,
        onFail: () -> Unit
    ): LocationUtil {
        onFail.invoke()
        return this
    }
}
