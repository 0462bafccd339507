/*
 * Builds the callbacks for uploading one file. The call runs uploadFileCall with the file and
 * sourceType. Every outcome appends one UploadResult that carries the file's path to the view
 * model's dynamic_upload_file list, then reposts that list.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.file.UploadResult
import com.garneto.main.data.net.core.CallBackManager
import java.io.File

internal class DynamicUploadFileRequest(  private val file: File,
                                          private val sourceType: Int,
                                          private val viewModel: YunViewModel
) :
    (CallBackManager.Builder<UploadResult>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<UploadResult>) {
        builder.onCall {
            uploadFileCall(file, sourceType)
        }
        builder.onSuccess{ t, _ ->
            if (t != null) {
                // Stamps the local path onto the returned result, so each list entry records which
                // file it came from.
                t.path = file.path
                viewModel.dynamic_upload_file.value?.add(t)
                // The list is changed in place, so posting the same instance again is what
                // notifies observers.
                viewModel.dynamic_upload_file.postValue(viewModel.dynamic_upload_file.value)
            }else{
                // A success with no result still records an entry, built the same way as on
                // failure.
                viewModel.dynamic_upload_file.value?.add(UploadResult("",file.path))
                viewModel.dynamic_upload_file.postValue(viewModel.dynamic_upload_file.value)
            }
        }
        builder.onFail {
            viewModel.dynamic_upload_file.value?.add(UploadResult("",file.path))
            viewModel.dynamic_upload_file.postValue(viewModel.dynamic_upload_file.value)
        }
    }
}
