/*
 * Wraps an ArrayList of integer ids; data-class equality compares the list's contents.
 */
package com.garneto.main.data.response

data class StuffRead(val ids:ArrayList<Int>) {
}
