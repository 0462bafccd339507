/*
 * Singleton function mapping each ImageData to its url as a CharSequence.
 */
package com.garneto.main.ui.mine.guest

import com.garneto.main.ui.home.aifrags.ImageData

object ImageUrlTransform : (ImageData) -> CharSequence {

    override fun invoke(n: ImageData): CharSequence {
        return n.url
    }
}
