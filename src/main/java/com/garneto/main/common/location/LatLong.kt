/*
 * Holds a latitude and longitude pair and gives the great-circle distance to another pair in
 * kilometres, using the haversine formula on a sphere of radius 6378.137 km.
 */
package com.garneto.main.common.location

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class LatLong (
    val lat: Double, val long: Double
) {

    private val EARTH_RADIUS = 6378.137

    private fun radian(degrees: Double): Double {
        return degrees * Math.PI / 180.0
    }

    /**
     * Parameters come longitude first, so distanceTo passes long before lat.
     */
    private fun distance(
        firsLongitude: Double,
        firstLatitude: Double,
        secondLongitude: Double,
        secondLatitude: Double
    ): Double {
        val radLon1 = radian(firsLongitude)
        val radLat1 = radian(firstLatitude)
        val radLon2 = radian(secondLongitude)
        val radLat2 = radian(secondLatitude)

        var distance =
            sin((radLat1 - radLat2) / 2).pow(2) + cos(radLat1) * cos(radLat2) *
                    sin((radLon1 - radLon2) / 2).pow(2)
        distance = 2 * asin(sqrt(distance))
        // Scaling by 10000, rounding, then dividing keeps four decimal places; for example,
        // 1.234567 km becomes 1.2346.
        distance = distance * EARTH_RADIUS * 10000
        return Math.round(distance) / 10000.0
    }


    /**
     * return KM
     */
    fun distanceTo(latLong: LatLong): Double {
        return distance(this.long, this.lat, latLong.long, latLong.lat)
    }
}
