/*
 * Abstract contract for a scanner: start and stop the preview, release its resources, and switch
 * or query the torch; decoded results go to an OnScanResultCallback.
 */
package com.garneto.main.utils.zxing

import com.google.zxing.Result

/**
 * A camera preview that decodes codes from its frames and reports them.
 */
abstract class CameraScan {

    interface OnScanResultCallback {
        /** Returns true when the callback consumed the result and scanning should not go on. */
        fun onScanResultCallback(result: Result?): Boolean
    }

    abstract fun startCamera()

    abstract fun stopCamera()

    abstract fun release()

    abstract fun enableTorch(torch: Boolean)

    abstract val isTorchEnabled: Boolean
}
