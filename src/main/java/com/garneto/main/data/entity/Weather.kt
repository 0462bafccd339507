/*
 * Holds one weather report as strings for conditions, temperatures, wind, air quality, place and
 * time, plus a nested Alarm and Aqi. As a data class it gets equality, hashing and copy from these
 * constructor properties.
 */
package com.garneto.main.data.entity

/**
 * Only aqi is non-null, so any code building a Weather must supply an Aqi, while every other field
 * may be absent.
 */
data class Weather(
    val air: String?,
    val air_level: String?,
    val air_pm25: String?,
    val air_tips: String?,
    val alarm: Alarm?,
    val aqi: Aqi,
    val city: String?,
    val cityEn: String?,
    val cityid: String?,
    val country: String?,
    val countryEn: String?,
    val date: String?,
    val humidity: String?,
    val pressure: String?,
    val tem: String?,
    val tem1: String?,
    val tem2: String?,
    val update_time: String?,
    val visibility: String?,
    val wea: String?,
    val wea_img: String?,
    val week: String?,
    val win: String?,
    val win_meter: String?,
    val win_speed: String?
) {
    /**
     * String fields print inside single quotes and nested objects without them, so a null city
     * prints as city='null', the same as the text "null".
     */
    override fun toString(): String {
        return "Weather(air='$air', air_level='$air_level', air_pm25='$air_pm25', air_tips='$air_tips', " +
                "alarm=$alarm, aqi=$aqi, city='$city', cityEn='$cityEn', cityid='$cityid', country='$country', " +
                "countryEn='$countryEn', date='$date', humidity='$humidity', pressure='$pressure', tem='$tem', " +
                "tem1='$tem1', tem2='$tem2', update_time='$update_time', visibility='$visibility', wea='$wea', " +
                "wea_img='$wea_img', week='$week', win='$win', win_meter='$win_meter', win_speed='$win_speed')"
    }
}
