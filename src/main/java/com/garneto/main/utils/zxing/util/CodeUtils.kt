/*
 * Decodes a code from a picture file or a Bitmap: the path version samples the image down and then
 * passes the Bitmap to a MultiFormatAnalyzer built for each call with inversion and rotation on.
 */
package com.garneto.main.utils.zxing.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.garneto.main.utils.zxing.DecodeConfig
import com.garneto.main.utils.zxing.analyze.MultiFormatAnalyzer
import com.google.zxing.RGBLuminanceSource

/**
 * Decodes codes from picture files.
 */
object CodeUtils {

    /** The text of the code in the picture at path, or null when there is none. */
    @JvmStatic
    fun parseCode(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        // The first pass reads only the image size and decodes no pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        java.io.File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        // Large photos are sampled down to about 1000 px on their long side before decoding.
        var sample = 1
        // A 4000×3000 photo: 4000/2 is 2000 and 4000/4 is 1000, both at least 1000, while 4000/8
        // is 500, so the sample stays 4 and the image decodes at 1000×750.
        while (maxOf(options.outWidth, options.outHeight) / (sample * 2) >= 1000) sample *= 2
        val bitmap = java.io.File(path).inputStream().use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return null
        return parseCode(bitmap)
    }

    @JvmStatic
    fun parseCode(bitmap: Bitmap): String? {
        // All pixels are copied into one Int array, so memory grows with width×height; this is why
        // the path version samples first.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // The config keeps the default ALL_HINTS, so every barcode format is tried.
        val config = DecodeConfig().setSupportLuminanceInvert(true).setSupportVerticalCode(true)
        return MultiFormatAnalyzer(config).decode(source)?.text
    }
}
