/*
 * Drives the in-app update flow. checkVersion fetches the latest TVersion and hands it, or null,
 * to a callback. showVersionConfirm stores the activity in activityRef and shows a non-cancelable
 * dialog whose main button calls download. download either installs an APK already in the external
 * cache, or starts DownloadManager with the stored activity. When a download completes, its
 * listener records the version in ConfigPref so a later call can install the cached file straight
 * away.
 */
package com.garneto.main.data.ktdomain

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garneto.main.APP
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.utils.BaseDialog
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.listener.OnDownloadListenerAdapter
import com.azhon.appupdate.manager.DownloadManager
import com.azhon.appupdate.utils.ApkUtil
import java.io.File
import java.lang.ref.WeakReference

object TVersionUtil {

    /**
     * Written by showVersionConfirm and read by download. It is weak so this singleton does not
     * keep the activity alive.
     */
    private var activityRef: WeakReference<FragmentActivity>? = null

    /**
     * Compares two dotted version names part by part as numbers, so "1.10.0" is above "1.9.0".
     */
    fun compareVersion(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            // Only leading digits count, and a missing or non-numeric part reads as 0. So "1.2"
            // equals "1.2.0", and "1.10.0" against "1.9.0" gives 10 against 9, which is positive.
            val p = x.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            val q = y.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            // The first part that differs decides the sign of the result.
            if (p != q) return p.compareTo(q)
        }
        return 0
    }

    /**
     * download: 下载apk，安装
     */
    fun download(version: TVersion, listener: UpdateConfiguration? = null) {
        // The version number is part of the file name, so each version gets its own file in the
        // cache directory.
        val apkName = "garneToV${version.versionNumber}.apk"

        val filePath = "${APP.externalCacheDir?.path}/${apkName}"
        val file = File(filePath)
        // An existing file is installed without downloading only if its version was recorded by a
        // finished download. Otherwise it is fetched again.
        if (file.exists() && ConfigPref.downloadVersion() == version.versionNumber) {
            ApkUtil.installApk(APP, APP.packageName + ".fileProvider", file)
        } else {
            // Uses whatever activity showVersionConfirm last stored, which may have been collected
            // since.
            val downloader = DownloadManager.getInstance(activityRef?.get())
            downloader.setApkName(apkName)
            downloader.setApkUrl(version.appAddress)
            downloader.setDownloadPath(file.parent)
            // The optional configuration carries the listener that records the finished version
            // and reports errors.
            listener?.let { downloader.setConfiguration(it) }
            downloader.setSmallIcon(R.mipmap.ic_launcher)
            downloader.download()
        }
    }

    /**
     * checkVersion: 检查版本
     */
    fun checkVersion(action: (TVersion?) -> Unit) {
        doRequest<TVersion> {
            onCall { TSLAPI.version() }
            // Failure and no network both pass null, so the caller cannot tell those cases from a
            // missing result.
            onSuccess { r, e -> action(r) }
            onFail { action(null) }
            onNoNet { action(null) }
        }
    }

    /**
     * showVersionConfirm: 版本更新提醒框
     */
    fun showVersionConfirm(app: FragmentActivity, v: TVersion) {

        // Must be set before the dialog shows, because both show below and download read it.
        activityRef = WeakReference(app)
        // A shared dialog instance, configured through its layout and handleView before show is
        // called.
        val dialog = BaseDialog.instance

        dialog.resourceLayoutId = R.layout.version_dialog

        dialog.handleView = object : BaseDialog.HandleView {
            override fun handle(view: View) {
                val bg: ImageView = view.findViewById(R.id.version_bg)
                bg.setImageUrl(v.backgroundAddress, placeHolderId = R.drawable.version_bg)

                val title: TextView = view.findViewById(R.id.version_title)
                title.text = "发现新版本V${v.versionNumber}"

                val dec: TextView = view.findViewById(R.id.description)
                dec.text = v.description.toString()

                val bar: ProgressBar = view.findViewById(R.id.progress_bar)
                //更新按钮，compulsoryType：0 可跳过，1 下次提醒，2 强制更新
                val mainBt: Button = view.findViewById(R.id.update_bt)
                mainBt.setDebounceClickListener {
                    // Types 0 and 1 close the dialog and download in the background. Type 2 keeps
                    // the dialog open and shows progress in the bar.
                    if (v.compulsoryType != 2) {
                        dialog?.dismiss()

                        download(v, UpdateConfiguration().apply {
                            setOnDownloadListener(object : OnDownloadListenerAdapter() {
                                override fun done(apk: File?) {
                                    super.done(apk)
                                    v.versionNumber?.let {
                                        // Recording the version here is what lets the next
                                        // download call skip straight to installing.
                                        ConfigPref.downloadVersion(it)
                                    }
                                }

                                override fun error(e: Exception?) {
                                    super.error(e)
                                    ToastUtil.toast("下载失败")
                                }
                            })
                        })


                    } else {
                        it.background = null
                        download(v, UpdateConfiguration().apply {
                            setOnDownloadListener(object : OnDownloadListenerAdapter() {
                                override fun done(apk: File?) {
                                    super.done(apk)
                                    v.versionNumber?.let {
                                        ConfigPref.downloadVersion(it)
                                    }
                                }

                                override fun downloading(max: Int, progress: Int) {
                                    super.downloading(max, progress)
                                    // Converts the byte counts to a percentage, e.g. 512 of 2048
                                    // gives 25.
                                    bar.progress = (progress.toDouble() / max * 100).toInt()
                                }


                                override fun error(e: Exception?) {
                                    super.error(e)
                                    ToastUtil.toast("下载失败")
                                }
                            })
                        })
                    }

                }


                //次要按钮
                val nextBt: TextView = view.findViewById(R.id.next_bt)
                // The label depends on the type. Type 2 or any unknown type hides the button and
                // gets an empty label.
                val str = when (v.compulsoryType) {
                    1 -> {
                        "下次提醒"
                    }
                    0 -> {
                        "跳过此版本"
                    }
                    else -> {
                        nextBt.visibility = View.GONE
                        ""
                    }

                }
                nextBt.text = str

                //当前版本低于最低版本时强制更新，隐藏次要按钮
                val version = SystemUtil.version(app)
                // If the installed version is unknown, the result is 0 and the button stays
                // visible. A null minimum compares as "", which reads as 0. For example, installed
                // "1.2.0" against minimum "1.3" is negative, so the button is hidden.
                val compareTo =
                    version?.let { compareVersion(it, v.minimumVersionNumber ?: "") } ?: 0
                if (compareTo < 0) nextBt.visibility =
                    View.GONE

                nextBt.setDebounceClickListener {
                    // Type 0 records this version as skipped. Type 1 only calls
                    // ConfigPref.hasVersion. Both then close the dialog.
                    if (v.compulsoryType == 0) {
                        //从本次不再提醒的版本之后，不再提醒
                        v.versionNumber?.let { it1 -> ConfigPref.hasSkip(it1) }

                    } else if (v.compulsoryType == 1) {
                        //不再提醒的版本之后，告诉我
                        ConfigPref.hasVersion()
                    }
                    dialog?.dismiss()

                }
            }

        }
        // The dialog cannot be cancelled, so it closes only through its buttons.
        dialog.isCancelable = false
        // The dialog is shown only while the stored activity is still reachable.
        activityRef?.get()?.apply {
            dialog.show(supportFragmentManager, "version_dialog")
        }

    }

}
