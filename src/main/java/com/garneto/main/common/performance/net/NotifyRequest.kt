/*
 * A serializable URL and elapsed milliseconds, sent in an intent extra.
 */
package com.garneto.main.common.performance.net

import java.io.Serializable

data class NotifyRequest(val url: String, val cost: Long) : Serializable
