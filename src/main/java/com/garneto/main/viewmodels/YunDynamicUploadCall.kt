/*
 * Uploads a file as a multipart request. The file goes in the "file" part and is always labeled
 * image/png, and sourceType is sent as a text form field; both parts go to TSLAPI.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.net.core.TSLAPI
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun uploadFileCall(file: File, sourceType: Int): Any {
    val requestFile = file.asRequestBody("image/png".toMediaTypeOrNull())
    val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
    val sourceTypePart = MultipartBody.Part.createFormData("sourceType", sourceType.toString())
    return TSLAPI.dynamicUploadFile(filePart, sourceTypePart)
}
