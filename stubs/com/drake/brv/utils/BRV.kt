// Stand-in for BRV (com.drake.brv): global settings.
package com.drake.brv.utils

object BRV {
    /** The data-binding variable id that every item layout's model is bound to. */
    var modelId: Int = 0
        private set

    fun setModelId(id: Int) {
        modelId = id
    }
}
