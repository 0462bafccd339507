/*
 * A grid model holding a name that occupies 5 grid spans.
 */
package com.garneto.main.ui.store.frags

import com.garneto.main.common.ktx.GridModel

data class HistoryItem(var name:String):GridModel(){
    override fun getSpanSize(): Int {
        return 5
    }
}
