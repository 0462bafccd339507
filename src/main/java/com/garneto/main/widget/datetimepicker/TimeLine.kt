/*
 * Holds one timeline entry: HH:mm start and end strings plus two text fields that TimeLineView
 * draws.
 */
package com.garneto.main.widget.datetimepicker

data class TimeLine(
        var start_time: String,
        var end_time: String,
        var meet_name: String,
        var pre_man: String
)
