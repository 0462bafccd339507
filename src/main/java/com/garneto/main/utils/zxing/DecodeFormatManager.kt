package com.garneto.main.utils.zxing

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

/**
 * Ready-made decode hints.
 */
object DecodeFormatManager {

    /** Every barcode format, trying harder, text as UTF-8. */
    @JvmField
    val ALL_HINTS: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to BarcodeFormat.values().toList(),
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.CHARACTER_SET to "UTF-8"
    )

    /** QR codes only. */
    @JvmField
    val QR_CODE_HINTS: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.CHARACTER_SET to "UTF-8"
    )
}
