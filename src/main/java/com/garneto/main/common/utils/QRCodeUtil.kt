/*
 * Renders text as a QR code bitmap. ZXing encodes the text as UTF-8 with no quiet zone into a w×h
 * bit matrix, which is copied pixel by pixel into an ARGB bitmap: set bits in lColor, clear bits
 * in white.
 */
package com.garneto.main.common.utils

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

import java.util.HashMap

import kotlin.text.Charsets

object QRCodeUtil {

    fun generateQRBitmap(content:String,w:Int, h:Int, lColor:Int =Color.BLACK): Bitmap {
        val hst = HashMap<EncodeHintType,Any>()
        hst.put(EncodeHintType.CHARACTER_SET,Charsets.UTF_8.name())
        hst. put(EncodeHintType.MARGIN, "0")

        val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,w,h,hst)
        val pixels = IntArray(w*h)
        for (y in 0 until h){
            for (x in 0 until w){
                if (bitMatrix.get(x,y)){
                    // Pixels are stored row by row, so for w = 200 the pixel at x = 5, y = 2 goes
                    // to index 2*200+5 = 405.
                    pixels[y*w+x] = lColor
                }else{
                    pixels[y*w+x] = Color.WHITE
                }
            }
        }
        val bitmap = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels,0,w,0,0,w,h)
        return bitmap
    }
}
