/*
 * Holds one booking record: who booked it, its time span, its location ids, the booked resources
 * and a status.
 */
package com.garneto.main.data.ktdomain

/**
 * Every field is non-null and read-only; begin, end, cdate and udate stay as plain Strings.
 */
data class StationRecord(val areaId: Int,
                         val begin: String,
                         val buildId: Int,
                         val cdate: String,
                         val end: String,
                         val floorId: Int,
                         val id: String,
                         val peopleId: String,
                         val peopleName: String,
                         val phone: String,
                         val projectId: String,
                         val resource: List<Resource>,
                         val spacesName: String,
                         val status: Int,
                         val udate: String)
