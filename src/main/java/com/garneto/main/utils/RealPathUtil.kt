/*
 * Turns a content, file or document Uri into a filesystem path string, or null when none can be
 * found. getRealPathFromUri branches on the document provider authority or the Uri scheme and
 * hands content Uris to getMediaPathFromUri. That method either copies a ".fileprovider" stream
 * into the directory from getFileProviderPath, or maps the Uri path onto external storage, or
 * reads the _data column from a query. getRealPathFromUriProvider is a separate route: it does the
 * same copy for ".fileprovider" Uris and otherwise reads _data directly. Paths built from document
 * ids are kept only if isInsideDirectory finds their canonical form under the external storage
 * root.
 */
package com.garneto.main.utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds no state; every member works only from its arguments and the platform storage locations.
 */
object RealPathUtil {

    /**
     * 获取内置SD卡路径
     */
    private fun getAdaptExternalPath(context: Context, type: String): String? {

        var adaptExternalPath: String?

        adaptExternalPath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
            // throws NullPointerException.
            context.getExternalFilesDir(type)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }

        return adaptExternalPath
    }

    /**
     * 获取 FileProviderPath 路径
     */
    fun getFileProviderPath(context: Context?): String? {
        // A null context throws NullPointerException here.
        val fileProviderPath = getAdaptExternalPath(context!!, "file_provider")
        val file = File(fileProviderPath)
        // The directory is created when missing so callers can create files directly inside it;
        // the mkdirs result is not checked.
        if (!file.exists()){
            file.mkdirs()
        }
        return fileProviderPath
    }

    /**
     * 获取媒体文件的真实路径
     */
    @Throws(IOException::class)
    private fun getMediaPathFromUri(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String?>?): String? {
        // The streams and cursor are declared outside the try so the finally block can close
        // whichever of them was opened.
        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null
        var cursor: Cursor? = null
        var path: String? = null
        // Three routes are tried in order: a stream copy for ".fileprovider" authorities, then the
        // Uri path mapped under external storage and kept only if that file exists, then the _data
        // column of a content query.
        try {

            //fileprovider,制作成绝对路径
            if (uri.authority != null && uri.authority!!.contains(".fileprovider")) {

                // Exceptions in the copy are swallowed and whatever path has been assigned is
                // returned, so path stays null when opening the descriptor or building the
                // directory throws.
                try {

                    // getPath() file:// i.e. file:///mnt/sdcard/photo.jpg
                    // getLastPathSegment() content://media/#/ i.e. content://media/external/images/media/1302716
                    // FileProvider uri is useless, we need to create new file and return the path

                    val fd = context.contentResolver.openFileDescriptor(uri, "r")
                    var fileName = uri.path
                    path = getFileProviderPath(context)
                    // The last segment keeps its leading slash, e.g. Uri path
                    // "/my_images/photo.jpg" gives "/photo.jpg", which is appended directly to the
                    // directory path.
                    fileName = fileName!!.substring(fileName.lastIndexOf("/"))
                    path = path + fileName

                    val f = File(path)
                    if (!f.exists()) {
                        f.createNewFile()
                    } else {
                        f.deleteOnExit()
                        f.createNewFile()
                    }

                    // Copies in 4096-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    outputStream = FileOutputStream(f)
                    inputStream = FileInputStream(fd!!.fileDescriptor)
                    val buffer = ByteArray(4096)
                    var len = inputStream.read(buffer)
                    while (len > 0) {
                        outputStream!!.write(buffer, 0, len)
                        len = inputStream.read(buffer)
                    }
                } catch (e: Exception) {
                }

                return path
            }

            // For any other authority, the Uri path itself is taken as the first candidate.
            path = uri.path
            try {

                val sd = Environment.getExternalStorageDirectory().absolutePath
                // A path outside the external storage root has its first segment swapped for the
                // root, e.g. "/external/DCIM/a.jpg" with root "/storage/emulated/0" becomes
                // "/storage/emulated/0/DCIM/a.jpg"; the search starts at index 1 to skip the
                // leading slash, and a path like "/abc" with no second separator becomes null.
                if (!path!!.startsWith(sd)) {

                    val type = path

                    //抓取第二个 分隔符在字符串中的位置
                    val index = type.indexOf(File.separator, 1)
                    path = if (index == -1) {
                        null
                    } else {
                        val suffix = type.substring(index)
                        sd + suffix
                    }
                }
            } catch (e: Exception) {
                // If uri.path is null, the !! throws and null is returned here.
                return path
            }

            try {
                // The mapped path is used only if a file exists there; otherwise the resolver is
                // queried for the _data column using the caller's selection.
                if (path != null && File(path).exists()) return path
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            } catch (e: Exception) {
                // A failed query returns the mapped candidate, which may not exist on disk.
                return path
            }

            //this is our fallback here

            try {
                // Only the first row is read; path keeps the mapped candidate when the cursor is
                // null or empty.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            // A missing _data column makes getColumnIndexOrThrow throw, and path
                            // is cleared to null.
                            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                            if (columnIndex != -1) path = cursor.getString(columnIndex)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            path = null
                        }

                    }
                }
            } catch (e: Exception) {
                // Any other error while reading the row returns null.
                return null
            }
        } finally {
            // The finally block also runs after the early returns above.
            outputStream?.close()
            inputStream?.close()
            if (cursor != null) cursor.close()
        }
        return path

    }

    /**
     * 用于获取媒体文件的真实路径
     */
    @Throws(IOException::class)
    fun getRealPathFromUri(
        context: Context,
        uri: Uri
    ): String? {
        // path stays null for Uris that match no branch, such as other schemes or unknown document
        // authorities.
        var path: String? = null

        // 判断它是否是文档样式的URI
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是文档的Uri，则通过文档ID处理
            val wholeID = DocumentsContract.getDocumentId(uri)
            // Split at colon, use second item in the array
            //有些情况没有媒体id
            val splits = wholeID.split(":".toRegex()).toTypedArray()
            var type: String? = null
            var id: String? = null
            // Only ids with exactly two parts are split: "primary:DCIM/a.jpg" gives type "primary"
            // and id "DCIM/a.jpg", while a plain download id "1234" leaves both null.
            if (splits.size == 2) {
                type = splits[0]
                id = splits[1]
            }
            when (uri.authority) {
            // ExternalStorageProvider
                "com.android.externalstorage.documents" -> {
                    //如果是内置Sd卡路径,则直接使用该文件路径
                    if ("primary" == type && id != null) {
                        // The containment check rejects ids that climb out of the root, e.g.
                        // "primary:../../data" resolves outside and leaves path null.
                        val candidate = Environment.getExternalStorageDirectory().toString() + File.separator + id
                        if (isInsideDirectory(Environment.getExternalStorageDirectory(), candidate)) {
                            path = candidate
                        }
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    //如果是 raw 类型，则 id 即为文件路径
                    if ("raw" == type) {
                        // A raw download id is taken as a full path, accepted only under the
                        // external storage root.
                        if (id != null && isInsideDirectory(Environment.getExternalStorageDirectory(), id)) {
                            path = id
                        }
                    } else {
                        // A non-raw download id is parsed whole as a Long. A non-numeric id
                        // resolves no path.
                        val downloadId = wholeID.toLongOrNull()
                        if (downloadId != null) {
                            val contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), downloadId)
                            path = getMediaPathFromUri(context, contentUri, null, null)
                        }
                    }
                }
            // MediaProvider
                "com.android.providers.media.documents" -> {
                    var contentUri: Uri? = null
                    // Only image, video and audio map to a collection; any other type leaves
                    // contentUri null, so path stays null.
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    // The row is picked by "_id=?" with the id part of the document id, queried
                    // against the whole collection Uri.
                    if (contentUri != null) path = getMediaPathFromUri(context, contentUri, "_id=?", arrayOf(id))
                }
            }
        }
        // MediaStore (and general)
        else if ("content".equals(uri.scheme, ignoreCase = true)) {
            path = getMediaPathFromUri(context, uri, null, null)
        }
        // File
        else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }

        // Every branch's result is returned only if a file exists there, so a copied fileprovider
        // file passes while a stale or unresolved path gives null.
        if (path != null && File(path).exists()) {
            return path
        }

        return null
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved before the prefix test;
     * appending the separator stops a sibling like "/storage/emulated/0x" from matching base
     * "/storage/emulated/0". An IOException while resolving counts as outside.
     */
    private fun isInsideDirectory(base: File, target: String): Boolean {
        return try {
            val basePath = base.canonicalPath
            val targetPath = File(target).canonicalPath
            targetPath == basePath || targetPath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 直接拿到真实地址
     */
    @Throws(IOException::class)
    fun getRealPathFromUriProvider(context: Context, contentUri: Uri): String? {
        // Unlike getRealPathFromUri, the result is not checked for existence, and several failures
        // fall back to the Uri's own path.
        var cursor: Cursor? = null
        val column = "_data"
        val projection: Array<String>

        var outputStream: FileOutputStream? = null
        var inputStream: FileInputStream? = null

        try {

            val scheme = contentUri.scheme
            val sb = StringBuilder()
            sb.append("scheme=").append(scheme)
            sb.append(" path=").append(contentUri.path)
            sb.append(" authority=").append(contentUri.authority)
            // A Uri with no scheme or the file scheme yields its path as is; any scheme other than
            // content returns null.
            if (null == scheme) return contentUri.path
            else if ("file" == scheme) {
                return contentUri.path
            } else if ("content" == scheme) {

                //如果是 fileprovider
                if (contentUri.authority != null && contentUri.authority!!.contains(".fileprovider")) {

                    // fd and path are declared outside the first try so the later copy steps can
                    // use them.
                    var fd: ParcelFileDescriptor? = null
                    var path: String? = null
                    try {

                        // getPath() file:// i.e. file:///mnt/sdcard/photo.jpg
                        // getLastPathSegment() content://media/#/ i.e. content://media/external/images/media/1302716
                        // FileProvider uri is useless, we need to create new file and return the path
                        fd = context.contentResolver.openFileDescriptor(contentUri, "r")
                        path = getFileProviderPath(context)
                        var fileName = contentUri.path
                        fileName = fileName!!.substring(fileName.lastIndexOf("/"))
                        path = path + fileName
                    } catch (e: Exception) {
                        // A failure opening the descriptor or building the target path returns
                        // null.
                        return null
                    }

                    try {

                        val f = File(path)
                        if (!f.exists()) {
                            f.createNewFile()
                        } else {
                            f.deleteOnExit()
                            f.createNewFile()
                        }

                        outputStream = FileOutputStream(f)
                    } catch (e: Exception) {
                        // If creating or opening the target file throws, path is returned without
                        // any copy.
                        return path
                    }

                    try {
                        // Copy errors are swallowed and path is returned either way.
                        inputStream = FileInputStream(fd!!.fileDescriptor)
                        val buffer = ByteArray(4096)
                        var len = inputStream.read(buffer)
                        while (len > 0) {
                            if (null != outputStream) outputStream.write(buffer, 0, len)
                            len = inputStream.read(buffer)
                        }
                    } catch (e: Exception) {
                    }

                    return path

                }
                // Content Uris from other authorities fall through to a _data query on the Uri
                // itself.
                projection = arrayOf(column)

            } else {
                return null
            }


            try {
                // A failed query yields the Uri's own path.
                cursor = context.contentResolver?.query(contentUri, projection, null, null, null)
            } catch (e: Exception) {
                return contentUri.path
            }

            try {
                // Any exception here, such as a null cursor, a missing column or an empty result
                // read at position -1, returns the Uri's path.
                val column_index = cursor!!.getColumnIndexOrThrow(column)
                cursor.moveToFirst()
                return cursor.getString(column_index)
            } catch (e: Exception) {
                return contentUri.path
            }
        } finally {
            // Closes the cursor and streams on every return path above.
            cursor?.close()
            inputStream?.close()
            outputStream?.close()
        }
    }



}
