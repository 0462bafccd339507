/*
 * Shows a bottom sheet over a fragment with three choices: pick images from the gallery, take a
 * photo, or close. If the needed permission is not yet granted, a pick choice first shows a
 * confirm dialog, and only its confirm button moves on to selectFromGallery or takePhoto. Those
 * methods request runtime permissions through reqPermissions and then open the picker or camera
 * with request code 188, so the hosting fragment must handle that code. GlideEngine routes the
 * picker's image loading to setImageUrl. The sheet dismisses itself as soon as a choice is tapped,
 * so the confirm dialog and picker outlive it.
 */
package com.garneto.main.ui

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garneto.main.R
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.permission.reqPermissions
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.utils.BaseDialog

import com.jakewharton.rxbinding.view.RxView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine

import java.util.concurrent.TimeUnit

/**
 * 选择照片dialog
 */
class SelectPicDialog(val fragment: Fragment, var maxSelectNums:Int=1) :
    BottomSheetDialog(fragment.requireContext()) {


    /**
     * Every load method sends the URL to setImageUrl and ignores the context and the size limits;
     * pause and resume requests do nothing.
     */
    object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            imageView.setImageUrl(url)
        }

        override fun loadImage(
            context: Context?,
            imageView: ImageView?,
            url: String?,
            maxWidth: Int,
            maxHeight: Int
        ) {
            // A null image view turns this into a no-op through the safe call.
            imageView?.setImageUrl(url)
        }

        override fun loadAlbumCover(context: Context?, url: String?, imageView: ImageView?) {
            imageView?.setImageUrl(url)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            imageView.setImageUrl(url)

        }

        override fun pauseRequests(context: Context?) {

        }

        override fun resumeRequests(context: Context?) {

        }
    }

    companion object {
        /**
         * Computed once on first read, then cached by lazy for the rest of the process.
         */
        val IMAGE_WIDTH by lazy {
            100.dp
        }
        val IMAGE_HEIGHT by lazy {
            100.dp
        }
    }

    init {
        // Setting the content here, before onCreate, lets the findViewById calls in onCreate find
        // the buttons.
        setContentView(R.layout.dialog_pick_photo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // design_bottom_sheet is the sheet's own container; clearing its background leaves only
        // the inflated layout's background visible.
        delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(context.resources.getColor(R.color.transparent))
        // The non-null assertion throws if dialog_pick_photo has no view with this id.
        findViewById<TextView>(R.id.toGallery)!!.setOnClickListener {
            // The reason is explained first, then access is requested.
            if (!PermissionUtils.isGranted(permission.READ_EXTERNAL_STORAGE)) {
                //申请读取权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        fragment.requireActivity(),
                        permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    // Cancel uses the default empty lambda, so declining leaves the flow without
                    // any request.
                    showConfirmDialog("存储权限用于在您使用相册图片", "权限申请", action = { selectFromGallery() })
                } else {
                    showConfirmDialog(
                        "存储权限用于在您使用相册图片",
                        "权限申请",
                        action = {
                            selectFromGallery()
                        }
                    )
                }
            } else {
                selectFromGallery()
            }
            // Runs right away, before the user answers the confirm dialog; that dialog belongs to
            // the fragment's manager, not to this sheet.
            dismiss()
        }
        findViewById<TextView>(R.id.toTakePhoto)!!.setOnClickListener {
            if (!PermissionUtils.isGranted(permission.CAMERA)) {
                //申请相机权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        fragment.requireActivity(),
                        permission.CAMERA
                    )
                ) {
                    showConfirmDialog("相机权限用于在您使用拍照", "权限申请", action = { takePhoto() })
                } else {
                    showConfirmDialog(
                        "相机权限用于在您使用拍照",
                        "权限申请",
                        action = {
                            takePhoto()
                        }
                    )
                }
            } else {
                takePhoto()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.exit)!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // If the fragment has no activity, nothing happens and no toast is shown.
        fragment.activity?.reqPermissions(
            arrayOf(
                permission.CAMERA
            ),
            {
                // With read access, the library camera is used; without it, the plain system
                // capture intent is sent. Both use code 188, so the result handler has to cope
                // with either result shape.
                if (PermissionUtils.isGranted(permission.READ_EXTERNAL_STORAGE)) {
                    PictureSelector.create(fragment)
                        .openCamera(SelectMimeType.ofImage())
                        .forResultActivity(188)
                } else {
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    fragment.startActivityForResult(captureIntent, 188);
                }

            },
            {
                ToastUtils.showShort("因相机权限未开启，无法使用拍照，去设置中开启")
            }
        )
    }

    /**
     * 从相册选择
     */
    fun selectFromGallery() {
        // Both storage permissions are requested together; the toast branch runs if the request is
        // not granted.
        fragment.activity?.reqPermissions(
            arrayOf(
                permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE
            ),
            {
                // 进入相册
                PictureSelector.create(fragment)
                    .openGallery(SelectMimeType.ofImage())
                    .apply {
                        // Between 1 and maxSelectNums images can be picked; with the default of 1,
                        // the picker allows a single image.
                        setMaxSelectNum(maxSelectNums) // 最大图片选择数量 int
                        setMinSelectNum(1) // 设置最小选择数量 int
                        isPreviewImage(true) // 是否可预览图片 true or false
                        setImageEngine(GlideEngine) // 设置自定义图片加载引擎
                        setImageSpanCount(4) // 每行显示个数 int
                        // Uses the same code as the camera, so one handler receives both gallery
                        // and camera results.
                        forResult(188) // 设置作为标记的请求码 int
                    }
            },
            {
                ToastUtils.showShort("因存储权限未开，无法在您使用相册图片，去设置中开启")
            }
        )
    }


    /**
     * 显示提示信息 权限相关
     * @param content String
     */
    fun showConfirmDialog(
        content: String,
        title: String = "温馨提示",
        confirmText: String = "确定",
        cancelText: String = "取消",
        gravity: Int = Gravity.CENTER,
        cancel: () -> Unit = {},
        action: () -> Unit
    ) {
        val instance = BaseDialog.getInstance()
        instance.setResourceLayoutId(R.layout.dialog_confirm)
        instance.setHandleView(object : BaseDialog.HandleView {
            override fun handle(v: View) {
                val alertTitle = v.findViewById<TextView>(R.id.alert_title)
                alertTitle.text = title
                val alertContent = v.findViewById<TextView>(R.id.alert_content)
                alertContent.text = content
                alertContent.gravity = gravity
                // An empty content string hides the message view instead of leaving a blank gap.
                alertContent.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
                // throttleFirst drops further taps within one second, so a double tap cannot run
                // action twice; the dialog is dismissed before action runs.
                RxView.clicks(v.findViewById(R.id.confirm))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        instance.dismiss()
                        action()
                    }
                RxView.clicks(v.findViewById(R.id.cancel))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        instance.dismiss()
                        cancel()
                    }
                v.findViewById<TextView>(R.id.confirm).text = confirmText

                v.findViewById<TextView>(R.id.cancel).text = cancelText

                v.invalidate()
            }
        })
        // Back press and outside taps cannot close it, so one of the two buttons must be used.
        instance.isCancelable = false
        // Shown in the fragment's parent manager under the tag "sub_confirm".
        instance.show(fragment.parentFragmentManager, "sub_confirm")

    }

}
