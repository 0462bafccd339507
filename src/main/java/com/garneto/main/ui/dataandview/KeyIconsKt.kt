/*
 * Holds eight key drawables that the key row cycles through by index modulo their count.
 */
@file:JvmName("KeyIconsKt")

package com.garneto.main.ui.dataandview

import com.garneto.main.R

val keyIcons = arrayOf(
    R.drawable.ic_key_1,
    R.drawable.ic_key_2,
    R.drawable.ic_key_3,
    R.drawable.ic_key_4,
    R.drawable.ic_key_5,
    R.drawable.ic_key_6,
    R.drawable.ic_key_7,
    R.drawable.ic_key_8
)
