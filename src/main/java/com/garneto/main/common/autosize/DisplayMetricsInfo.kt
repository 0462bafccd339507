/*
 * Mutable holder for the three density values, stored as the cache entries in AutoSizeUtils.
 */
package com.garneto.main.common.autosize

data class DisplayMetricsInfo(var density: Float, var densityDpi: Int, var scaledDensity: Float)
