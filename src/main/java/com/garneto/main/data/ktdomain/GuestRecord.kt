/*
 * Holds one page of GuestItem records with the current, pages, size and total counters.
 */
package com.garneto.main.data.ktdomain

data class GuestRecord(
    val current: Int,
    val pages: Int,
    val records: List<GuestItem>,
    val size: Int,
    val total: Int
)
