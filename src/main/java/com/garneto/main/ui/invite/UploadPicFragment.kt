/*
 * The button opens SelectPicDialog. The chosen picture comes back in onActivityResult and its path
 * is uploaded with FileUploader. On success the url is put into the host activity's intent, which
 * is returned with RESULT_OK before the activity finishes. A failure only shows a toast and stays
 * on the page.
 */
package com.garneto.main.ui.invite

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.file.FileUploader
import com.garneto.main.ui.SelectPicDialog
import com.garneto.main.ui.getFinalPath
import com.luck.picture.lib.basic.PictureSelector

/**
 * 上传访客头像：选择照片并上传，以"params_url"返回上传后的地址
 */
class UploadPicFragment : BaseFragment() {

    override fun getLayoutResID(): Int = R.layout.fragment_invite_upload_pic

    private val dialog by lazy { SelectPicDialog(this) }

    override fun init() {
        requireView().findViewById<TextView>(R.id.uploadPicBtn).setOnClickListener { dialog.show() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 is the request code SelectPicDialog gives the picture picker.
        if (resultCode == Activity.RESULT_OK && 188 == requestCode) {
            // Only the first picture in the selection is uploaded.
            FileUploader.uploadFile(PictureSelector.obtainSelectorList(data)[0].getFinalPath(), success = { url ->
                if (!isAdded) return@uploadFile
                requireActivity().apply {
                    // The activity's own intent, with the url added, is sent back as the result
                    // data.
                    setResult(Activity.RESULT_OK, intent.putExtra("params_url", url))
                    finish()
                }
            }, fail = { ToastUtil.toast("上传失败") })
        }
    }
}
