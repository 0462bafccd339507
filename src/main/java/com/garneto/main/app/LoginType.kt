/*
 * Four integer constants, 0 to 3, naming login kinds.
 */
package com.garneto.main.app

object LoginType {
    const val NONE = 0
    const val WX = 1
    const val PASSWORD = 2
    const val VERIFY_CODE = 3
}
