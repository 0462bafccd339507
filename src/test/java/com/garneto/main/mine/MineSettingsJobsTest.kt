/*
 * Covers the screens under the mine tab's settings: password change, phone change, account
 * cancellation, permissions and help. Each test signs in against a new StubServer and opens the
 * home on the mine tab; settings then reaches an item by opening the settings screen first and the
 * item from there. Codes are read back with server.verifyCode, and results are checked in the
 * server's users collection. The password and phone changes both end with the user signed out.
 */
package com.garneto.main.mine

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.ui.mine.settings.HelpActivity
import com.king.view.splitedittext.SplitEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** Settings (K3–K6): password, phone, account cancel, permissions and help, from the mine tab's settings entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineSettingsJobsTest {
    private lateinit var server: StubServer
    private lateinit var home: Activity

    @Before
    fun setUp() {
        server = AppStart.backend()
        AppStart.signIn(server)
        home = AppStart.start()
        AppStart.mineTab(home)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Clicks the view with that id on the home and returns the activity it started.
     */
    private fun open(id: Int): Activity {
        home.findViewById<View>(id).performClick()
        return next(home)
    }

    /**
     * Two steps: myKeysBtn on the home opens settings, then item opens its page, and the settings
     * activity stays underneath.
     */
    private fun settings(item: Int): Activity {
        val settings = open(R.id.myKeysBtn)
        settings.findViewById<View>(item).performClick()
        return next(settings)
    }

    /**
     * Presses confirm in the newest dialog and idles; it answers the notice shown before the phone
     * step.
     */
    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        idle()
    }

    @Test
    fun settingsPermissionsAndHelpOpen() {
        val settings = open(R.id.myKeysBtn)
        // The account section shows the phone masked, next to the password and cancellation
        // entries.
        assertTrue(texts(settings.window.decorView).containsAll(listOf("账号与安全", "138****0001", "修改密码", "注销账号")))
        AppStart.screen(settings.window.decorView, "mine-settings")
        settings.findViewById<View>(R.id.permission).performClick()
        val permissions = next(settings)
        waitFor("the permission rows") { texts(permissions.window.decorView).containsAll(listOf("系统权限管理", "相机/相册")) }
        HelpActivity.launch(home) // nothing in the app opens help: its own launch call
        val help = next(home)
        assertTrue("帮助" in texts(help.window.decorView))
    }

    @Test
    fun changingThePasswordRefusesAMismatch() {
        val reset = settings(R.id.pwd)
        reset.findViewById<View>(R.id.fetchCodeBtn).performClick()
        // The wait is on the code the server stored, not on a toast, before that code is typed.
        waitFor("the code sent") { server.verifyCode(AppStart.PHONE) != null }
        reset.findViewById<EditText>(R.id.verifyCodeView).setText(server.verifyCode(AppStart.PHONE))
        reset.findViewById<View>(R.id.actionBtn).performClick()
        // The action button's text changes to 完成 when the password step is reached.
        waitFor("the password step") { reset.findViewById<TextView>(R.id.actionBtn).text == "完成" }
        fun enter(first: String, second: String) {
            reset.findViewById<EditText>(R.id.passwordEt).setText(first)
            reset.findViewById<EditText>(R.id.twicePasswordEt).setText(second)
            reset.findViewById<View>(R.id.actionBtn).performClick()
            idle()
        }
        // Two passwords that differ only in the last character are refused with 两次输入密码不一致.
        enter("abc12345", "abc12346")
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast())
        AppStart.screen(reset.window.decorView, "mine-password")
        enter("abc12345", "abc12345")
        // A successful change signs the user out with 请重新登录, and the stored password no longer
        // equals the seeded 123456.
        waitFor("signed out after the change") { ShadowToast.getTextOfLatestToast() == "请重新登录" }
        assertTrue(server.collection("users")[0]["password"].asString != "123456")
        assertTrue(!LoginCommon.hasLoggedIn())
    }

    @Test
    fun changingThePhoneByCode() {
        val phone = settings(R.id.phone)
        assertTrue("138****0001" in texts(phone.window.decorView))
        phone.findViewById<View>(R.id.phoneContainer).performClick()
        idle()
        confirm()
        // Enters a number and presses next; inside this test it hides AppStart.next.
        fun next(number: String) {
            phone.findViewById<EditText>(R.id.phoneInput).setText(number)
            phone.findViewById<View>(R.id.nextBt).performClick()
            idle(600) // past the button's click debounce
        }
        // A seven-digit number is refused as not a valid phone number.
        next("1390000")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        next("13900000002")
        waitFor("the code step") { phone.findViewById<View>(R.id.verifyCodeLayout).isShown }
        AppStart.screen(phone.window.decorView, "mine-phone")
        // Going back from the code step returns to the phone step, and the corrected number gets a
        // code of its own.
        phone.findViewById<View>(R.id.id_img_back).performClick() // the number was wrong: back to the phone step
        idle()
        next("13900000003")
        waitFor("the code step again") { phone.findViewById<View>(R.id.verifyCodeLayout).isShown }
        assertTrue("a code sent to the changed number", server.verifyCode("13900000003") != null)
        // Typing the code completes the change with no button pressed; afterwards the user is
        // signed out.
        phone.findViewById<SplitEditText>(R.id.splitEditText).setText(server.verifyCode("13900000003"))
        waitFor("the new phone saved") { server.collection("users")[0]["mobile"].asString == "13900000003" }
        idle()
        assertTrue(!LoginCommon.hasLoggedIn())
    }

    @Test
    fun cancellingTheAccount() {
        val cancel = settings(R.id.unregister)
        cancel.findViewById<View>(R.id.getCode).performClick()
        waitFor("the code sent") { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }
        val code = cancel.findViewById<SplitEditText>(R.id.splitEditText)
        // The wrong code 000000 is refused as soon as it is entered; the right one brings up the
        // unbind step.
        code.setText("000000")
        waitFor("the wrong code refused") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        code.setText(server.verifyCode(AppStart.PHONE))
        waitFor("the confirm step") { cancel.findViewById<View>(R.id.unbind).isShown }
        AppStart.screen(cancel.window.decorView, "mine-unregister")
        cancel.findViewById<View>(R.id.unbind).performClick()
        // The account counts as removed once no stored user has PHONE as its mobile.
        waitFor("the account removed") { server.collection("users").none { it["mobile"].asString == AppStart.PHONE } }
        idle()
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
    }
}
