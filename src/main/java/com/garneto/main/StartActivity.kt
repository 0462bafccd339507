/*
 * Runs the launch screen. A preference is read off the main thread to choose between playing the
 * start-frame animation and going straight to the privacy consent step; when the animation stops,
 * it leads to that same step. The consent step does one of two things. If no consent is recorded,
 * it shows a non-cancelable dialog with bold, tappable policy text. If consent is recorded, it
 * initialises TSLCore synchronously and routes onward. Routing chooses home, re-login or
 * home-after-marking-shown from the login state, then finishes this activity.
 */
package com.garneto.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garneto.main.app.LoginCommon
import com.garneto.main.app.init.TSLCore
import com.garneto.main.common.autosize.AutoSizeConfig
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.TextViewSuffixWrapper
import com.garneto.main.common.utils.TimeMachine
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.service.UpdateService
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginActivity
import com.garneto.main.ui.login.ReLoginActivity
import com.garneto.main.ui.mine.settings.AboutFragment
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.TSLStartFrameImageView
import utils.res.color.compat.ColorCompat
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry screen that owns the splash animation, the consent dialog and the first routing decision;
 * every path out of it opens another activity.
 */
class StartActivity : BaseActivity() {

    override fun getAutoSizeConfig(): AutoSizeConfig =
        AutoSizeConfig(0)

    /**
     * Makes the status bar transparent as a side effect of being asked for the layout, then
     * returns the start layout.
     */
    override fun getLayoutResID(): Int? {
        StatusBarUtil.setTransparent(this)
        return R.layout.activity_start
    }

    override fun init() {
        // Launched in lifecycleScope so the work is dropped if the activity is destroyed; the
        // preference is read on IO, and the branch resumes on Main because both branches touch
        // views.
        lifecycleScope.launch(Dispatchers.Main) {
            val hasShown = withContext(Dispatchers.IO) {
                ConfigPref.hasShowStartAnim()
            }
            if (!hasShown) {
                showStartAnim()
            } else {
                showPermissionDialog()
            }
        }
    }

    /**
     * Picks the next screen from login state. Logged in starts UpdateService and opens home.
     * Otherwise a nonzero lastLoginState sends the user to re-login, and zero marks ConfigPref as
     * shown before opening home.
     */
    private fun proceed() {
        if (LoginCommon.hasLoggedIn()) {
            //启动服务
            startService(Intent(this, UpdateService::class.java))
            HomeActivity.launch(this)
        } else {
            // Example: lastLoginState 0 means no earlier login to restore, so the user lands on
            // home; any other value, such as 1, opens ReLoginActivity instead.
            if (LoginCommon.lastLoginState != 0) {
                ReLoginActivity.launchStart(this)
            } else {
                ConfigPref.hasShown()
                HomeActivity.launch(this)
            }
        }
        // Finishing here means back from the next screen does not return to the splash.
        finishAfterTransition()
    }

