/*
 * Renders its shape's shadow at a fixed opacity, since the outline it reports carries the
 * constructor's alpha.
 */
package com.garneto.main.common.utils.shadow

import android.graphics.Outline
import com.google.android.material.shape.MaterialShapeDrawable

class ShadowDrawable(private val alpha: Float) : MaterialShapeDrawable() {
    override fun getOutline(outline: Outline) {
        super.getOutline(outline)
        outline.alpha = alpha
    }
}
