/*
 * Shows one notice in detail. The screen is started with an Int id extra, asks the view model for
 * the notice, and fills the header views from a successful reply. The notice body is drawn as rich
 * text, and each tapped link either becomes a file download or opens in the in-app web view. Like
 * taps and downloads also go through the view model, and their LiveData observers update the like
 * icon and count or open the finished file. The noticeDetail field stays null until a load
 * succeeds, and like taps read it.
 */
package com.garneto.main.ui.home.project

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.PermissionUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.utils.Md5Utils
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.setRichText
import com.garneto.main.common.ktx.tip
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.project.NoticeDetail
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.widget.StatusBarUtil

import java.io.File

class NoticeDetailActivity:BaseActivity() {
    companion object{
        val NOTICE_ID = "NOTICE_ID"
        /**
         * Stores the id under NOTICE_ID; init reads it back and falls back to 0 when the extra is
         * missing.
         */
        fun launcher(context: Context, id: Int) {
            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra(NOTICE_ID, id)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: NoticeDetailViewModel
    private var noticeDetail: NoticeDetail? = null
    /**
     * Matched against the text after a link's last dot, and the match is case-sensitive:
     * "a/report.pdf" gives "pdf" and matches, but "report.PDF" does not.
     */
    private val fileTypeList = listOf("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub")

    override fun getLayoutResID(): Int? {
        StatusBarUtil.setAndroidNativeLightStatusBar(this,true)
        return R.layout.activity_notice_detail
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(NoticeDetailViewModel::class.java)
        "QbSdk.isTbsCoreInited()${QbSdk.isTbsCoreInited()}"
        "QbSdk.isNeedInitX5FirstTime()${QbSdk.isNeedInitX5FirstTime()}"
        // The loading indicator stays up until the noticeDetail observer receives its first
        // emission.
        showLoading()
        findViewById<TextView>(R.id.tvMiddle).text = "详情"
        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }
        val id = intent.getIntExtra(NOTICE_ID, 0)

        findViewById<TextView>(R.id.tvPrise).setOnClickListener {
            // Before a notice has loaded, this is null and the tap does nothing.
            noticeDetail?.apply {
                val likeStatus = when(this.likeStatus){
                    1 -> true
                    else -> false
                }
                val id = this.id
                // The !! throws if the loaded notice has no id.
                viewModel.like(id!!)
            }
        }
        // Only code 200 replies update the view. A response likeStatus of 1 selects the agreed
        // icon, and any other value selects the plain one.
        viewModel.like.observe(this) {
            if (it != null) {
                if (it.code == 200) {
                    noticeDetail!!.likeNum = (it.data as LikeResponse?)?.likeStatus
                    if ((it.data as LikeResponse?)?.likeStatus == 1) {
                        findViewById<TextView>(R.id.tvPrise).setCompoundDrawables(
                            getDrawable(
                                R.drawable.icon_agreed
                            )?.apply {
                                // setCompoundDrawables draws nothing unless the drawable has
                                // bounds, so the bounds are set to its intrinsic minimum size.
                                setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                            },
                            null,
                            null,
                            null
                        )
                    } else {
                        findViewById<TextView>(R.id.tvPrise).setCompoundDrawables(
                            getDrawable(
                                R.drawable.icon_agree
                            )?.apply {
                                setBounds(0, 0, this.minimumWidth, this.minimumHeight)
                            },
                            null,
                            null,
                            null
                        )
                    }
                    findViewById<TextView>(R.id.tvPrise).text = (it.data as LikeResponse?)?.likeNum.toString()
                }
            }
        }
        viewModel.noticeDetail.observe(this) {
            // Runs on every emission, failed ones included, so the spinner never stays up after a
            // reply arrives.
            hideLoading()
            if (it != null) {
                if (it.code == 200) {
                    val notice = it.data as NoticeDetail?
                    this.noticeDetail = notice
                    // The !! throws if a 200 reply carries no data.
                    findViewById<TextView>(R.id.tvReadNum).text = notice!!.viewNum.toString()
                    findViewById<TextView>(R.id.tvPrise).text = notice.likeNum.toString()
                    findViewById<TextView>(R.id.tvProjectName).text = notice.projectName
                    findViewById<TextView>(R.id.tvDate).text =
                        notice.publishTime?.replace(":", ".")
                    findViewById<TextView>(R.id.tvTitle).text = notice.title
                    // Links to documents are downloaded and opened locally, others go to the web view
                    findViewById<TextView>(R.id.tvRichText).setRichText(notice.content!!, { s ->
                        s!!.split(".").run {
                            if (fileTypeList.contains(this[this.size-1])) {
                                // Permission is asked on every document tap, and a denial only
                                // shows a toast.
                                PermissionUtils.permission("STORAGE").apply {
                                    this.callback(object :PermissionUtils.SimpleCallback{
                                        override fun onDenied() {
                                            ToastUtil.toast("没有权限")
                                        }

                                        override fun onGranted() {
                                            showLoading("文件下载中")
                                            // The file is saved under the cache path's file folder
                                            // and named by the MD5 of the whole URL plus the
                                            // extension, so the same link always maps to the same
                                            // file name.
                                            viewModel.downFile(s, "${MiniAppUtils.getCachePath(applicationContext)}/file/", "${Md5Utils.getMD5(s)}.${this@run[this@run.size - 1]}")
                                        }
                                    })
                                }.request()
                            } else {
                                GlobalWebViewActivity.launch(this@NoticeDetailActivity, s)
                            }
                        }
                        false
                    })

                }
            }

        }
        // The like and detail observers are already registered before the load request is sent.
        viewModel.noticeDetail(id)
        viewModel.downFile.observe(this) {
            // A progress of 100 marks a finished download; only then is the loading indicator
            // hidden.
            if (it?.progress == 100)
                hideLoading()
            it?.apply {
                // The file is opened only when the download has finished and a path is present.
                if (path != null && this.progress == 100) {
                    openFile(path)
                }
            }
        }
    }

    private fun openFile(path: String) {
        var bars = HashMap<String, String>()
        bars["style"] = "1"
        bars["local"] = "true"
        bars["memuData"] = ""

        val file = File(path)
        if (file.exists()) {
            // FileProvider needs a provider registered under this package-name-plus-".provider"
            // authority, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
            val install = Intent(Intent.ACTION_VIEW).apply {
                // Grants the receiving app read access to the content URI.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // The wildcard type lets any app that claims to view files appear in the chooser.
                setDataAndType(uri, "*/*")
            }
            val dest = Intent.createChooser(install, "打开")
            // 如果手机没有安装文件浏览器,会有提示
            val list2 = install.resolveActivity(packageManager)
            if (list2 != null) {
                startActivity(dest)
            } else {
                tip("未找到可用的应用程序来打开文件")
            }
        } else {
            // Reached when the downloaded path no longer points to an existing file.
            tip("文件不存在")
        }
    }
}