    /**
     * Only forwards to proceed(); it is the call the already-consented path uses to leave this
     * screen.
     */
    private fun checkPermissions() {
        proceed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every gain of window focus, not only the first, so TimeMachine.end("launch") can
        // be called more than once per activity.
        if (hasFocus)
            TimeMachine.end("launch")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun showPermissionDialog() {
        // Status 0 or -1 shows the dialog, and only the agree button stores 1, which skips it. A
        // user who chose browse-only (-1) therefore sees the dialog again on every launch.
        if (LocalData.privacyStatus == 0 || LocalData.privacyStatus == -1) {
            with(BaseDialog.getInstance()) {
                setResourceLayoutId(R.layout.dialog_permission_alert)
                setHandleView(object : BaseDialog.HandleView {
                    override fun handle(view: View) {
                        val agree: Button = view.findViewById(R.id.agree_bt)
                        // Consent is saved before TSLCore and the mini app are initialised, so
                        // those two run only after agreement. This path opens LoginActivity
                        // directly and does not go through proceed().
                        agree.setOnClickListener {
                            LocalData.savePrivacyStatus(1)
                            TSLCore.init(application)
                            MiniAppUtils.initMiniApp(applicationContext)
                            dismiss()
                            LoginActivity.launch(this@StartActivity)
                        }
                        view.findViewById<TextView>(R.id.quit_app).setOnClickListener {
                            // Ends the whole process at once, with no navigation or cleanup in
                            // this activity.
                            System.exit(0)
                        }
                        view.findViewById<TextView>(R.id.reject_bt)
                            .setOnClickListener {
                                // The button's own label holds the dialog's stage. On the first
                                // tap the label is not yet "仅浏览", so the else branch rewrites the
                                // dialog. On the second tap the label matches, browse-only mode
                                // (-1) is stored and home opens.
                                if ((it as TextView).text == "仅浏览") {
                                    LocalData.savePrivacyStatus(-1)
                                    TSLCore.init(application)
                                    MiniAppUtils.initMiniApp(applicationContext)
                                    dismiss()
                                    HomeActivity.launch(this@StartActivity)
                                } else {
                                    // Second stage: the reject button becomes the browse-only
                                    // choice, agree becomes the full-feature choice, and the quit
                                    // option is revealed.
                                    view.findViewById<TextView>(R.id.reject_bt).text = "仅浏览"
                                    view.findViewById<Button>(R.id.agree_bt).text = "开启完整功能"
                                    view.findViewById<TextView>(R.id.quit_app).visibility = View.VISIBLE
                                    view.findViewById<TextView>(R.id.textView52).apply {
                                        // A link movement method is set before the spanned text is
                                        // assigned so that taps can reach the ClickableSpans added
                                        // below.
                                        movementMethod = TextViewSuffixWrapper.MyLinkedMovementMethod()
                                        text = SpannableStringBuilder(
                                            "如您不同意《星桥隐私政策》，我们为您提供了仅浏览的访问模式。访问模式下，您可浏览我们的产品与服务，但无法使用我们的完整功能。\n" +
                                                    "为了给您更优的用户体验，推荐您使用完整功能模式。如您点击“开启完整功能”，表示您已同意《星桥隐私政策》。"
                                        ).apply {
                                            // Each phrase is compiled as a pattern and searched in
                                            // the builder; every match is bolded. Only the two
                                            // bracketed titles have a when branch, so the first,
                                            // longer sentence gets bold alone while the titles
                                            // also become links.
                                            listOf(
                                                "如您点击“开启完整功能”，表示您已同意《星桥隐私政策》。",
                                                "《星桥隐私政策》",
                                                "《星桥用户注册服务协议》"
                                            ).forEach { policy ->
                                                val pattern = Pattern.compile(policy)
                                                pattern.matcher(this).apply {
                                                    // Loops over every occurrence rather than the first,
                                                    // so a title repeated in the text is styled and
                                                    // linked each time.
                                                    while (find()) {
                                                        val start = start()
                                                        val end = end()
                                                        setSpan(
                                                            StyleSpan(Typeface.BOLD),
                                                            start,
                                                            end,
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                        )
                                                        // Branches on the phrase that produced the match,
                                                        // not on the matched text, so each title is wired to
                                                        // its own page.
                                                        when (policy) {
                                                            "《星桥用户注册服务协议》" -> {
                                                                setSpan(
                                                                    object : ClickableSpan() {
                                                                        @SuppressLint("ResourceAsColor")
                                                                        override fun updateDrawState(ds: TextPaint) {
                                                                            super.updateDrawState(ds)
                                                                            // Overrides the default link look: no underline, and
                                                                            // the colour is taken from the tsl_blue_color
                                                                            // resource.
                                                                            ds.isUnderlineText = false
                                                                            ds.color =
                                                                                ColorCompat.getColor(R.color.tsl_blue_color)
                                                                        }

                                                                        override fun onClick(view: View) {
                                                                            // The registration agreement opens the LICENSE page
                                                                            // in the web view; the privacy title below opens
                                                                            // PRIVACY.
                                                                            GlobalWebViewActivity.launch(this@StartActivity,
                                                                                AboutFragment.LICENSE)
                                                                        }
                                                                    },
                                                                    start,
                                                                    end,
                                                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                )
                                                            }
                                                            "《星桥隐私政策》" -> {
                                                                setSpan(
                                                                    object : ClickableSpan() {
                                                                        @SuppressLint("ResourceAsColor")
                                                                        override fun updateDrawState(ds: TextPaint) {
                                                                            super.updateDrawState(ds)
                                                                            ds.isUnderlineText = false
                                                                            ds.color =
                                                                                ColorCompat.getColor(R.color.tsl_blue_color)
                                                                        }

                                                                        override fun onClick(view: View) {
                                                                            GlobalWebViewActivity.launch(this@StartActivity,
                                                                                AboutFragment.PRIVACY)
                                                                        }
                                                                    },
                                                                    start,
                                                                    end,
                                                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        // First-stage text, shown when the dialog opens. The second-stage branch
                        // above replaces it only after the first reject tap.
                        view.findViewById<TextView>(R.id.textView52).apply {
                            movementMethod = TextViewSuffixWrapper.MyLinkedMovementMethod()
                            text = SpannableStringBuilder(
                                "亲爱的用户，欢迎使用星桥App！\n" +
                                        "我们依据法律制定了《星桥用户注册服务协议》《星桥隐私政策》，请您在使用我们的产品前仔细阅读并充分理解相关条款，以了解您的权利。\n" +
                                        "※星桥App主要用于为用户提供钥匙包、访客预约、访客邀请等智慧物业助手功能。\n" +
                                        "※我们严格遵循最小必要原则，在法律规定的必要信息范围内及与实现业务相关联的个人信息范围内处理个人信息。您可以通过《星桥隐私政策》了解我们处理您个人信息的情况，以及您所享有的相关权利。如您是未成年人，请您和您的监护人仔细阅读该隐私政策，并在征得您的监护人授权同意的前提下使用我们的服务或向我们提供个人信息。\n" +
                                        "※您同意《星桥隐私政策》仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。\n" +
                                        "※设备权限不会默认开启。您在使用具体业务功能时，我们会弹窗申请相关设备权限，征得您的同意后开启；权限开启后，您可随时关闭权限；您不同意开启权限，将不会影响其他非相关业务功能的正常使用。\n" +
                                        "您已阅读并同意以上内容的请点击“同意”后进入完整功能。"
                            ).apply {
                                // Example: "《星桥隐私政策》" occurs three times in the welcome text:
                                // after the agreement title, in "您可以通过…" and in "※您同意…". Each of
                                // the three gets bold plus a PRIVACY link. The longer sentences
                                // listed first are bolded over the same ranges, so spans overlap
                                // there.
                                listOf(
                                    "※星桥App主要用于为用户提供钥匙包、访客预约、访客邀请等智慧物业助手功能。",
                                    "您可以通过《星桥隐私政策》了解我们处理您个人信息的情况，以及您所享有的相关权利。如您是未成年人，请您和您的监护人仔细阅读该隐私政策，并在征得您的监护人授权同意的前提下使用我们的服务或向我们提供个人信息",
                                    "※您同意《星桥隐私政策》仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。",
                                    "※设备权限不会默认开启。您在使用具体业务功能时，我们会弹窗申请相关设备权限，征得您的同意后开启；权限开启后，您可随时关闭权限；您不同意开启权限，将不会影响其他非相关业务功能的正常使用。",
                                    "《星桥隐私政策》",
                                    "《星桥用户注册服务协议》"
                                ).forEach { policy ->
                                    val pattern = Pattern.compile(policy)
                                    pattern.matcher(this).apply {
                                        while (find()) {
                                            val start = start()
                                            val end = end()
                                            // Bold is applied to every match before the when, so
                                            // both listed sentences and titles are emphasised even
                                            // where no link is attached.
                                            setSpan(
                                                StyleSpan(Typeface.BOLD),
                                                start,
                                                end,
                                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                            )
                                            when (policy) {
                                                "《星桥用户注册服务协议》" -> {
                                                    // Same link styling and target as in the
                                                    // second-stage text, repeated for the first-stage
                                                    // builder.
                                                    setSpan(
                                                        object : ClickableSpan() {
                                                            @SuppressLint("ResourceAsColor")
                                                            override fun updateDrawState(ds: TextPaint) {
                                                                super.updateDrawState(ds)
                                                                ds.isUnderlineText = false
                                                                ds.color =
                                                                    ColorCompat.getColor(R.color.tsl_blue_color)
                                                            }

                                                            override fun onClick(view: View) {
                                                                GlobalWebViewActivity.launch(this@StartActivity,
                                                                    AboutFragment.LICENSE)
                                                            }
                                                        },
                                                        start,
                                                        end,
                                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                }
                                                "《星桥隐私政策》" -> {
                                                    setSpan(
                                                        object : ClickableSpan() {
                                                            @SuppressLint("ResourceAsColor")
                                                            override fun updateDrawState(ds: TextPaint) {
                                                                super.updateDrawState(ds)
                                                                ds.isUnderlineText = false
                                                                ds.color =
                                                                    ColorCompat.getColor(R.color.tsl_blue_color)
                                                            }

                                                            override fun onClick(view: View) {
                                                                GlobalWebViewActivity.launch(this@StartActivity,
                                                                    AboutFragment.PRIVACY)
                                                            }
                                                        },
                                                        start,
                                                        end,
                                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                // Without cancel, back and outside taps do nothing, so the user must pick agree,
                // reject or quit.
                setCancelable(false)
                // Shown through the fragment manager under the "permission" tag.
                show(supportFragmentManager, "permission")
            }
        } else {
            // proceed() reads the login state at once, so the works are waited for.
            TSLCore.init(application, wait = true)
            // Only this branch routes through proceed(); the dialog buttons open their own
            // screens.
            checkPermissions()
        }
    }

    private fun showStartAnim() {
        // The inflate listener is registered before inflate() because inflation calls it
        // synchronously. A ViewStub can be inflated only once, so this method runs once per
        // init().
        findViewById<ViewStub>(R.id.startAnimationVs).setOnInflateListener { _, view ->
            with(view.findViewById<TSLStartFrameImageView>(R.id.animView)) {
                // When the animation stops, the consent step starts, so a first-time user sees the
                // animation before the dialog.
                setOnAnimationStopLisenter {
                    showPermissionDialog()
                }
                start()
            }
        }
        // Looked up again by id just before inflating; after inflation the stub is replaced by its
        // layout.
        findViewById<ViewStub>(R.id.startAnimationVs).inflate()
    }
}
