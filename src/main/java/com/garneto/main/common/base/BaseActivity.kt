/*
 * Serves as the shared base for the app's activities, handling layout setup, loading and confirm
 * dialogs, a local "version" broadcast receiver and callback-based activity results. onCreate runs
 * in a fixed order: fullscreen layout flag, intent parsing, content view, loading dialog, the
 * subclass's init(), then receiver registration. startActivityForResult stores each callback in
 * callbackMap under a fresh request code, and onActivityResult looks it up by that code. onDestroy
 * unregisters the receiver, drops the loading dialog and clears every stored callback. toFragment
 * opens a fragment inside DefiniteFragmentActivity through the same callback path.
 */
package com.garneto.main.common.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.autosize.AutoSizeConfig
import com.garneto.main.common.ktx.TextViewSuffixWrapper
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.ui.login.LoginActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.LoadingDialog

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import rx.functions.Action1

@Suppress("SpellCheckingInspection", "MemberVisibilityCanBePrivate",
        "KDocUnresolvedReference",
        "MemberVisibilityCanBePrivate"
)
abstract class BaseActivity : AppCompatActivity(), SuperBaseMain {
    
    /**
     * Created in onCreate and set to null in onBackPressed and onDestroy; showLoading and
     * hideLoading do nothing while it is null.
     */
    private var loadingDialog: LoadingDialog? = null
    private var decorView: View? = null
    /**
     * Kept so that onDestroy can unregister the same instance that onCreate registered.
     */
    private var mReceiver: VersionReceiver? = null
    /** 是否已经为 statusBar 添加了高度 的 View.setPadding(0,height,0,0)
     */
    var hasAddStatusBarHeightPadding = false

    /**
     * 启动Activity的Code，默认从1009从开始
     */
    var codeRecord = 1009

    /**
     * 页面返回值回调，需要页面返回值才赋值
     */
    private val callbackMap: SparseArray<((Intent?) -> Unit)?> by lazy { SparseArray<((Intent?) -> Unit)?>() }

    /**
     * Returning null gives this activity no AutoSizeConfig of its own; subclasses may override it.
     */
    override fun getAutoSizeConfig(): AutoSizeConfig? {
        return null
    }

    // 允许控制返回值的 StartActivityForResult
    fun startActivityForResult(intent: Intent, callback: ((Intent?) -> Unit)?) {
        // Post-increment gives each call its own code: the first call uses 1009 and leaves
        // codeRecord at 1010 for the next.
        val requestCode = codeRecord++
        callbackMap.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }

