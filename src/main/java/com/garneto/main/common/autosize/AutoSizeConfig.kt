/*
 * Holds one screen's adaptation settings: the adapter type, the design size in dp, whether
 * fragments are adapted, and an optional strategy.
 */
package com.garneto.main.common.autosize

import com.garneto.main.common.autosize.strategy.ScreenAutoSizeStrategy

class AutoSizeConfig(
    var adapterType: Int = ADAPTER_MIN,
    var adapterSizeInDp: Float = DEFAULT_LENGTH,
    var supportFragment: Boolean = false,
) {
    /**
     * Left null, the lifecycle callbacks use the default config's strategy instead.
     */
    var adapterStrategy: ScreenAutoSizeStrategy? = null

    companion object {
        const val ADAPTER_WIDTH = 1
        const val ADAPTER_HEIGHT = 2
        const val ADAPTER_MIN = 3
        const val NO_ADAPTER = 0
        /**
         * Design width in dp, used as the default adapterSizeInDp.
         */
        const val DEFAULT_LENGTH =
            375f
    }
}
