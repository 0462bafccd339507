/*
 * Downloads, caches, unpacks and opens uni mini-program packages (.wgt files) through DCUniMPSDK,
 * and answers auth requests that a running mini-program sends back. A download starts in
 * downLoadMini and runs on cachedThreadPool through file_downloader. It streams the body through
 * ProgressResponseBody into the cache folder while updating the app's FileUploadStatus in
 * files_status, and releaseUni then unpacks the package and reports to mListener. openUniWithAppId
 * is the entry point: it opens an installed app whose version matches, and otherwise deletes and
 * re-downloads it. initMiniApp must run before the other SDK calls, and unimp, mWeak, userInfo and
 * mListener are single shared slots that each open overwrites.
 */
package com.garneto.main.utils

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.PermissionUtils
import com.garneto.main.TSLApplication
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.mine.settings.AboutMeFragment
import com.garneto.main.widget.UniAppLoadingView
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source
import io.dcloud.common.DHInterface.ICallBack
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.sdk.MenuActionSheetItem
import io.dcloud.feature.unimp.DCUniMPJSCallback
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONException

object MiniAppUtils {

    /**
     * Last handle returned by openUniMP. The menu callback and appAction2Mini act on it, so it
     * reflects only the most recent open.
     */
    private var unimp: IUniMP? = null
    /**
     * Weak hold on the activity passed to openUniWithAppId, so this singleton does not keep it
     * alive; readers fall back or skip when it has been collected.
     */
    private var mWeak: WeakReference<FragmentActivity>? = null
    /**
     * Runs downloads and auth requests off the caller thread; a cached pool creates threads as
     * needed and reuses idle ones.
     */
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Per-app download state with one entry per appId, because file_downloader reuses an existing
     * entry before adding one. It is synchronized because pool threads and the UI thread both
     * change it.
     */
    var files_status: MutableList<FileUploadStatus> =
        Collections.synchronizedList(mutableListOf<FileUploadStatus>())
    /**
     * Receives progress, error and release results. downLoadMini and openUniWithAppId replace it,
     * and clearListener clears it.
     */
    internal var mListener: MiniListener? = null
    /**
     * Returns the folder for downloaded .wgt files and creates it on first use, so saveBody and
     * deleteMiniApp can build paths under it.
     */
    internal fun getCachePath(context: Context): String {
        val path = getAdaptExternalPath(context, "cache/")
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path
    }

