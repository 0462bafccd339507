/*
 * Hosts the app's three bottom-bar tabs (home, project, mine) and swaps them into one content
 * container, tagging each fragment so an existing instance is reused. init runs the startup
 * sequence: it creates the ReHomeViewModel, shows the first-run guide, shows the first tab,
 * forwards a pending notification extra, and registers Bluetooth and push listeners. Those
 * listeners push state back into the view model. Observers on the view model then open the
 * key-binding list and show a privacy dialog when the stored agreed version differs from the
 * server's. Back presses need a double tap within two seconds.
 */
package com.garneto.main.ui

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.common.ktx.TextViewSuffixWrapper
import com.garneto.main.common.ktx.findAllCharIndex
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TimeMachine
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.home.aifrags.KeysBindListFragment
import com.garneto.main.ui.home.aifrags.main.MainFragment
import com.garneto.main.ui.home.project.ProjectFragment
import com.garneto.main.ui.mine.MineFragment
import com.garneto.main.ui.mine.settings.AboutFragment
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.BottomBar
import com.garneto.main.widget.StatusBarUtil
import com.blankj.utilcode.util.ColorUtils
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class HomeActivity : BaseActivity() {
    companion object {
        const val ACTION_HOME = 0
        const val ACTION_PROJECT = 1
        const val ACTION_MINE = 2

        /**
         * Reads any saved notification JSON from UserPref and parses it into a
         * MessageResponse.Extra under the "extra" key, which init later reads back and hands to
         * TSLPushManager.dealNotify; flag, when given, replaces the intent flags entirely.
         */
        fun launch(context: Context, flag: Int? = null) {
            val intent = Intent(context, HomeActivity::class.java)
            UserPref.notificationExtra?.let {
                val type =
                    object : TypeToken<MessageResponse.Extra>() {}.type
                intent.putExtra("extra", MoshiUtil.MOSHI.adapter<MessageResponse.Extra>(type).fromJson(it))
            }
            flag?.let {
                intent.flags = it
            }
            context.startActivity(intent)
        }
    }

    private var mExitTime: Long = 0

    private val tagPrefix = "home.fragment"

    /**
     * Builds the fragment tag from the action constant, e.g. ACTION_MINE (2) gives
     * "home.fragment2", so each tab's fragment can be found again by findFragmentByTag.
     */
    private fun tagOf(action: Int) = "$tagPrefix$action"

    /**
     * Reuses a fragment the manager already holds under this tab's tag, as after recreation, and
     * only otherwise creates a new one, so the same tab never gets two instances.
     */
    private val homeFragment by lazy {
        supportFragmentManager.findFragmentByTag(
            tagOf(
                ACTION_HOME
            )
        ) as? MainFragment ?: MainFragment.newInstance()
    }

    private val mineFragment by lazy {
        supportFragmentManager.findFragmentByTag(
            tagOf(
                ACTION_MINE
            )
        ) as? MineFragment ?: MineFragment.newInstance()
    }

    private val projectFragment by lazy {
        supportFragmentManager.findFragmentByTag(
            tagOf(
                ACTION_PROJECT
            )
        ) as? ProjectFragment ?: ProjectFragment.getInstance()
    }

    /**
     * Keyed by the ACTION_* constants that the bottom bar reports; building the map reads all
     * three lazy fragment properties as soon as the activity instance is created.
     */
    private val fragmentMap = mapOf(
        ACTION_HOME to homeFragment,
        ACTION_PROJECT to projectFragment,
        ACTION_MINE to mineFragment
    )

    /**
     * The fragment currently shown, passed to replace so it can be swapped out; it stays null
     * until a tab is picked through the bottom bar.
     */
    var lastFragment: Fragment? = null

    override fun getLayoutResID(): Int {
        // Status bar styling is applied here because this is called while the activity builds its
        // layout, before any fragment is shown.
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_home
    }

    lateinit var viewModel: ReHomeViewModel

    private val contentId: Int
        get() = R.id.content

    val bleStateReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent!!.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            //10
                            BluetoothAdapter.STATE_OFF -> {
                                // The empty key list is passed as the denied action of
                                // actionWithBleChecked, so the list is cleared through that path
                                // rather than directly.
                                actionWithBleChecked(deniedAction = { viewModel.ai_keys.postValue(emptyList()) })
                            }
                            //13
                            BluetoothAdapter.STATE_TURNING_OFF -> {
                            }
                            //11
                            BluetoothAdapter.STATE_TURNING_ON -> {
                            }
                            //12
                            BluetoothAdapter.STATE_ON -> {
                                // Bluetooth has just come back on, so BLE is re-initialised and
                                // the cached key list is emptied to be rebuilt.
                                viewModel.initBle()
                                viewModel.ai_keys.postValue(emptyList())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addBroadcastReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        // The lifecycle observer pairs this registration with an unregister in onDestroy, so the
        // receiver does not outlive the activity.
        registerReceiver(bleStateReceiver, intentFilter)
        lifecycle.addObserver(object : SimpleLifecycleEventObserver() {
            override fun onDestroy() {
                super.onDestroy()
                unregisterReceiver(bleStateReceiver)
            }
        })
    }

    override fun init() {
        // Must come first: the Bluetooth receiver, push listener and observers below all read the
        // lateinit viewModel, and touching it before this assignment throws.
        viewModel = ViewModelProvider(this).get(ReHomeViewModel::class.java)
        // The guide dialog appears only when ConfigPref.showGuide() returns false.
        if (!ConfigPref.showGuide())
            showGuideImg()
        initViews()
        bindListeners()
        if (intent.hasExtra("extra")) {
            (intent.getParcelableExtra("extra") as MessageResponse.Extra?)?.let {
                TSLPushManager.dealNotify(applicationContext, it)
            }
        }
        addBroadcastReceiver()

        // On a push event, BLE is re-initialised only if the Bluetooth check passes, and the
        // project list is reloaded either way.
        TSLPushManager.addListener(this) {
            actionWithBleChecked {
                viewModel.initBle()
            }
            viewModel.getProjectList_2()
        }
        TimeMachine.end("launch")

        viewModel.unread_msg.observe(this) {

        }

        viewModel.bind_records.observe(this){
            val bundle = Bundle()
            // isBindType is true when records is null or empty, e.g. no records gives !(false) =
            // true, while three records give !(true) = false.
            bundle.putBoolean("isBindType",!(it?.records.isNullOrEmpty() == false))
            toFragment(KeysBindListFragment::class.java,bundle)
        }

        viewModel.privacy_update()
        viewModel.privacy_update.observe(this) {
            // The dialog shows only when the server's versionNumber differs from the version
            // stored in ConfigPref; confirming stores the new number, so the same version is not
            // asked again.
            if (it != null && it.versionNumber != ConfigPref.showPrivacyVersion()) {
                showUserPrivacyDialog(
                    "${it.description} 详细条款请您仔细阅《星河云APP隐私政策》。",
                    it.name ?: "温馨提示",
                    "同意",
                    "不同意", cancel = {
                        LoginCommon.logoutWithUpdate(this, true)
                    }) {
                    it.versionNumber?.let { number ->
                        ConfigPref.agreedPrivacyVersion(number)
                    }
                }
            }
        }

    }

    /**
     * Defaults to tab 2 (ACTION_MINE) and returns whatever lastFragment holds after
     * BottomBar.selectTab has run.
     */
    fun selectTab(tag: Int = 2): Fragment? {
        findViewById<BottomBar>(R.id.bottomBar).selectTab(tag)
        return lastFragment
    }

    private fun bindListeners() {
        findViewById<BottomBar>(R.id.bottomBar).onTabSelectedListener = { action ->
            fragmentMap[action]?.let {
                when (it) {
                    is ProjectFragment -> {
                        // The project tab is shown only when needLoginAction() returns false;
                        // otherwise lastFragment is left unchanged, so the previous tab stays
                        // current.
                        if (!needLoginAction()) {
                            replace(contentId, lastFragment, it, tagOf(action))
                            lastFragment = it
                        }
                    }
                    is MainFragment, is MineFragment -> {
                        replace(contentId, lastFragment, it, tagOf(action))
                        lastFragment = it
                    }
                }
            }
        }

    }

    private fun initViews() {
        // Shows the home tab under its tag; lastFragment is not set here, so the first tab switch
        // passes null as the fragment to replace.
        replaceFragment(contentId, homeFragment, tagOf(ACTION_HOME))
    }

    private fun setStatusBarWith(lastFragment: Fragment?, target: BaseFragment) {
        when (target) {
            is MainFragment -> {
                StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
            }
            is ProjectFragment, is MineFragment -> {
                StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
            }
        }
    }

    private fun showGuideImg() {
        BaseDialog.instance.apply guideDialog@{
            this.resourceLayoutId = R.layout.guide_splash
            this.handleView = object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<ImageView>(R.id.splash_guide).apply {
                        setDebounceClickListener {
                            // The ImageView tag records which tap this is. The first tap sets it,
                            // switches to the second guide image and marks the guide as seen; any
                            // later tap dismisses the dialog.
                            if (this.tag == null) {
                                this.tag = true
                                this.setImageResource(R.drawable.guide_splash_2)
                                ConfigPref.guided()
                            } else {
                                this@guideDialog.dismiss()
                            }
                        }
                    }
                }

            }
        }.show(supportFragmentManager, "guide_dialog")
    }

    /**
     * 版本更新隐私触发弹框
     */
    private fun showUserPrivacyDialog(
        content: String,
        title: String = "温馨提示",
        confirmText: String = "确定",
        cancelText: String = "取消",
        gravity: Int = Gravity.CENTER,
        cancel: () -> Unit = {},
        action: () -> Unit
    ) {
        BaseDialog.instance.apply confirmDialog@{
            this.resourceLayoutId = R.layout.dialog_confirm
            this.handleView = object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<TextView>(R.id.alert_title).text = title
                    view.findViewById<TextView>(R.id.alert_content).let {
                        val spannableString = SpannableString(content)
                        // 末尾13个字符中的书名号隐私政策部分（不含句号）
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {

                                GlobalWebViewActivity.launch(this@HomeActivity, AboutFragment.PRIVACY)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.isUnderlineText = false
                                ds.color = ColorUtils.getColor(R.color.tsl_blue_color)
                            }
                        }, content.length - 13, content.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Each index from findAllCharIndex is a span start. The bracketed privacy
                        // title here is 9 characters long, hence the end at it + 9.
                        content.findAllCharIndex("《星河云隐私政策》", 0).forEach {
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    GlobalWebViewActivity.launch(this@HomeActivity, AboutFragment.PRIVACY)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                    ds.color = ColorUtils.getColor(R.color.tsl_blue_color)
                                }
                            }, it, it + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The bracketed user-agreement title is 11 characters, so each match is
                        // covered from it to it + 11 and opens the LICENSE page.
                        content.findAllCharIndex("《星河云用户服务协议》", 0).forEach {
                            spannableString.setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    GlobalWebViewActivity.launch(this@HomeActivity, AboutFragment.LICENSE)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.isUnderlineText = false
                                    ds.color = ColorUtils.getColor(R.color.tsl_blue_color)
                                }
                            }, it, it + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // A link-aware movement method is required for the ClickableSpans to
                        // receive taps.
                        it.movementMethod = TextViewSuffixWrapper.MyLinkedMovementMethod()
                        it.text = spannableString
                        it.gravity = gravity
                        // The content view is hidden when content is empty, leaving only title and
                        // buttons.
                        it.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
                    }

                    view.findViewById<TextView>(R.id.confirm).apply {
                        // throttleFirst drops repeat taps within one second, so action runs only
                        // once per burst; the dialog is dismissed before the callback runs.
                        RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                            this@confirmDialog.dismiss()
                            action()
                        }
                    }

                    view.findViewById<TextView>(R.id.cancel).apply {
                        RxView.clicks(this).throttleFirst(1, TimeUnit.SECONDS).subscribe {
                            this@confirmDialog.dismiss()
                            cancel()
                        }
                    }.text = cancelText

                    // The confirm button is looked up again only to set its label; its click
                    // handling was attached above.
                    view.findViewById<TextView>(R.id.confirm).apply {
                        text = confirmText
                    }

                    view.invalidate()
                }
            }
        }.apply {
            // Non-cancelable, so back or an outside tap cannot close the dialog; the user must
            // agree (store the version) or disagree (log out).
            isCancelable = false
        }.show(supportFragmentManager, "confirm_privacy_update")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are also forwarded to the project fragment, whatever tab is showing.
        projectFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press records the time and shows a hint. For example, a press at t=10000
            // ms with mExitTime 0 gives a gap over 2000, so it toasts. A second press at 11500 ms
            // gives 1500, so the home screen opens instead of the activity finishing.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToastUtil.toast("再按一次退出程序")
                mExitTime = System.currentTimeMillis()
            } else {
                val intent = Intent()
                intent.action = Intent.ACTION_MAIN
                intent.addCategory(Intent.CATEGORY_HOME)
               startActivity(intent)
            }
            // Consuming every back press means the default back handling never runs for this key.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns "0" when the project list is null or empty. Otherwise it returns the first project's
     * appProId as text, falling back to "0" when that id or the first entry is null.
     */
    val projectId: String
        get() {
            return if (viewModel.projectList.value == null || viewModel.projectList.value.isNullOrEmpty()) {
                "0"
            } else {
                val list=viewModel.projectList.value
                var proId = 0
                if (list != null) {
                    proId = list.first()?.appProId ?: 0
                }
                proId.toString()
            }
        }
}