    /**
     * A callback runs only for RESULT_OK. Cancelled results, or codes that were never registered,
     * are ignored. Entries are not removed after use; they stay until onDestroy clears the map.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        callbackMap[requestCode]?.invoke(data)
    }

    /**
     * With no fragment tagged "loading", the elvis returns through the normal back handling.
     * Otherwise back dismisses the loading dialog and keeps the page open. Because the field is
     * then set to null, later showLoading calls on this activity do nothing.
     */
    override fun onBackPressed() {
        // 当tag为loading的Fragment显示时，按下返回不finish页面。
        @Suppress("UNUSED_VARIABLE") val dialogFragment =
            supportFragmentManager.findFragmentByTag("loading") ?: return super.onBackPressed()
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        decorView = window.decorView
        // Lets content draw under the status bar; hasAddStatusBarHeightPadding records whether
        // padding has already been added to make up for it.
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN   // 内容延伸到状态栏区域
        // 解析动态启动参数
        parseIntentParams()

        // A subclass that returns true from onInjectCreate has set up its own view, so both
        // getContentView and getLayoutResID are skipped.
        if (!onInjectCreate(savedInstanceState)) {
            // 注入方法没注入才会采用 contentView , layoutResID
            var hasContentView = false
            getContentView()?.let {
                setContentView(it)
                hasContentView = true
            }
            // 设置了 contentView 就不再使用 layoutResID
            if (!hasContentView){
                // Reached only when getContentView returned null; a null layout id here leaves the
                // activity with no content view.
                getLayoutResID()?.let { setContentView(it) }
            }
        }

        // Created after the content view but before init(), so subclasses can call showLoading
        // from init().
        this.loadingDialog = LoadingDialog(R.layout.alert_dialog)

        // Runs after the content view is set, so views looked up inside init() already exist.
        init()

        //注册自定义的广播接收器
        val intentFilter = IntentFilter()
        // The receiver hears only local broadcasts with the action "version" sent through
        // LocalBroadcastManager, not system-wide ones.
        intentFilter.addAction("version")
        mReceiver = VersionReceiver().also { versionReceiver ->
            versionReceiver.setWAContext(this)
            LocalBroadcastManager.getInstance(this).registerReceiver(versionReceiver,intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ToastUtil.clearToast()
        mReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        loadingDialog = null
        // Drops any callbacks still waiting for a result, so none of them runs after the activity
        // is gone.
        callbackMap.clear()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the padding flag written in onSaveInstanceState, so padding is not added a
        // second time after recreation.
        hasAddStatusBarHeightPadding = savedInstanceState.getBoolean("hasAddStatusBarHeightPadding")
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasAddStatusBarHeightPadding", hasAddStatusBarHeightPadding)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 公用方法
    ///////////////////////////////////////////////////////////////////////////
    fun showConfirmDialog(content:String ,
                          title:String ="温馨提示",
                          confirmText:String="确定",
                          cancelText:String="取消",
                          gravity: Int=Gravity.CENTER,
                          cancel: () -> Unit={},
                          action: () -> Unit) {
        // Every call configures the dialog again with the layout, a handler that fills in the
        // views, and the "confirm" tag.
        BaseDialog.getInstance().also {d->
            d.setResourceLayoutId(R.layout.dialog_confirm)
            d.setHandleView(object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.findViewById<TextView>(R.id.alert_title).text = title
                    view.findViewById<TextView>(R.id.alert_content).run {
                            // Kept only to decide visibility below; an empty content hides the
                            // content view.
                            val index= content
                            // 加粗显示内容中的关键信息
                            val set=SpannableString(content).also {ss->
                                "访客的姓名、电话号码、通行区域、到访说明、授权开始时间、授权结束时间|访客邀请功能|访客预约功能|您的姓名、性别、身份证号码、到访信息（包括到访城市、小区、门牌号、到访时间、结束时间）、受访者信息（受访者的姓名、电话号码）、拜访事由|钥匙包功能|手机号码、房屋信息（包括城市名称、小区名称、门牌号）、身份信息（姓名、性别、身份证件类型、身份证件号码、身份证件照片、籍贯、居住类型、与户主关系）、地理位置信息（经纬度）、通行记录（如您进入、离开社区的路径、时间）".split("|").forEach{ keyword->
                                    Pattern.compile(keyword).matcher(content).also { m->
                                        while (m.find()){
                                            // The literal is split on "|" and each phrase is
                                            // compiled as a regex; every match of it in content is
                                            // bolded. Content with none of the phrases is shown
                                            // unstyled.
                                            ss.setSpan(StyleSpan(Typeface.BOLD), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        } }
                                }
                            }
                            // Set before the text so links in the spannable content respond to
                            // taps.
                            movementMethod=TextViewSuffixWrapper.MyLinkedMovementMethod()
                            setText(set)
                            this.gravity=gravity
                            visibility=if (index.isNotEmpty()) View.VISIBLE else View.GONE
                    }

                    // throttleFirst passes the first tap and drops further taps for one second, so
                    // a double tap cannot run action twice.
                    RxView.clicks(view.findViewById<View>(R.id.confirm))
                            .throttleFirst(1L, TimeUnit.SECONDS).subscribe(Action1<Void> {
                                d.dismiss()
                                action.invoke()
                            })
                    // The same one-second throttle applies here; the dialog is dismissed before
                    // cancel runs.
                    RxView.clicks(view.findViewById<View>(R.id.cancel)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(Action1<Void> {
                        d.dismiss()
                        cancel.invoke()
                    })
                    view.findViewById<TextView>(R.id.confirm).text=confirmText
                    view.findViewById<TextView>(R.id.cancel).text = cancelText
                    view.invalidate()
                }
            })
            // The dialog cannot be cancelled, so the two buttons are the intended way to close it.
            d.setCancelable(false)
            d.show(supportFragmentManager,"confirm")
        }
    }

    fun showLoading(message: String = "加载中...") {
        try {
            // Any exception is swallowed, so a failed show only means no loading indicator
            // appears.
            loadingDialog?.showLoading(supportFragmentManager, message)
        } catch (e: Exception) {
        }
    }


    fun hideLoading() {
        try {
            loadingDialog?.hideLoading()
        } catch (e: Exception) {
        }
    }

    /**
     * A non-null view returned here takes precedence over getLayoutResID.
     */
    open fun getContentView(): View? {
        return null
    }

    internal open fun onInjectCreate(savedInstanceState: Bundle?) = false

    /**
     * 获取布局文件
     *
     * @return 布局layout的id
     */
    @LayoutRes
    abstract fun getLayoutResID(): Int?


    ///////////////////////////////////////////////////////////////////////////
    // 实现抽象方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化控件
     */
    abstract fun init()



    /**
     * Opens the login screen when the user is not logged in. Returns true while still logged out,
     * so callers should stop the action; returns false when logged in.
     */
    fun needLoginAction(): Boolean {
        if (!LoginCommon.hasLoggedIn()) {
            LoginActivity.launch(this)
        }
        return !LoginCommon.hasLoggedIn()
    }


    ///////////////////////////////////////////////////////////////////////////
    // to Fragment 帮助方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 跳转指定的 Fragment 入参参考 #toFragment(String, Bundle)
     */
    fun toFragment(
        fragmentClass: Class<*>,
        fragmentParams: Bundle? = null,
        callback: ((Intent?) -> Unit)? = null
    ) {
        // Only the class's name is passed on, so the fragment is resolved from that string.
        toFragment(fragmentClass.name, fragmentParams, callback)
    }

    /**
     * 跳转指定的 Fragment
     * @param fragmentClassStr 全局类名+路径
     * @param fragmentParams Fragment对应的参数
     */
    fun toFragment(
        fragmentClassStr: String,
        fragmentParams: Bundle? = null,
        callback: ((Intent?) -> Unit)? = null
    ) {
        // Goes through the callback-based startActivityForResult, so callback receives the result
        // data only when the fragment's host activity finishes with RESULT_OK.
        startActivityForResult(
            DefiniteFragmentActivity.newIntent(this, fragmentClassStr, fragmentParams),
            callback
        )
    }

}
