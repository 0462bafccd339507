/*
 * Scans barcodes and QR codes from the live camera preview, and can also decode a code from an
 * image picked from the gallery. init builds the camera scanner and its decode settings, wires the
 * back, flashlight and gallery buttons, and starts the camera once camera permission is held. A
 * live result turns off analysis and passes the decoded text to LauncherUtil. A picked image
 * returns through onActivityResult as a file path, and parsePhoto decodes it on the IO dispatcher.
 * The lifecycle callbacks stop, restart and release the scanner through mCameraScan, which is
 * lateinit and is only assigned in init.
 */
package com.garneto.main.ui.home.aifrags

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.view.PreviewView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.zxing.Result
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.permission.reqPermissions
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.utils.RealPathUtil
import com.garneto.main.utils.zxing.CameraScan
import com.garneto.main.utils.zxing.DecodeConfig
import com.garneto.main.utils.zxing.DecodeFormatManager
import com.garneto.main.utils.zxing.DefaultCameraScan
import com.garneto.main.utils.zxing.analyze.MultiFormatAnalyzer
import com.garneto.main.utils.zxing.config.ResolutionCameraConfig
import com.garneto.main.utils.zxing.util.CodeUtils

import com.luck.picture.lib.basic.PictureSelector

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QRScanFragment : BaseFragment(), CameraScan.OnScanResultCallback {
    companion object {
        /**
         * onActivityResult checks this code for an image returned as an Intent URI; code 188 is
         * handled separately as a PictureSelector result.
         */
        val REQUEST_CODE_PHOTO: Int = 1001


    }

    //解析路径的二维码
    private fun parsePhoto(data: Intent? = null, path: String? = null) {
        try {
            var img = path
            // An Intent takes precedence: its URI is resolved to a file path that replaces path,
            // so img can still be null if neither source yields one.
            if (data != null) {
                img = data.data?.let { uri ->
                    RealPathUtil.getRealPathFromUriProvider(requireContext(), uri)
                }
            }
            // A decode exception shows a failure tip and yields null rather than ending the
            // coroutine, so the null branch below also runs after a failure.
            GlobalScope.launch(Dispatchers.Main) {
                val s = GlobalScope.async(Dispatchers.Main)  {
                    try {
                        withContext(Dispatchers.IO) { CodeUtils.parseCode(img) }
                    } catch (e: java.lang.Exception) {
                        if (isAdded) tip("二维码解析失败")
                       null
                    }
                }.await()
                // The fragment may have been detached while decoding, so it stops here before
                // requireActivity could throw.
                if (!isAdded) return@launch
                if (s != null) {
                    // On success the decoded text goes to LauncherUtil and the hosting activity is
                    // closed.
                    LauncherUtil.launch(this@QRScanFragment,s)
                    requireActivity().finishAfterTransition()
                } else { tip("未识别到二维码") }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    /**
     * 点击相册标签时执行的动作
     */
     fun startPhotoCode() {
        // The chosen image does not come back here; it arrives later in onActivityResult.
        SelectPicDialog(this).selectFromGallery()


    }

    /**
     * Flips the torch from its current state and mirrors the new state on the icon. For example,
     * with the torch off, it calls enableTorch(true) and marks ivFlashlight as selected.
     */
    private fun toggleTorchState() {
        val isTorchOn = mCameraScan.isTorchEnabled
        mCameraScan.enableTorch(!isTorchOn)
        if (requireView().findViewById<ImageView?>(R.id.ivFlashlight) != null) {
            requireView().findViewById<ImageView>(R.id.ivFlashlight).isSelected = !isTorchOn
        }
    }

    override fun getLayoutResID(): Int = R.layout.fragment_qr_scan
    override fun init() {
        requireView().findViewById<ImageView>(R.id.back_icon).setOnClickListener {
            requireActivity().finish()
        }

        // Binds the scanner to this fragment and the PreviewView; every lifecycle callback below
        // depends on this assignment.
        mCameraScan= DefaultCameraScan(this,requireView().findViewById<PreviewView>(R.id.previewView))
        val config = DecodeConfig()
        // Decodes all supported formats, including vertical and inverted codes, within a 0.8 area
        // ratio, because full-area scanning is off.
        config.setHints(DecodeFormatManager.ALL_HINTS)
            .setSupportVerticalCode(true)//是否支持垂直条码识别
            .setSupportLuminanceInvert(true)//是否支持识别反色码(黑白反色的码)
            .setAreaRectRatio(0.8f)//设置识别区域比例
            .setFullAreaScan(false)//设置是否全区域识别
        // Each setter returns the scanner, so the whole setup is one chain ending with image
        // analysis switched on.
        mCameraScan.setOnScanResultCallback(this)//设置识别结果回调
            .setPlayBeep(true)//是否播放扫描成功的提示音
            .setVibrate(true)//是否震动
            .setNeedAutoZoom(false)//二维码太小时可自动缩放
            .setNeedTouchZoom(true)//多指触摸控制缩放变焦
            .setCameraConfig(ResolutionCameraConfig(requireContext()))//设置相机配置信息
            .setDarkLightLux(45.0f)//设置环境过暗时自动打开手电筒的阈值
            .setBrightLightLux(100.0f)//设置环境宽亮时自动关闭手电筒的阈值

            .bindFlashlightView(requireView().findViewById<ImageView>(R.id.ivFlashlight))
            .setAnalyzer(MultiFormatAnalyzer(config))
            .setAnalyzeImage(true)//设置是否分析图像

        //设置手电筒的监听器

        requireView().findViewById<ImageView>(R.id.ivFlashlight).setDebounceClickListener {
            toggleTorchState()
        }

        // Without permission the camera stays off until a request succeeds; a denial only shows a
        // toast.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            mCameraScan.startCamera()
        } else {
            // The reason is explained first, then access is requested.
            showConfirmDialog("相机权限用于扫码", "权限申请", action = {
                requireActivity().reqPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    { mCameraScan.startCamera() }, {
                        ToastUtils.showShort("因相机权限未开启，无法扫码，去设置中开启")
                    }
                )
            })
        }

        // Storage permission gates the gallery. A denial offers a dialog whose action opens this
        // app's details page in system settings.
        requireView().findViewById<TextView>(R.id.gallery).setDebounceClickListener {
            requireActivity().reqPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                onGranted = {
                    startPhotoCode()
                }
            ) { _ ->
                showConfirmDialog(
                    content = "在设置-应用权限中存储权限，以便正常使用相册等功能",
                    title = "权限申请",
                    cancelText = "去设置",
                    action = {
                        val uri = Uri.parse("package:" + "com.garneto.main")
                        val localIntent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                        requireActivity().startActivity(localIntent)

                    }
                )
            }


        }

    }
    //执行回调动作
    override fun onScanResultCallback(result: Result?): Boolean {
        // 停止分析
        mCameraScan.setAnalyzeImage(false)
        // Analysis is switched off first, so later frames do not trigger a second launch while
        // this one is handled.
        LauncherUtil.launch(this@QRScanFragment,result.toString())
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold; a canceled result or a null Intent does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            if (data != null) {
                parsePhoto(data)
            }
        } else if (requestCode == 188) {
            // An empty selection returns early; otherwise only the first picked item is decoded.
            val   result = PictureSelector.obtainSelectorList(data)
            if (result.isEmpty())return
            val real =      result.first()
            parsePhoto(path = real.getFinalPath())

        }
    }
    override fun onDestroy() {
        super.onDestroy()
        mCameraScan.release()
    }

    override fun onPause() {
        super.onPause()
        // 停止摄像头预览
        mCameraScan.stopCamera()
    }

    /**
     * Turns analysis back on, which onScanResultCallback turned off, so scanning resumes when the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()
        // 开始摄像头预览
        mCameraScan.startCamera()
        // 继续分析
        mCameraScan.setAnalyzeImage(true)
    }


    /**
     * The camera is also stopped in onStop as well as in onPause, so preview halts whichever of
     * the two runs.
     */
    override fun onStop() {
        super.onStop()
        mCameraScan.stopCamera()
    }

    private  lateinit var mCameraScan:DefaultCameraScan
}
