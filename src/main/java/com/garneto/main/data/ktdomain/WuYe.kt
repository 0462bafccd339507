/*
 * Groups a list of MainMessage items as one grid element.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.common.ktx.GridModel

data class WuYe(
    var messages: List<MainMessage>,
    var spanCount: Int = 20,
) : GridModel() {
    /**
     * Returns spanCount, which is 20 unless the constructor sets another value.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }
}
