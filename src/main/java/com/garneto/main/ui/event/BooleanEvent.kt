/*
 * Immutable value holding one success-or-failure flag, compared by value.
 */
package com.garneto.main.ui.event

data class BooleanEvent(val isSuccess: Boolean)
