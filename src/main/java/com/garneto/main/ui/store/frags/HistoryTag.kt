/*
 * A grid model holding a name that occupies 20 grid spans.
 */
package com.garneto.main.ui.store.frags

import com.garneto.main.common.ktx.GridModel

data class HistoryTag(
    var name:String
):GridModel(){
    override fun getSpanSize(): Int {
        return 20
    }
}
