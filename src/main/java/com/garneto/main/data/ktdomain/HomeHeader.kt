/*
 * Pairs a mutable list of MainFunc entries with an optional AiKey that defaults to null.
 */
package com.garneto.main.data.ktdomain

import com.garneto.bluetooth.domain.AiKey

data class HomeHeader(
    var list: List<MainFunc>,
    var key: AiKey? = null,
)
