/*
 * Holds four battery drawables, indexed directly by batteryLevel, so a valid level runs from 0 to
 * 3.
 */
@file:JvmName("HomeKeyListItemKt")

package com.garneto.main.ui.dataandview

import com.garneto.main.R

val levelList = arrayOf(
    R.drawable.ic_battery_level1,
    R.drawable.ic_battery_level2,
    R.drawable.ic_battery_level3,
    R.drawable.ic_battery_level4
)
