package com.garneto.main.web

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.ui.home.aifrags.main.MainFragment
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.AppStart
import com.garneto.main.AppStart.PHONE
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.ui.mine.settings.AboutFragment
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.unimp.DCUniMPJSCallback
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The in-app web view (licence and privacy pages) and uni-app mini programs, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class WebJobsTest {
    private lateinit var server: StubServer

    @Before fun up() { ToastUtil.clearToast(); server = AppStart.backend() }

    @After fun down() = server.stop()

    private fun dialog(activity: FragmentActivity, tag: String): View? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.window?.decorView

    /**
     * Text of the most recent toast, or null when none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Depth-first search in child order, returning the first shown TextView whose whole text
     * equals text. Hidden views are skipped, so a label on an off-screen page is not found.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the home function item that shows [text]. */
    private fun clickFunc(root: View, text: String) {
        // The failure lists every visible text, so a missing label shows what the screen held
        // instead.
        var v = find(root, text) ?: throw AssertionError("no $text in ${texts(root)}")
        // Climbs to the nearest ancestor that contains the item's picture view. The text must sit
        // inside a function item, or the climb leaves the view tree and the cast throws.
        while (v.findViewById<View>(R.id.frag_pic_wy) == null) v = v.parent as View
        v.findViewById<View>(R.id.frag_pic_wy).performClick()
        idle(500)
    }

    @Test
    fun licenceOpensFromTheSignInScreenWithThePageTitleAndGoesBack() {
        val home = AppStart.start()
        // No sign-in has happened in this test, so tapping the project name leads to the sign-in
        // screen that next returns.
        home.findViewById<View>(R.id.project_name).performClick()
        idle()
        val login = next(home)
        login.findViewById<View>(R.id.policy_tv).performClick()
        val web = next(login)
        val webView = web.findViewById<WebView>(R.id.webview)
        // Only the URL handed to the WebView can be checked, because Robolectric renders no page.
        assertEquals(AboutFragment.LICENSE, shadowOf(webView).lastLoadedUrl)
        // Robolectric's WebView loads nothing: the title arrives as the engine reports it once the page is loaded.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "用户服务协议")
        assertTrue(texts(web.findViewById(R.id.header)).contains("用户服务协议"))
        AppStart.screen(web.window.decorView, "web-licence")
        web.findViewById<View>(R.id.backIv).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun privacyPageMailsTheDocumentToAValidAddressOnly() {
        // Signing in before the start lets the home open signed in, with the Mine tab and its
        // about entry available.
        AppStart.signIn(server)
        val home = AppStart.start()
        AppStart.mineTab(home)
        home.findViewById<View>(R.id.aboutFuture).performClick()
        val about = next(home)
        assertTrue(texts(about.window.decorView).toString(), texts(about.window.decorView).containsAll(listOf("关于我们", "用户服务协议", "隐私政策", "检查更新")))
        AppStart.screen(about.window.decorView, "about")
        about.findViewById<View>(R.id.privacy).performClick()
        val web = next(about) as FragmentActivity
        assertEquals(AboutFragment.PRIVACY, shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        web.findViewById<View>(R.id.actionMore).performClick()
        idle()
        val more = dialog(web, "moreDialog")!!
        // The menu entries are compared in order, including the cancel entry.
        assertEquals(listOf("复制链接", "刷新", "在浏览器中打开", "发送到邮箱", "取消"), texts(more))
        more.findViewById<View>(R.id.open_down_text).performClick()
        idle()
        val mail = dialog(web, "download_dialog")!!
        val confirm = mail.findViewById<View>(R.id.confirm_btn)
        // The first tap has an empty address, the second an address without '@'. Each gets its own
        // refusal toast, and only the third, valid address reaches the server.
        confirm.performClick()
        assertEquals("请输入邮箱", toast())
        idle(600)
        mail.findViewById<EditText>(R.id.email_et).setText("li.example.com")
        confirm.performClick()
        assertEquals("请输入正确邮箱", toast())
        AppStart.screen(web.window.decorView, "web-privacy-mail", mail)
        idle(600)
        mail.findViewById<EditText>(R.id.email_et).setText("li@example.com")
        confirm.performClick()
        waitFor("the mail sent") { toast() == "发送成功，请注意查收" }
        // The address the app sent is read back from the first record of the server's users
        // collection.
        assertEquals("li@example.com", server.collection("users")[0]["email"].asString)
    }

    /**
     * Builds a zip holding only manifest.json. For example, wgt("1.0.1") gives
     * {"version":{"name":"1.0.1","code":"101"}}; the code stays 101 whatever the version, and the
     * installed name is what the test later compares.
     */
    private fun wgt(version: String): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("manifest.json"))
            it.write("""{"version":{"name":"$version","code":"101"}}""".toByteArray())
        }
    }.toByteArray()

    @Test
    fun miniProgramIsDownloadedOpenedAndSignedIn() {
        val appId = "__UNI__PARK01"
        server.publishMini("园区小程序", appId, "1.0.1", wgt("1.0.1"))
        // An entry published with no package is the one expected to produce the
        // configuration-error toast when tapped.
        server.publishMini("未配置小程序", "__UNI__EMPTY", "1.0.0", null)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppStart.signIn(server)
        val home = AppStart.start()
        val root = home.window.decorView
        // The description string is built once, when waitFor is called, so on failure it shows the
        // texts from before the wait.
        waitFor("the mini programs in ${texts(root)}") { texts(root).containsAll(listOf("园区小程序", "未配置小程序")) }
        // The home downloads and installs a listed mini program whose installed version differs.
        waitFor("the package installed") { DCUniMPSDK.getInstance().getAppVersionInfo(appId)?.getString("name") == "1.0.1" }
        AppStart.screen(root, "mini-home")

        clickFunc(root, "未配置小程序")
        // The launcher screen closes even when the mini program cannot be opened.
        assertTrue(next(home).isFinishing)
        assertEquals("小程序配置错误,请联系管理员", toast())

        clickFunc(root, "园区小程序")
        // Opened: the runtime shows the mini program and the launcher screen closes.
        assertTrue(next(home).isFinishing)
        // The running mini program (the runtime hands events over as fastjson objects) asks the host to sign its user in over the auth bridge.
        var answer: Any? = null
        // The event is delivered through the SDK as the runtime would deliver it, with a fastjson
        // payload; the callback stores whatever the host answers.
        DCUniMPSDK.getInstance().onUniMPEventReceive(appId, "/Terminus/Future/Auth/Req", com.alibaba.fastjson.JSONObject(mapOf<String, Any>("appId" to appId)),
            DCUniMPJSCallback { answer = it })
        waitFor("the auth answer") { answer != null }
        // The answer is reread through its string form as an org.json object. Code 200 and the
        // signed-in PHONE as UserPhone show the host signed the user in.
        val auth = JSONObject(answer.toString())
        assertEquals(200, auth.getInt("Code"))
        assertEquals(PHONE, auth.getJSONObject("Data").getString("UserPhone"))
        assertTrue(auth.getString("Message").isNotEmpty())

        // Its QR code, as the scanner routes the decoded text: looked up with its project; a bare one opens nothing.
        val main = (home as FragmentActivity).supportFragmentManager.fragments.first { it is MainFragment } as BaseFragment
        LauncherUtil.launch(main, "uniapp://$appId")
        assertTrue(next(home).isFinishing)
        waitFor("the tip") { toast() == "此功能尚未开放" }
        // One with a page path opens the mini program at that page.
        LauncherUtil.launch(main, "uniapp://$appId/pages/visit/index?id=7")
        assertTrue(next(home).isFinishing)
        // The running IUniMP is read by reflection from MiniAppUtils' private static field unimp;
        // get(null) works only because the field is static.
        val opened = MiniAppUtils::class.java.getDeclaredField("unimp").apply { isAccessible = true }.get(null) as IUniMP
        assertTrue(opened.isRuning)
        // The page path is kept with its query string.
        assertEquals("/pages/visit/index?id=7", opened.currentPageUrl)
    }
}