    /**
     * Above Android 9 (API 28) this uses the app-specific external folder for name, which needs no
     * storage permission. On 28 and below it returns the shared external storage root and ignores
     * name.
     */
    private fun getAdaptExternalPath(context: Context, name: String): String {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            context.getExternalFilesDir(name)!!.path
        } else {
            Environment.getExternalStorageDirectory().path
        }
    }

    /**
     * Configures the SDK with the capsule button shown, menu text at 16px normal weight, one extra
     * menu item keyed gy, and background running as requested. A conf passed in replaces this
     * built config entirely, including the menu item. The method also installs the menu click
     * handler.
     */
    fun initMiniApp(
        context: Context,
        conf: DCSDKInitConfig? = null,
        isEnableBackground: Boolean = false
    ) {
        val mDCUniMPMenuActionSheetItem =
            MenuActionSheetItem("关于", "gy")

        val builder = DCSDKInitConfig.Builder()
            .setCapsule(true)
            .setMenuDefFontSize("16px")
            .setMenuDefFontWeight("normal")
            .setEnableBackground(isEnableBackground)
        builder.setMenuActionSheetItems(ArrayList<MenuActionSheetItem>().apply {
            add(mDCUniMPMenuActionSheetItem)
        })
        val initConfig = builder.build()
        DCUniMPSDK.getInstance().initialize(context, conf
                ?: initConfig) {
        }

        // Menu clicks arrive with the item key. gy opens AboutMeFragment in the current
        // mini-program's task, using the last activity or the application instance once that is
        // gone. hide_mini hides the current mini-program.
        DCUniMPSDK.getInstance().setDefMenuButtonClickCallBack { view, menu ->
            when (menu) {
                "gy" -> {
                    val value = mWeak?.get() ?: TSLApplication.instance
                    val intent = DefiniteFragmentActivity.newIntent(
                        value, AboutMeFragment::class.java.name, null
                    )
                    // Launches the intent in the task of the mini-program identified by unimp's
                    // appid, so a mini-program must have been opened first.
                    DCUniMPSDK.getInstance()
                        .startActivityForUniMPTask(unimp!!.appid, intent)
                }
                "hide_mini" -> {
                    unimp?.hideUniMP()
                }
                "background_mini" -> {
                }
            }
        }
    }

    // may hold null entries, every access is null-safe
    private val unimps: ArrayList<IUniMP?> = ArrayList()

    /**
     * Records a handle once per appid, so a second open of the same appid keeps the first handle.
     * A null handle counts as a duplicate of any entry whose appid is null.
     */
    private fun addMiniApp(mini: IUniMP?) {
        val exists = unimps.any {
            it?.appid == mini?.appid
        }
        if (!exists) {
            unimps.add(mini)
        }
    }

    /**
     * Removes every tracked handle with this appId without closing it. Matches are collected
     * first, because removing inside forEach would throw ConcurrentModificationException.
     */
    private fun closeTargetMiniApp(appId: String) {
        val unimpCloseTemp = arrayListOf<IUniMP?>()
        unimps.forEach {
            if (it?.appid == appId) {
                unimpCloseTemp.add(it)
            }
        }
        if (unimpCloseTemp.isNotEmpty()) {
            unimps.removeAll(unimpCloseTemp)
        }
    }

    /**
     * Closes each tracked mini-program and then forgets all handles; unimp keeps its last value.
     */
    fun closeAllMiniApp() {
        unimps.forEach {
            it?.closeUniMP()
        }
        unimps.clear()
    }


    /**
     * Deletes a file or a directory tree depth first. For a directory, the result is whether the
     * directory itself was deleted and whether the last child processed was, because each child's
     * result overwrites bool. An empty directory depends only on its own delete.
     */
    private fun deleteFile(file: File): Boolean {
        var bool = false
        if (file.isDirectory) {
            val files = file.listFiles()
            files?.forEach {
                bool = deleteFile(it)
            }
            bool = file.delete() && bool
        } else {
            bool = file.delete()
        }
        return bool
    }


    /**
     * Removes the app from the tracked handles, from the download status, and as the unpacked
     * folder named appId under the SDK base path. It returns only whether the cached .wgt was
     * deleted, so false also covers a package that was never cached.
     */
    fun deleteMiniApp(context: Context, appId: String): Boolean {
        closeTargetMiniApp(appId)
        files_status.removeAll {
            it.wgt_info?.appId == appId
        }
        val file = File(getCachePath(context) + "/" + appId + ".wgt")

        val baseFile = File(DCUniMPSDK.getInstance().getAppBasePath(context))
        baseFile.listFiles()?.filter {
            it.name == appId
        }?.forEach {
            deleteFile(it)
        }
        return file.delete()
    }


    /**
     * miniProgress and miniError are called from the pool thread that runs the download.
     */
    interface MiniListener {
        fun miniProgress(status: FileUploadStatus?)
        fun miniError(msg: String)
        fun releaseDone(status: FileUploadStatus?)
    }

    /**
     * Later progress and release results go nowhere after this, but a running download keeps
     * going.
     */
    fun clearListener() {
        mListener = null
    }

    /**
     * Checks storage permission, installs the listener, and queues file_downloader unless this
     * appId already has a download in progress. Without permission it only asks through a confirm
     * dialog and returns, so the download does not start after the grant. Nothing is shown if
     * activity is not a BaseActivity.
     */
    fun downLoadMini(
        wgtInfo: WgtInfo, activity: FragmentActivity, listener: MiniListener? = null
    ) {
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            (activity as? BaseActivity)?.showConfirmDialog(
                "存储权限用于下载小程序",
                "权限申请"
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    0
                )
            }
            return
        }
        // A no-op listener replaces a null one, so the previous listener is always overwritten
        // here.
        mListener = listener ?: object : MiniListener {
            override fun miniProgress(status: FileUploadStatus?) {
            }

            override fun miniError(msg: String) {
            }

            override fun releaseDone(status: FileUploadStatus?) {
            }
        }
        // a download for this app is already running
        if (files_status.any {
                // Process 0 means not started and 100 means finished, so only 1 to 99 blocks. A
                // finished or fresh entry lets the download run again.
                it.wgt_info?.appId == wgtInfo.appId
                        && it.process != 100 && it.process != 0
            }) {
            return
        }
        cachedThreadPool.execute(
            file_downloader(
                wgtInfo.url,
                getCachePath(activity),
                wgtInfo
            )
        )
    }

    /**
     * Builds the job that makes sure the app has one status entry, then reuses a complete,
     * non-empty cached file whose status says finished, or downloads it. In both cases it hands
     * the status to releaseUni. Any exception drops the app's status, so a later call starts
     * clean.
     */
    internal fun file_downloader(
        fileUrl: String, savePath: String, wgtInfo: WgtInfo
    ): Runnable {
        return Runnable {
            val status_list =
                files_status.filter { it.wgt_info?.appId == wgtInfo.appId }
            val status = if (status_list.isNotEmpty()) {
                status_list.first()
            } else {
                FileUploadStatus()
            }
            status.file_name =
                wgtInfo.appId + ".wgt"
            status.wgt_info = wgtInfo
            // The text after the last dot, which is always wgt here.
            status.file_type =
                status.file_name.substring(
                    status.file_name.lastIndexOf(".") + 1
                )
            if (status_list.isEmpty()) {
                files_status.add(status)
            }
            try {
                val filepath = "$savePath/" + wgtInfo.appId + ".wgt"
                val statusTemp = getTarFileStatus(wgtInfo.appId)
                val dataFile = File(filepath)
                // Example: a cached 0-byte file, or a status at 40 percent that is not complete,
                // forces a fresh download. A non-empty file with process 100 is reused as it is.
                if (!dataFile.exists() || !dataFile.isFile || dataFile.length() == 0L
                    || statusTemp == null
                    || (statusTemp.process != 100 && !statusTemp.isComplete)
                ) {
                    val file = downLoadFile(fileUrl, filepath, wgtInfo.appId)
                    // downLoadFile returns an empty string on failure, which releaseUni treats as
                    // nothing to unpack and reports at once through releaseDone.
                    statusTemp?.file_path = file
                    releaseUni(statusTemp)
                } else {
                    statusTemp.file_path = filepath
                    releaseUni(statusTemp)
                }
            } catch (e: Exception) {
                files_status.removeAll { it.wgt_info?.appId == wgtInfo.appId }
            }
        }
    }

    /**
     * First status for the appId; because file_downloader adds one entry per app, this is the only
     * one.
     */
    internal fun getTarFileStatus(appId: String): FileUploadStatus? {
        return files_status.firstOrNull {
            it.wgt_info?.appId == appId
        }
    }

    /**
     * Wraps a response body so every read reports the running byte count to listener; length and
     * type come from the wrapped body.
     */
    class ProgressResponseBody(var responseBody: ResponseBody, var listener: DownLoadListener) :
        ResponseBody() {

        private var bufferedSource: BufferedSource? = null
        override fun contentLength(): Long {
            return responseBody.contentLength()
        }

        override fun contentType(): MediaType? {
            return responseBody.contentType()
        }

        /**
         * Created once and cached, so the counting source wraps the underlying source only once
         * and repeated source() calls share one buffer and one running total.
         */
        override fun source(): BufferedSource {
            if (bufferedSource == null) {
                bufferedSource = source(responseBody.source()).buffer()
            }
            return bufferedSource!!
        }

        private fun source(source: Source): Source {
            return object : ForwardingSource(source) {
                var totalBytesRead = 0L

                /**
                 * At the end of the stream, read returns -1, which adds nothing to the total and
                 * reports done as true; every other read reports done as false. contentLength is
                 * -1 when the server sent no length.
                 */
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
                    listener.updateProgress(responseBody.contentLength(), totalBytesRead, bytesRead == -1L)
                    return bytesRead
                }
            }
        }
    }

    interface DownLoadListener {
        /**
         * Receives the total length, the bytes read so far, and whether the stream has ended.
         */
        fun updateProgress(total: Long, current: Long, done: Boolean)
    }


    /**
     * Fetches File_url with a one-off client whose interceptor reports progress, and writes the
     * body to savePath. It returns savePath on success and an empty string on an HTTP error, a
     * failed write or an exception. Only an exception also removes the app's status and calls
     * miniError.
     */
    private fun downLoadFile(File_url: String, savePath: String, appId: String): String {
        var response: Response? = null
        try {
            // wraps the body so the download progress reaches the status of this app
            val interceptor = object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalResponse = chain.proceed(chain.request())
                    return originalResponse.newBuilder()
                        .body(ProgressResponseBody(originalResponse.body!!, object : DownLoadListener {
                            override fun updateProgress(total: Long, current: Long, done: Boolean) {
                                // Progress is dropped if the status was removed in the meantime,
                                // for example by deleteMiniApp.
                                val status = getTarFileStatus(appId) ?: return
                                if (total > 0) {
                                    // Integer percent: 512000 of 2048000 bytes gives 51200000 /
                                    // 2048000 = 25. Long arithmetic keeps current * 100 from
                                    // overflowing on large files, and an unknown length (-1)
                                    // leaves process unchanged.
                                    status.process = (current * 100 / total).toInt()
                                }
                                // isComplete becomes true only on the end-of-stream read. This
                                // lets file_downloader and releaseUni treat the package as
                                // finished even when the length was unknown and process never
                                // reached 100.
                                status.isComplete = done
                                mListener?.miniProgress(status)
                            }
                        })).build()
                }
            }
            val client = OkHttpClient.Builder()
                .addInterceptor(interceptor).build()
            val request = Request.Builder().addHeader(
                "Accept-Encoding",
                "application/octet-stream"
            ).addHeader(
                "Accept-Encoding",
                "*"
            ).url(File_url).build()
            // execute blocks until the response arrives, which is why this runs on
            // cachedThreadPool.
            response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                // On a non-2xx response the listener gets the current status, not an error.
                mListener?.miniProgress(getTarFileStatus(appId))
                return ""
            } else {
                return if (saveBody(response.body, savePath)) {
                    return savePath
                } else {
                    ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            files_status.removeAll { it.wgt_info?.appId == appId }
            mListener?.miniError(e.message ?: "下载失败")
        } finally {
            // Closing the body releases the connection. It runs after saveBody has closed its
            // stream, and also after an exception.
            response?.body?.close()
        }
        return ""
    }

    /**
     * Copies the body stream to savePath in 2048-byte chunks, creating the parent folder first. It
     * returns false when there is no body or any write fails, and it closes both streams in every
     * case. savePath must contain a slash, because its folder is taken up to lastIndexOf('/').
     */
    private fun saveBody(body: ResponseBody?, savePath: String): Boolean {
        val `is` = body?.byteStream() ?: return false
        val buf = ByteArray(2048)
        var output: BufferedOutputStream? = null
        try {
            val temp_dir = File(savePath.substring(0, savePath.lastIndexOf('/')))
            if (!temp_dir.exists()) {
                temp_dir.mkdirs()
            }
            output = BufferedOutputStream(
                FileOutputStream(
                    savePath
                )
            )
            while (true) {
                val len = `is`.read(buf)
                // read returns -1 at the end of the stream, and 0 is also treated as the end.
                if (len <= 0) break
                output.write(buf, 0, len)
            }
            output.flush()
            return true
        } catch (e: Exception) {
            return false
        } finally {
            output?.close()
            `is`.close()
        }
    }

    /**
     * Unpacks the .wgt at filePath into the SDK run path for appId; listener receives the result
     * code.
     */
    private fun releaseMini(filePath: String, appId: String, listener: ICallBack) {
        try {
            DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appId, filePath, listener)
        } catch (e: Exception) {

        }
    }

    /**
     * With no status or an empty file_path, it reports releaseDone with that status at once.
     * Otherwise it unpacks a finished package and reports the status only when the SDK returns
     * code 1 and the app then exists; any other outcome reports null. An unfinished download shows
     * a toast and reports nothing.
     */
    private fun releaseUni(status: FileUploadStatus?) {
        if (status == null || status.file_path == "") {
            mListener?.releaseDone(status)
            return
        }
        // Either 100 percent or the end-of-stream flag counts as finished, which covers downloads
        // without a known length.
        if (status.process == 100 || status.isComplete) {
            releaseMini(status.file_path, status.wgt_info?.appId ?: "") { code, _ ->
                if (code == 1) {
                    val existsApp =
                        DCUniMPSDK.getInstance().isExistsApp(status.wgt_info?.appId)
                    if (existsApp) {
                        status.run {
                            mListener?.releaseDone(this)
                        }
                    } else {
                        mListener?.releaseDone(null)
                    }
                } else {
                    mListener?.releaseDone(null)
                }
            }
        } else {
            ToastUtil.toast("文件缺失")
        }
    }


    data class MiniParams(
        var ProjectId: Int, var ProjectName: String
    )

    /**
     * Sends params, serialized to JSON, to the last opened mini-program as event trans2Mini;
     * nothing happens when none was opened. org.json.JSONObject throws JSONException when the
     * serialized text is not a JSON object.
     */
    @Throws(JSONException::class)
    fun appAction2Mini(event: String, params: Any) {
        unimp?.let {
            it.sendUniMPEvent("trans2Mini", org.json.JSONObject(toJson(params)))
        }
    }

    /**
     * Progress record shared between threads. process is a percent from 0 to 100, isComplete marks
     * the end of the stream, file_path is the local package path once downloaded, and
     * isShowLoading marks the entry of the app being opened.
     */
    data class FileUploadStatus(
        var file_name: String = "",
        var file_type: String = "",
        var file_path: String = "",
        var isComplete: Boolean = false,
        var process: Int = 0,
        var isShowLoading: Boolean = false,
        var wgt_info: WgtInfo? = null
    )


    /**
     * The SDK holds one event callback, so each call replaces the previous one.
     */
    fun setListener(listener: IOnUniMPEventCallBack) {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(listener)
    }

    /**
     * Handles events from the mini-program. Type /Terminus/Future/Auth/Req with fastjson params
     * carrying appId starts miniAuthLogin on the pool, and params that are not a fastjson
     * JSONObject get a 400 reply with the exception message. Every other type gets a 400 reply at
     * once.
     */
    private fun afterStart() {
        setListener { msg, type, params, callback ->
            "$params"
            if (type == "/Terminus/Future/Auth/Req") {
                try {
                    val json = params as JSONObject
                    val appId = json.getString("appId")
                    cachedThreadPool.execute(miniAuthLogin(appId, callback))
                } catch (e: Exception) {
                    callback.invoke(toJson(AuthResult(400, null, e.message.toString())))
                }
            } else {
                callback.invoke(toJson(AuthResult(400, null, "回调完成, 可用于业务事件")))
            }
        }
    }


    /**
     * Set by openUniWithAppId and returned to the mini-program in a successful auth reply.
     */
    var userInfo: UserInfo? = null

    /**
     * Posts appId to the auth endpoint and answers the JS callback with an AuthResult as JSON
     * text. Success gives 200 with userInfo and the server code as Message, where a null code
     * becomes an empty string; failure gives 400.
     */
    private fun miniAuthLogin(
        appId: String,
        callback: DCUniMPJSCallback
    ) = Runnable {
        doRequest<MiniBack> {
            onCall {
                TSLAPI.miniAuthLogin(jsonBodyOf("appId" to appId))
            }
            onSuccess { data, _ ->
                callback.invoke(
                    toJson(AuthResult(200, userInfo, data?.code.orEmpty()))
                )
            }
            onFail {
                callback.invoke(
                    toJson(
                        AuthResult(
                            400, null,
                            "授权失败, 请重试"
                        )
                    )
                )
            }
        }
    }


    /**
     * Opens the mini-program when the SDK already has the requested version installed, and returns
     * true. Otherwise it starts or reports a download and returns false, so the caller opens again
     * after releaseDone. The version matches either through a complete download status with the
     * same versionName or, with no status, through the name the SDK reports.
     */
    fun openUniWithAppId(
        wgt_info: WgtInfo,
        userInfo: UserInfo,
        activity: FragmentActivity,
        params: Any?,
        redirectPath: String? = null,
        splashView: Class<IDCUniMPAppSplashView>? = null,
        listener: MiniListener? = null
    ): Boolean {
        // These shared slots are overwritten on every call, including with a null listener.
        mWeak = WeakReference(activity)
        this.userInfo = userInfo
        mListener = listener
        var appVersionInfo: org.json.JSONObject? = null
        var wgtVersionInfo: String?

        if (DCUniMPSDK.getInstance().isExistsApp(wgt_info.appId)) {
            val status_list = ArrayList<FileUploadStatus>()
            files_status.forEach {
                // Only entries for this appId are flagged isShowLoading; all others are cleared.
                it.isShowLoading = it.wgt_info?.appId == wgt_info.appId
                if (it.wgt_info?.appId == wgt_info.appId) {
                    status_list.add(it)
                }
            }
            appVersionInfo =
                DCUniMPSDK.getInstance().getAppVersionInfo(wgt_info.appId)
            wgtVersionInfo = appVersionInfo?.getString("name")
            // Example: a complete status for 1.0.2 with 1.0.2 requested opens the app. With no
            // status, an SDK name of 1.0.1 against 1.0.2 goes to delete-and-download. An existing
            // status that is not complete goes there too.
            if ((status_list.isNotEmpty()
                        && status_list.first().isComplete
                        && status_list.first().wgt_info?.versionName == wgt_info.versionName)
                || (status_list.isEmpty() && wgtVersionInfo == wgt_info.versionName)) {
                try {
                    // Opening is posted to the UI thread, so this method can return true before
                    // the open happens, while unimp still holds the previous handle.
                    mWeak?.get()?.runOnUiThread {
                        var redirectPaths = ""

                        when (redirectPath) {
                            null -> {
                                val unimpTemp = DCUniMPSDK.getInstance().openUniMP(
                                    mWeak?.get(), wgt_info.appId,
                                    UniMPOpenConfiguration().apply {
                                        splashClass = splashView ?: UniAppLoadingView::class.java
                                        extraData = org.json.JSONObject(toJson(params))
                                    })
                                unimp = unimpTemp
                            }
                            "uniapp://", "uniapp://${wgt_info.appId}",
                            "uniapp://${wgt_info.appId}/", "uniapp://${wgt_info.appId}//"
                            -> {
                                mWeak?.get()?.runOnUiThread {
                                    ToastUtil.toast("此功能尚未开放")
                                }
                            }
                            else -> {
                                try {
                                    redirectPaths = Uri.parse(redirectPath).path +
                                            redirectPath.split(Uri.parse(redirectPath)?.path.orEmpty())
                                                .last()
                                } catch (e: Exception) {

                                }
                                val unimpTemp = DCUniMPSDK.getInstance().openUniMP(
                                    mWeak?.get(), wgt_info.appId,
                                    UniMPOpenConfiguration().apply {
                                        splashClass = splashView ?: UniAppLoadingView::class.java
                                        extraData = org.json.JSONObject(toJson(params))
                                        path = redirectPaths
                                    })
                                unimp = unimpTemp
                            }
                        }
                        // Tracks the handle so closeAllMiniApp and deleteMiniApp can find it.
                        addMiniApp(unimp)
                    }

                } catch (e: Exception) {
                    "打开失败" + e
                }
                // The auth handler is installed on every successful open, replacing any callback
                // set through setListener.
                afterStart()
                return true
            } else {
                // The installed copy and its cached package are removed before the requested
                // version is downloaded.
                mWeak?.get()?.let {
                    deleteMiniApp(it, wgt_info.appId)
                }
                mWeak?.get()?.let {
                    downLoadMini(wgt_info, it, mListener)
                }
                return false
            }
        } else {
            // Not installed yet: a status at 0 percent restarts its download, a status already in
            // progress only reports itself, and with no status a first download starts after the
            // permission check.
            val status_list = ArrayList<FileUploadStatus>()
            files_status.forEach {
                it.isShowLoading = it.wgt_info?.appId == wgt_info.appId
                if (it.wgt_info?.appId == wgt_info.appId) {
                    status_list.add(it)
                }
            }
            if (status_list.isNotEmpty()) {
                if (status_list.first().process == 0) {
                    downLoadMini(
                        status_list.first().wgt_info!!,
                        activity, mListener
                    )
                } else {
                    mListener?.miniProgress(
                        getTarFileStatus(status_list.first().wgt_info?.appId ?: "")
                    )
                }
            } else {
                // Only a BaseActivity starts a first download here; other activities get false and
                // nothing happens.
                if (activity is BaseActivity) {
                    if (!PermissionUtils.isGranted(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        activity.showConfirmDialog(
                            "存储权限用于下载小程序",
                            "权限申请"
                        ) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                0
                            )
                        }
                        return false
                    }
                    downLoadMini(wgt_info, activity, mListener)
                }
            }
            return false
        }
    }

    /**
     * Describes a package to fetch and open. The Parcel constructor must read fields in exactly
     * the order writeToParcel writes them. A null string comes back as the text null through
     * toString, except link, which stays null.
     */
    data class WgtInfo(
        val appId: String, val url: String,
        val versionCode: Int,
        val versionName: String,
        var projectId: Int,
        var link: String? = null,
        var status: Boolean = false,
        var uuid: String = "0",
        var iconUrl: String = ""
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(), parcel.readInt(),
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString().toString(),
            parcel.readString().toString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(appId)
            parcel.writeString(url)
            parcel.writeInt(versionCode)
            parcel.writeString(versionName)
            parcel.writeInt(projectId)
            parcel.writeString(link)
            parcel.writeByte(if (status) 1 else 0)
            parcel.writeString(uuid)
            parcel.writeString(iconUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WgtInfo> {
            override fun createFromParcel(parcel: Parcel): WgtInfo {
                return WgtInfo(parcel)
            }

            override fun newArray(size: Int): Array<WgtInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Same Parcel rule: five strings are read in write order, and a null comes back as the text
     * null.
     */
    data class UserInfo(
        var NickName: String,
        var ProjectId: String,
        var ProjectName: String,
        var UserPhone: String,
        var UserToken: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(), parcel.readString().toString(), parcel.readString().toString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(NickName)
            parcel.writeString(ProjectId)
            parcel.writeString(ProjectName)
            parcel.writeString(UserPhone)
            parcel.writeString(UserToken)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                return UserInfo(parcel)
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reply sent to the mini-program as JSON. Code is 200 or 400, and Data is set only on auth
     * success.
     */
    data class AuthResult(
        val Code: Int, val Data: UserInfo?,
        val Message: String
    )

    /**
     * Auth response body; code is passed through as the reply's Message.
     */
    data class MiniBack(val code: String, val state: String?)
}
