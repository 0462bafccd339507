/*
 * Wraps a single cid string in a mutable data class.
 */
package com.garneto.main.data.project

data class Cid(var cid: String)
