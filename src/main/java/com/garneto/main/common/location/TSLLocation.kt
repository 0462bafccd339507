/*
 * A mutable holder for a position's coordinates and its address parts, down to street number and
 * region codes.
 */
package com.garneto.main.common.location

class TSLLocation(
    var mLatitude: Double,
    var longtitude: Double,
    var address: String,
    var city: String,
    var province: String,
    var district: String,
    var street: String,
    var streetNum: String,
    var adCode: String,
    var cityCode: String
) {
}
