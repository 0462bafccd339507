/*
 * Result of a remote call; isSuccess may be null, which is neither success nor failure.
 */
package com.garneto.main.data.entity

data class RemoteResult(
    val isSuccess: Boolean?
)
