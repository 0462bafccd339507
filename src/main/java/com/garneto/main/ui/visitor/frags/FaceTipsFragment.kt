/*
 * Lets a visitor pick a face photo, uploads it and hands the resulting URLs back to the host
 * activity as its result. A click on choose_img opens SelectPicDialog, and the picked image comes
 * back through onActivityResult. There it is either uploaded by file path through upload or, when
 * storage permission is missing, compressed from the returned bitmap and uploaded as bytes. Both
 * success paths enable confirm, show the image, store the uploaded value in choose_img's tag and
 * set RESULT_OK with face_url and real_url. showUploading drives a spinner dialog while an upload
 * runs and a self-dismissing success dialog afterwards.
 */
package com.garneto.main.ui.visitor.frags

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.PermissionUtils
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.getT
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.file.FileUploader
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.garneto.main.utils.BaseDialog

import com.jakewharton.rxbinding.view.RxView
import com.luck.picture.lib.basic.PictureSelector

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

class FaceTipsFragment : BaseFragment() {

    /**
     * Read from the arguments in init; Bundle.getInt yields 0 when the key is absent, so the
     * upload then goes out with project 0.
     */
    private var project_id: Int = 0



    private var uploadDialog: BaseDialog? = null
    var animation: RotateAnimation? = null

    /**
     * Built on first use, which is the first accepted click on choose_img.
     */
    private val dialog by lazy {
        SelectPicDialog(this)
    }

    /**
     * With isdone false the loading image spins endlessly and the dialog stays until a caller
     * dismisses it. With isdone true it shows the success icon and message, then dismisses itself
     * 2 s later through a post on face_img, so the fragment's view must exist when this is called.
     */
    private fun showUploading(isdone: Boolean, message: String = "") {
        uploadDialog = BaseDialog.getInstance()
        uploadDialog?.setResourceLayoutId(R.layout.dialog_uploading)
        uploadDialog?.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                if (isdone) {
                    view.findViewById<ImageView>(R.id.loading)
                        .setImageResource(R.drawable.icon_upload_success)
                    view.findViewById<TextView>(R.id.loading_text).text = message

                } else {
                    // Rotates a full turn about the view's own center, one turn per 1000 ms at
                    // constant speed.
                    animation = RotateAnimation(
                        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    animation?.fillAfter = true
                    animation?.duration = 1000
                    animation?.interpolator = LinearInterpolator()
                    // -1 is Animation.INFINITE, so only dismissing the dialog stops the spin.
                    animation?.repeatCount = -1
                    view.findViewById<ImageView>(R.id.loading)?.startAnimation(animation)

                }
            }

        })

        uploadDialog?.show(parentFragmentManager, "uploading")
        if (isdone) {
            requireView().findViewById<ImageView>(R.id.face_img)!!.postDelayed({
                uploadDialog?.dismiss()
            }, 2000)
        }
    }

    /**
     * Shows the spinner, then uploads the local file. On success the spinner is swapped for the
     * success dialog; on failure it is dismissed and a toast is shown.
     */
    private fun upload(realImageUrl: String) {
        showUploading(false)
        FileUploader.uploadFace(project_id, realImageUrl, {
            // The callback can arrive after the fragment is detached or its view destroyed, and
            // the requireView calls below would throw then.
            if (!isAdded || view == null) return@uploadFace
            requireView().findViewById<Button>(R.id.confirm)!!.isEnabled = true
            val faceview = requireView().findViewById<ImageView>(R.id.face_img)
            faceview.setImageUrl(realImageUrl)

            uploadDialog?.dismiss()
            showUploading(true, "上传成功")
            // The tag keeps the value returned by the upload for later reads of choose_img.
            requireView().findViewById<ConstraintLayout>(R.id.choose_img)!!.tag = it
            // face_url carries the value returned by the upload, and real_url carries the local
            // path passed in.
            requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("face_url", it)
                putExtra("real_url", realImageUrl)
            })
        }, {
            uploadDialog?.dismiss()
            getT().toast("上传失败")
        })
    }

    override fun init() {

        setStatusBarBg(true)
        arguments?.run {
            project_id = getInt("project_id")
        }


        requireView().findViewById<TextView>(R.id.title_text).text = "上传访客的人脸照片"
        requireView().findViewById<ImageView>(R.id.icon_back)
            .setOnClickListener { requireActivity().finish() }
        // throttleFirst drops further clicks within 3 s of one that opened the dialog, so a double
        // tap opens it only once.
        RxView.clicks(requireView().findViewById<ConstraintLayout>(R.id.choose_img)).throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                dialog.show()
            }
        // Stays disabled until an upload succeeds, so confirm is only usable once a RESULT_OK
        // result has been set.
        requireView().findViewById<Button>(R.id.confirm).isEnabled = false
        requireView().findViewById<Button>(R.id.confirm).setOnClickListener {

                requireActivity().finish()

        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_face
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (188 == requestCode) {
                if (!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Without storage access the picture comes back as a bitmap in the extras;
                    // without one, the first picked image is uploaded by path instead.
                    val photo = data?.extras?.get("data") as? Bitmap ?: run {
                        PictureSelector.obtainSelectorList(data).firstOrNull()?.run {
                            upload(getFinalPath())
                        }
                        return
                    }
                    val out = ByteArrayOutputStream()
                    // Quality 100 keeps JPEG loss minimal; the whole encoded image is held in
                    // memory before upload.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    val value = out.toByteArray()
                    // No local path exists here, so the returned URL fills both face_url and
                    // real_url.
                    FileUploader.uploadFile(value, "no_storage_permission.jpg", {
                        if (!isAdded || view == null) return@uploadFile
                        requireView().findViewById<Button>(R.id.confirm)!!.isEnabled = true
                        val faceview = requireView().findViewById<ImageView>(R.id.face_img)
                        faceview.setImageUrl(it)

                        uploadDialog?.dismiss()
                        showUploading(true, "上传成功")
                        requireView().findViewById<ConstraintLayout>(R.id.choose_img)!!.tag = it

                        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("face_url", it)
                            putExtra("real_url", it)
                        })
                    }, {
                        getT().toast("上传失败")
                    })

                } else {
                    // Only the first selected entry is uploaded.
                    PictureSelector.obtainSelectorList(data).get(0).run {
                        upload(getFinalPath());
                    }
                }
            }
        }
    }
}
