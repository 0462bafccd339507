/*
 * A one-method callback taking one value, usable as a lambda.
 */
package com.garneto.main.common.misc

fun interface TConsumer<T> {
    fun accept(t: T)
}
