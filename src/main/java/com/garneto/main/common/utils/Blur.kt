/*
 * Blurs a bitmap with RenderScript's intrinsic blur. The source is wrapped in an input allocation,
 * blurred into an output allocation of the same type, and copied into a mutable copy of the
 * source. The caller's bitmap is never modified, and every RenderScript object is destroyed before
 * returning.
 */
package com.garneto.main.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object Blur {
    @JvmStatic
    fun fastblur(context: Context?, sentBitmap: Bitmap, radius: Int): Bitmap {
        // The copy is mutable (second argument true), so output.copyTo can write the blurred
        // pixels into it.
        val bitmap = sentBitmap.copy(sentBitmap.config, true)
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(
            rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT
        )
        val output = Allocation.createTyped(rs, input.type)
        // U8_4 means four 8-bit channels per pixel, which matches 32-bit bitmaps such as
        // ARGB_8888.
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        // ScriptIntrinsicBlur only accepts a radius above 0 and at most 25, and it throws for
        // other values.
        script.setRadius(radius.toFloat())
        script.setInput(input)
        script.forEach(output)
        output.copyTo(bitmap)
        // The objects are destroyed only after copyTo, because the pixels must be read out of the
        // output allocation first.
        script.destroy()
        input.destroy()
        output.destroy()
        rs.destroy()
        return bitmap
    }
}
