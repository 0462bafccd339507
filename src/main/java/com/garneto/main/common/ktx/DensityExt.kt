package com.garneto.main.common.ktx

import com.garneto.main.app.CommonConfig

/**
 * Adding 0.5 before truncating rounds to nearest: 3 * 2.75 = 8.25 gives 8.
 */
val Int.dp
    get() = (this * CommonConfig.tsl_density + 0.5f).toInt()

/**
 * Scales by tsl_density, the same factor as dp, so user font scaling is not applied.
 */
val Int.sp
    get() = (this * CommonConfig.tsl_density + 0.5f).toInt()

val Float.dp
    get() = (this * CommonConfig.tsl_density + 0.5f)

/** The dp value called in its accessor form, getDp(12) for 12.dp. */
@JvmName("dpOf")
fun getDp(value: Int) = value.dp

@JvmName("dpOf")
fun getDp(value: Float) = value.dp
