/*
 * Builds and checks time-based QR tokens with the lock library, using a 120-second step
 * throughout.
 */
package com.garneto.bluetooth.qr

import android.content.Context
import app.core.AppContext
import com.dorsario.lock.library.TslBluetoothManager
import com.dorsario.lock.library.util.Utils

object PassQrUtils {

    fun decodeQrContent(qrStr: String): String {
        return Utils.generateTokenDecrypt(qrStr)
    }

    //获取生成加密的动态二维码信息
    fun getQrBitmap(context: Context?, userPhone: String?): String {
        // Both time values are divided by 1000 so they are passed in seconds, and the 120 here
        // must match the step in isSameStep.
        return TslBluetoothManager.getInstance(context).generateQrcodeEncrypt(
            userPhone,
            (System.currentTimeMillis() / (1000)),
            (AppContext.timeout / (1000)),
            120L
        )
    }

    //判断是否可以生成新的二维码
    fun isSameStep(qrTOTP: String): Boolean {
        // The token for the current 120-second window, so a QR built earlier in that window gives
        // the same value.
        val phoneTOTP = Utils.generateTOTP(System.currentTimeMillis() / 1000, 120)
        val qrDes = "phoneTOTP=$phoneTOTP  qrTOTP=$qrTOTP"
        return phoneTOTP == qrTOTP
    }
}
