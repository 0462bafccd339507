/*
 * Holds scanner settings and state for one preview view and decodes the frames passed to onFrame
 * with a MultiFormatAnalyzer. Decoding runs only after startCamera and while analyzeImage is on,
 * and hits go to the callback on the UI thread. startCamera and stopCamera also switch
 * keepScreenOn on the preview. release() stops first and then drops the callback, the analyzer and
 * the flashlight view. The torch state is copied into a bound flashlight view's selected state.
 * The beep, vibration, zoom and light-level settings are only stored and exposed as read-only
 * properties.
 */
package com.garneto.main.utils.zxing

import android.view.View
import androidx.fragment.app.Fragment
import com.garneto.main.utils.zxing.analyze.MultiFormatAnalyzer
import com.garneto.main.utils.zxing.config.ResolutionCameraConfig
import com.google.zxing.Result

/**
 * Stand-in for the camera scanner (this host has no camera): it keeps the scan settings, the
 * preview and torch state, and decodes the frames handed to onFrame while analysis is on.
 */
class DefaultCameraScan(private val fragment: Fragment, private val previewView: View) : CameraScan() {

    private var callback: OnScanResultCallback? = null
    private var analyzer: MultiFormatAnalyzer? = null
    /**
     * This defaults to on, but frames are still ignored until startCamera sets previewing.
     */
    private var analyzeImage = true
    private var torch = false
    private var flashlightView: View? = null
    private var cameraConfig: ResolutionCameraConfig? = null
    private var previewing = false
    var isPlayBeep = false
        private set
    var isVibrate = false
        private set
    var isNeedAutoZoom = false
        private set
    var isNeedTouchZoom = false
        private set
    var darkLightLux = 45f
        private set
    var brightLightLux = 100f
        private set

    fun setOnScanResultCallback(callback: OnScanResultCallback?): DefaultCameraScan = apply { this.callback = callback }

    fun setPlayBeep(playBeep: Boolean): DefaultCameraScan = apply { isPlayBeep = playBeep }

    fun setVibrate(vibrate: Boolean): DefaultCameraScan = apply { isVibrate = vibrate }

    fun setNeedAutoZoom(autoZoom: Boolean): DefaultCameraScan = apply { isNeedAutoZoom = autoZoom }

    fun setNeedTouchZoom(touchZoom: Boolean): DefaultCameraScan = apply { isNeedTouchZoom = touchZoom }

    fun setCameraConfig(config: ResolutionCameraConfig): DefaultCameraScan = apply { cameraConfig = config }

    fun setDarkLightLux(lux: Float): DefaultCameraScan = apply { darkLightLux = lux }

    fun setBrightLightLux(lux: Float): DefaultCameraScan = apply { brightLightLux = lux }

    fun bindFlashlightView(view: View?): DefaultCameraScan = apply {
        flashlightView = view
        // Binding copies the current torch state into the view straight away, so a view bound
        // after enableTorch still shows the right state.
        view?.isSelected = torch
    }

    fun setAnalyzer(analyzer: MultiFormatAnalyzer?): DefaultCameraScan = apply { this.analyzer = analyzer }

    fun setAnalyzeImage(analyze: Boolean): DefaultCameraScan = apply { analyzeImage = analyze }

    /** Decodes one NV21 preview frame; a hit goes to the callback. */
    fun onFrame(data: ByteArray, width: Int, height: Int): Result? {
        // Before startCamera, after stopCamera or while analysis is off, frames are dropped and
        // null is returned.
        if (!previewing || !analyzeImage) return null
        // With no analyzer set, or no code found in the frame, null is returned and the callback
        // is not called.
        val result = analyzer?.analyze(data, width, height) ?: return null
        // The result is returned to the caller at once, while the callback runs later on the UI
        // thread. The callback is read at that time, so a release() in between drops the result.
        // With no activity, the callback is skipped, and its Boolean return is not read here.
        fragment.activity?.runOnUiThread { callback?.onScanResultCallback(result) }
        return result
    }

    override fun startCamera() {
        previewing = true
        previewView.keepScreenOn = true
    }

    override fun stopCamera() {
        previewing = false
        previewView.keepScreenOn = false
        // Stopping also turns the torch off and updates the bound flashlight view.
        enableTorch(false)
    }

    override fun release() {
        // release() goes through stopCamera, so the screen-on flag and the torch are reset before
        // the references are dropped.
        stopCamera()
        callback = null
        analyzer = null
        flashlightView = null
    }

    override fun enableTorch(torch: Boolean) {
        this.torch = torch
        flashlightView?.isSelected = torch
    }

    override val isTorchEnabled: Boolean
        get() = torch
}
