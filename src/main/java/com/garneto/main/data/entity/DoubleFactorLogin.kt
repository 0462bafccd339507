package com.garneto.main.data.entity

/**
 * Two-factor login state handed from the login screens to DoubleFactorFragment: the key that
 * re-sends the code, and the mobile it goes to.
 */
data class DoubleFactorLogin(val reSendCodeKey: String, val mobile: String)
