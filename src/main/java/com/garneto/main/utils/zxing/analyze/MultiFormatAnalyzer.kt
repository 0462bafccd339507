/*
 * Decodes a single luminance source with one shared MultiFormatReader. analyze() crops a centred
 * square from a YUV frame, and decode() tries the plain image, then the inverted one, then the
 * rotated one. Each try uses HybridBinarizer first and GlobalHistogramBinarizer as a fallback.
 */
package com.garneto.main.utils.zxing.analyze

import com.garneto.main.utils.zxing.DecodeConfig
import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer

/**
 * Decodes one frame with every format the config allows, trying the inverted and rotated image
 * when the config asks for it.
 */
class MultiFormatAnalyzer(private val config: DecodeConfig = DecodeConfig()) {

    /**
     * One reader is built with the hints read at construction and reused for every frame; that
     * shared state is why decode is synchronized.
     */
    private val reader = MultiFormatReader().apply { setHints(config.hints) }

    /** A YUV (NV21) camera frame; only the centre area is scanned unless full-area scan is on. */
    fun analyze(data: ByteArray, width: Int, height: Int): Result? {
        val ratio = if (config.isFullAreaScan) 1f else config.areaRectRatio
        // A 1280×720 frame with a ratio of 0.8 gives size 576, left (1280−576)/2 = 352 and top
        // (720−576)/2 = 72; coerceAtLeast(1) keeps the crop from being empty.
        val size = (minOf(width, height) * ratio).toInt().coerceAtLeast(1)
        val left = (width - size) / 2
        val top = (height - size) / 2
        // Only the luminance plane is read, so data must hold at least width×height bytes; false
        // means the image is not mirrored.
        val source = PlanarYUVLuminanceSource(data, width, height, left, top, size, size, false)
        return decode(source)
    }

    @Synchronized
    fun decode(source: LuminanceSource): Result? {
        decodeOnce(source)?.let { return it }
        if (config.isSupportLuminanceInvert) {
            // Inversion and rotation are separate tries, each made on the original source; they
            // are never combined.
            decodeOnce(source.invert())?.let { return it }
        }
        // The rotated try runs only when the source reports that it supports rotation.
        if (config.isSupportVerticalCode && source.isRotateSupported) {
            decodeOnce(source.rotateCounterClockwise())?.let { return it }
        }
        return null
    }

    private fun decodeOnce(source: LuminanceSource): Result? {
        return try {
            // Any exception from the reader, such as a code not found or a checksum error, leads
            // to the second binarizer; if that also fails, the result is null.
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: Exception) {
            try {
                reader.decodeWithState(BinaryBitmap(GlobalHistogramBinarizer(source)))
            } catch (e: Exception) {
                null
            }
        } finally {
            // The reader is reset after every try, success or failure, so no state carries over to
            // the next try.
            reader.reset()
        }
    }
}
