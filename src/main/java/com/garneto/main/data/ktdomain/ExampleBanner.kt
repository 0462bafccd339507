/*
 * Groups example items into a single grid entry.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.common.ktx.GridModel

data class ExampleBanner(val examples: List<ExampleItem>) : GridModel() {
    override fun getSpanSize(): Int {
        // Span stays fixed whatever the list size.
        return 20
    }
}
