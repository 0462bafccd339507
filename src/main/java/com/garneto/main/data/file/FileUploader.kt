/*
 * Uploads an image or a file to the server through TSLAPI and passes the returned URL to a
 * caller's callback. Each of the three private uploaders builds a CallBackManager whose call block
 * wraps the data in a multipart part named "file". The call runs on the IO dispatcher inside a
 * coroutine. Back on the main dispatcher, the response goes to either the fail hooks or the
 * success hooks, and each shown branch ends with finalAction. The public entry points turn a path
 * or a byte array into the right private call, and because the object implements neither
 * LifecycleOwner nor ViewModel, every upload is launched in GlobalScope and its job is handed to
 * cacheRequest.
 */
package com.garneto.main.data.file

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garneto.main.common.utils.TLog
import com.garneto.main.data.net.core.BaseResponse
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.NetErrorHandler
import com.garneto.main.data.net.core.RequestConfig
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.cacheRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Holds no fields; every upload builds its own CallBackManager, so calls keep no state here
 * between them.
 */
object FileUploader {

    /**
     * Sends the file as a PNG part to TSLAPI.uploadFace along with project_id. If the result or
     * its url is null, success is not called, and fail is not called either.
     */
    private fun uploadFace(project_id: Int, file: File, success: (String) -> Unit, fail: () -> Unit) {
        val callBackManager = CallBackManager.Builder<UploadResult?>().apply {
            onCall {
                // asRequestBody reads the file only when OkHttp writes the request body, not at
                // this point.
                val requestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
                TSLAPI.uploadFace(filePart,project_id)
            }
            onSuccess { result, _ ->
                result?.url?.let {
                    success.invoke(
                        it
                    )
                }
            }
            onFail { fail.invoke() }
        }.build()
        // Here this is the FileUploader object, which declares no supertypes, so this when always
        // yields GlobalScope and the upload is not tied to any screen or ViewModel.
        val scope = when (val receiver: Any = this) {
            is LifecycleOwner -> receiver.lifecycleScope
            is ViewModel -> receiver.viewModelScope
            else -> GlobalScope
        }
        // preAction runs on the caller's thread before the coroutine is launched, so it comes
        // before any work of the call.
        callBackManager.preAction()
        // With Dispatchers.Main in the context, the response handling and every callback below run
        // on the main thread. NetErrorHandler, built on the same manager, is also part of that
        // context.
        val job = scope.launch(NetErrorHandler(callBackManager).plus(Dispatchers.Main)) {
            // Only mainFun moves to IO; its return value comes back to the main-thread coroutine
            // as res.
            val res = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                return@withContext callBackManager.mainFun(this)
            }
            // A BaseResponse goes through the error check; any other return value is cast straight
            // to UploadResult and reported as success.
            if (res is BaseResponse<*>) {
                @Suppress("UNCHECKED_CAST") val res = res as BaseResponse<UploadResult?>
                // When handleError returns true, the response counts as failed. oriProcess still
                // sees it, then failAction gets a RuntimeException carrying the server message, or
                // an empty message if that is null.
                if (RequestConfig.errorHandler.handleError(res)) {
                    callBackManager.oriProcess(res)
                    callBackManager.failAction(RuntimeException(res.message ?: ""))
                    callBackManager.finalAction()
                } else {
                    val baseResult: BaseResponse<UploadResult> =
                        callBackManager.oriProcess(res) as BaseResponse<UploadResult>
                    // A data field that is null or equals the string "null" is treated as absent.
                    // For example, data "null" gives a result of null, so successAction gets null
                    // and the success lambda stays silent.
                    val serverResult = if (baseResult.data != null && (baseResult.data as Any?) != "null") baseResult.data else null
                    val result = if (serverResult != null) callBackManager.dataProcess(
                        serverResult
                    ) else null
                    callBackManager.successAction(result, false)
                    callBackManager.finalAction()
                }
            } else {
                callBackManager.successAction(res as UploadResult, false)
                callBackManager.finalAction()
            }
        }
        // The launched job is handed to cacheRequest together with this object and the manager.
        cacheRequest(this, callBackManager, job)
    }

    /**
     * Follows the same flow as the face upload, but the part is typed multipart/form-data and goes
     * to TSLAPI.upload without a project id.
     */
    private fun uploadFile(file: File, success: (String) -> Unit, fail: () -> Unit) {
        val callBackManager = CallBackManager.Builder<UploadResult?>().apply {
            onCall {
                val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
                TSLAPI.upload(filePart)
            }
            onSuccess { result, _ ->
                result?.url?.let {
                    success.invoke(
                        it
                    )
                }
            }
            onFail { fail.invoke() }
        }.build()
        val scope = when (val receiver: Any = this) {
            is LifecycleOwner -> receiver.lifecycleScope
            is ViewModel -> receiver.viewModelScope
            else -> GlobalScope
        }
        callBackManager.preAction()
        val job = scope.launch(NetErrorHandler(callBackManager).plus(Dispatchers.Main)) {
            val res = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                return@withContext callBackManager.mainFun(this)
            }
            if (res is BaseResponse<*>) {
                @Suppress("UNCHECKED_CAST") val res = res as BaseResponse<UploadResult?>
                if (RequestConfig.errorHandler.handleError(res)) {
                    callBackManager.oriProcess(res)
                    callBackManager.failAction(RuntimeException(res.message ?: ""))
                    callBackManager.finalAction()
                } else {
                    val baseResult: BaseResponse<UploadResult> =
                        callBackManager.oriProcess(res) as BaseResponse<UploadResult>
                    val serverResult = if (baseResult.data != null && (baseResult.data as Any?) != "null") baseResult.data else null
                    val result = if (serverResult != null) callBackManager.dataProcess(
                        serverResult
                    ) else null
                    callBackManager.successAction(result, false)
                    callBackManager.finalAction()
                }
            } else {
                callBackManager.successAction(res as UploadResult, false)
                callBackManager.finalAction()
            }
        }
        cacheRequest(this, callBackManager, job)
    }

    /**
     * A null path returns at once without calling success or fail; both callbacks default to
     * no-ops.
     */
    fun uploadFace(project_id: Int, path: String?, success: (String) -> Unit = {}, fail: () -> Unit = {}) {
        path ?: return
        uploadFace(project_id,File(path), success, fail)
    }

    /**
     * Uploads bytes already held in memory under the given fileName, so no file is opened.
     * Response handling and callbacks match the path-based upload.
     */
    private fun uploadFileNoPermission(
        fileData: ByteArray,
        fileName: String,
        success: (String) -> Unit,
        fail: () -> Unit
    ) {
        val callBackManager = CallBackManager.Builder<UploadResult?>().apply {
            onCall {
                val requestFile: RequestBody =
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), fileData)
                val filePart = MultipartBody.Part.createFormData("file", fileName, requestFile)
                TSLAPI.upload(filePart)
            }
            onSuccess { result, _ ->
                result?.url?.let {
                    success.invoke(
                        it
                    )
                }
            }
            onFail { fail.invoke() }
        }.build()
        val scope = when (val receiver: Any = this) {
            is LifecycleOwner -> receiver.lifecycleScope
            is ViewModel -> receiver.viewModelScope
            else -> GlobalScope
        }
        callBackManager.preAction()
        val job = scope.launch(NetErrorHandler(callBackManager).plus(Dispatchers.Main)) {
            val res = withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                return@withContext callBackManager.mainFun(this)
            }
            if (res is BaseResponse<*>) {
                @Suppress("UNCHECKED_CAST") val res = res as BaseResponse<UploadResult?>
                if (RequestConfig.errorHandler.handleError(res)) {
                    callBackManager.oriProcess(res)
                    callBackManager.failAction(RuntimeException(res.message ?: ""))
                    callBackManager.finalAction()
                } else {
                    val baseResult: BaseResponse<UploadResult> =
                        callBackManager.oriProcess(res) as BaseResponse<UploadResult>
                    val serverResult = if (baseResult.data != null && (baseResult.data as Any?) != "null") baseResult.data else null
                    val result = if (serverResult != null) callBackManager.dataProcess(
                        serverResult
                    ) else null
                    callBackManager.successAction(result, false)
                    callBackManager.finalAction()
                }
            } else {
                callBackManager.successAction(res as UploadResult, false)
                callBackManager.finalAction()
            }
        }
        cacheRequest(this, callBackManager, job)
    }

    /**
     * Public entry for in-memory data; it forwards all four arguments unchanged.
     */
    fun uploadFile(fileData: ByteArray, fileName: String, success: (String) -> Unit = {}, fail: () -> Unit = {}) {
        uploadFileNoPermission(fileData, fileName, success, fail)
    }

    /**
     * A null path returns silently; otherwise the File is built and passed on without checking
     * that it exists.
     */
    fun uploadFile(path: String?, success: (String) -> Unit = {}, fail: () -> Unit = {}) {
        path ?: return
        uploadFile(File(path), success, fail)
    }


}
