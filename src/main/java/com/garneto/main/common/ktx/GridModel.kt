package com.garneto.main.common.ktx

/**
 * grid item
 */
abstract class GridModel {
    /**
     * number of spans the item occupies
     */
    abstract fun getSpanSize(): Int
}
