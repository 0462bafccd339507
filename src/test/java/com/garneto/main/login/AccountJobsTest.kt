/*
 * Drives the app's sign-in, sign-out and password-reset flows end to end under Robolectric. A new
 * StubServer backend is created before each test and stopped after it. Each test reaches its
 * screen through the app itself, by loginScreen, AppStart.start or AppStart.signIn, then clicks
 * and types through the private helpers. It checks toasts, started activities, LoginCommon's
 * session and the server's stored users. Several steps rely on the order of calls: a request such
 * as a code or a release must reach the server before the screen that reads it, and
 * getTextOfLatestToast only sees the most recent toast.
 */
package com.garneto.main.login

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.jpush.android.api.CustomMessage
import com.garneto.main.AppStart
import com.garneto.main.AppStart.PHONE
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.app.LoginType
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.push.TslPushReceiver
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginActivity
import com.garneto.main.ui.login.LoginDoubleFactorCallback
import com.garneto.main.ui.login.LoginViewModel
import com.garneto.main.ui.login.fragments.LoginFragment
import com.garneto.main.ui.login.ReLoginActivity
import com.garneto.main.ui.mine.settings.SettingActivity
import com.garneto.main.widget.CommonInputView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** Account jobs from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest {
    /**
     * Assigned anew in up before every test and stopped in down, so each test starts from what
     * AppStart.backend seeds; if backend throws, server stays uninitialized and down throws as
     * well.
     */
    private lateinit var server: StubServer

    /**
     * The toast is cleared before the backend starts, so toastShows cannot match a toast left over
     * from the previous test.
     */
    @Before fun up() { ToastUtil.clearToast(); server = AppStart.backend() }

    @After fun down() = server.stop()

    /**
     * Returns the app's CommonInputView for that id; the tests reach into its editTextView for
     * text and its rightBtn for the field's side action.
     */
    private fun Activity.input(id: Int) = findViewById<CommonInputView>(id)

    /**
     * Every click goes through AppStart.idle before the caller looks at the result; the direct
     * performClick calls elsewhere add their own idle where they need one.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); AppStart.idle() }

    /**
     * Compares the latest toast's whole text with the given text, not a substring, so a toast that
     * a later one replaced before the check will not match.
     */
    private fun toastShows(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast()?.toString() == text }

    /** The guest home's project name asks for sign-in; the login screen's checks, then password and code sign-in. */
    private fun loginScreen(): Activity {
        val home = AppStart.start()
        // Tapping the project name on the guest home is what leads to sign-in; the assertion below
        // fails the calling test at once if any other screen comes next.
        click(home, R.id.project_name)
        return AppStart.next(home).also { assertEquals(LoginActivity::class.java, it.javaClass) }
    }

    /** The sign-in screen's version check offers a newer release on a solid panel; 下次提醒 quiets it for the day. */
    @Test
    fun signInScreenOffersTheNewerRelease() {
        val app = RuntimeEnvironment.getApplication()
        // The installed versionName is forced to 1.0.0, so the 9.9.9 release published next is
        // always newer, whatever the build's own version is.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        // The release must be on the server before loginScreen opens, because the dialog is
        // awaited straight after the screen appears.
        server.release("9.9.9", 1, "apk of 9.9.9".toByteArray())
        val login = loginScreen() as FragmentActivity
        // The prompt is a DialogFragment tagged version_dialog; waiting on the tag does not depend
        // on when the version answer arrives.
        waitFor("the update dialog") { login.supportFragmentManager.findFragmentByTag("version_dialog") != null }
        val update = login.supportFragmentManager.findFragmentByTag("version_dialog") as DialogFragment
        // The title is built from the server's version string with a V prefix, so release 9.9.9
        // shows as 发现新版本V9.9.9.
        assertTrue(texts(update.requireView()).containsAll(listOf("发现新版本V9.9.9", "下次提醒")))
        assertTrue("the dialog draws a solid panel", AppStart.solidPanel(update.requireView()))
        // The dialog lives in its own window, so that window's decorView is passed as over next to
        // the activity's.
        AppStart.screen(login.window.decorView, "account-update-dialog", over = update.dialog!!.window!!.decorView)
        // next_bt is the 下次提醒 button; pressing it must both remove the fragment and store today's
        // date, and both are checked below.
        update.requireView().findViewById<View>(R.id.next_bt).performClick()
        AppStart.idle()
        assertNull(login.supportFragmentManager.findFragmentByTag("version_dialog"))
        // ConfigPref.hasShowVersion must hold the same string DateTimeUtil.dateToNormal gives now,
        // which marks the prompt as already shown today.
        assertEquals(DateTimeUtil.dateToNormal(), ConfigPref.hasShowVersion())
    }

    /**
     * Runs the guest entry, the agreement check, a refused password sign-in and a code sign-in,
     * all on one LoginActivity instance.
     */
    @Test
    fun signInAsGuestByPasswordAndByCode() {
        val login = loginScreen()
        click(login, R.id.visitor)
        // The visitor button starts HomeActivity without signing in; the intent is only read from
        // the shadow, so login stays the screen used for the steps below.
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)

        login.input(R.id.phoneInputView).editTextView.setText(PHONE)
        // A phone number alone is not enough: submit stays disabled until the password field also
        // has text.
        assertFalse("an empty password keeps sign-in off", login.findViewById<View>(R.id.submitBtn).isEnabled)
        login.input(R.id.pwdInputView).editTextView.setText("123456")
        // The first submit has the agreement box unticked, so the app refuses with the toast
        // asking for the agreement to be ticked.
        click(login, R.id.submitBtn)
        toastShows("请勾选下方协议！")
        login.findViewById<CheckBox>(R.id.cbIsGreen).isChecked = true
        click(login, R.id.submitBtn)
        // The app encrypts with the maker's built-in RSA key, which the stand-in cannot decrypt.
        toastShows("账号或密码错误")
        AppStart.screen(login.window.decorView, "account-login")

        // switchCodeBtn turns the same screen to code mode, where codeInputView takes the place of
        // the password field.
        click(login, R.id.switchCodeBtn)
        val code = login.input(R.id.codeInputView)
        code.editTextView.setText("123")
        // A three-digit code is refused with 请输入正确的验证码！ before any code has been asked for.
        click(login, R.id.submitBtn)
        toastShows("请输入正确的验证码！")
        // The code field's right button asks the server for a code; server.verifyCode(PHONE) then
        // reads back the one it issued.
        code.rightBtn.performClick()
        toastShows("验证码已发送")
        code.editTextView.setText(server.verifyCode(PHONE))
        click(login, R.id.submitBtn)
        // Sign-in is awaited on LoginCommon rather than on the screen; the home that follows must
        // then load the project name 示例园区 from the server.
        waitFor("signed in") { LoginCommon.hasLoggedIn() }
        val home = AppStart.next(login)
        waitFor("the project's name") { "示例园区" in texts(home.window.decorView) }
        // lastLoginState records the method that succeeded, VERIFY_CODE, and not the password
        // attempt that failed earlier.
        assertEquals(LoginType.VERIFY_CODE, LoginCommon.lastLoginState)
    }

    /** A two-factor account's password answer (code 201) opens the code screen, which asks for a code and signs in. */
    @Test
    fun twoFactorSignInByTheCodeSent() {
        val login = loginScreen() as FragmentActivity
        // The LoginFragment sits among the child fragments of the first top-level fragment; first
        // throws if no child is a LoginFragment.
        val form = login.supportFragmentManager.fragments[0].childFragmentManager.fragments.first { it is LoginFragment }
        // The stand-in's answer to the seed's two-factor user, asked with the plain password (see README on RSAEncoder).
        val answer = runBlocking { TSLAPI.login(jsonBodyOf("mobile" to "13800000009", "password" to "123456")) }
        // Asserting the answer code here makes the test fail at this point, not later on a missing
        // screen, if the seeded user is not set up for two factors.
        assertEquals(StubServer.DOUBLE_FACTOR, answer.code)
        // The callback is built with the LoginFragment's own LoginViewModel from
        // ViewModelProvider(form) and the phone, then invoked with the answer, just as the app's
        // own login request result would be.
        LoginDoubleFactorCallback(ViewModelProvider(form)[LoginViewModel::class.java], "13800000009")(answer)
        AppStart.idle()
        val screen = AppStart.next(login)
        assertTrue("手机验证" in texts(screen.window.decorView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)) // the resend waits a minute
        click(screen, R.id.get_code)
        toastShows("验证码发送成功")
        AppStart.screen(screen.window.decorView, "account-double-factor")
        // All digits go into the split field at once and no button is pressed, so sign-in is
        // awaited through the user's mobile in LoginCommon.
        screen.findViewById<TextView>(R.id.split_edit_text).text = server.verifyCode("13800000009")
        waitFor("signed in") { LoginCommon.getUser()?.mobile == "13800000009" }
        assertEquals(HomeActivity::class.java, AppStart.next(screen).javaClass)
    }

    @Test
    fun forgottenPasswordIsResetWithACode() {
        // The first seeded user's stored password is read before the reset, so the change is
        // proven on the server and not only by the toast.
        val before = server.collection("users")[0].get("password").asString
        val login = loginScreen()
        login.input(R.id.phoneInputView).editTextView.setText(PHONE)
        // The password field's right button is the forgot-password link; it keeps the same
        // activity and carries the typed phone into the reset form, as the next two checks show.
        login.input(R.id.pwdInputView).rightBtn.performClick()
        AppStart.idle()
        assertEquals(PHONE, login.input(R.id.phoneInputView).getText())
        assertEquals("忘记密码", login.findViewById<View>(R.id.headerView).findViewById<TextView>(R.id.title).text.toString())
        // verifyCodeView belongs to the forgot-password form and is a different field from code
        // sign-in's codeInputView.
        val code = login.input(R.id.verifyCodeView)
        code.rightBtn.performClick()
        toastShows("验证码已发送")
        // Submit stays off after the code is sent and until a code is typed.
        assertFalse("no code keeps submit off", login.findViewById<View>(R.id.submitBtn).isEnabled)
        code.editTextView.setText(server.verifyCode(PHONE))
        click(login, R.id.submitBtn)
        waitFor("the new-password screen") { "重置登录密码" in texts(login.window.decorView) }
        AppStart.screen(login.window.decorView, "account-reset-password")
        val pwd = login.findViewById<android.widget.EditText>(R.id.passwordEt)
        assertEquals("请输入新密码", pwd.hint?.toString())
        pwd.setText("12")
        // Only the two ends are checked: 12 is refused and abc12345 accepted; the exact minimum
        // length is not tried.
        assertFalse("a too-short password keeps submit off", login.findViewById<View>(R.id.submitBtn).isEnabled)
        pwd.setText("abc12345")
        click(login, R.id.submitBtn)
        toastShows("设置密码成功")
        // switchCodeBtn exists only on the sign-in form, so finding it again shows the reset went
        // back there.
        waitFor("back on the sign-in screen") { login.findViewById<View>(R.id.switchCodeBtn) != null }
        // Only inequality with the earlier value is checked, so the way the server stores the new
        // password does not matter.
        assertNotEquals(before, server.collection("users")[0].get("password").asString)
    }

    @Test
    fun signOutFromSettingsThenReLoginByCode() {
        AppStart.signIn(server)
        // Saving VERIFY_CODE as the last login type makes ReLoginActivity open in code mode,
        // unlike kickedOutPushOpensReLoginByPassword, which saves nothing and gets password mode.
        UserPref.saveLastLoginType(LoginType.VERIFY_CODE)
        val home = AppStart.start()
        // The Mine tab's settings entry (myKeysBtn) opens SettingActivity this way.
        SettingActivity.launch(home)
        val settings = AppStart.next(home)
        click(settings, R.id.exitLoginBtn)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A null token in LoginCommon is taken to mean that the sign-out finished.
        waitFor("signed out on the server") { LoginCommon.getToken() == null }
        val relogin = AppStart.next()
        assertEquals(ReLoginActivity::class.java, relogin.javaClass)
        // The phone is shown masked, keeping the first three and last four digits of PHONE:
        // 138****0001.
        assertTrue("138****0001" in texts(relogin.window.decorView))
        // In code mode, the pwdOrCodeTv field takes the code and its right button asks for one.
        val code = relogin.input(R.id.pwdOrCodeTv)
        code.rightBtn.performClick()
        toastShows("验证码已发送")
        // The wrong code 000000 is refused with 验证码错误, and the correct one is then typed into the
        // same field.
        code.editTextView.setText("000000")
        click(relogin, R.id.submitBtn)
        toastShows("验证码错误")
        code.editTextView.setText(server.verifyCode(PHONE))
        AppStart.idle(600) // past the button's 500 ms debounce
        click(relogin, R.id.submitBtn)
        toastShows("登录成功")
        assertEquals(HomeActivity::class.java, AppStart.next(relogin).javaClass)
    }

    @Test
    fun kickedOutPushOpensReLoginByPassword() {
        AppStart.signIn(server)
        val home = AppStart.start()
        // onMessage is called directly on a new receiver with a CustomMessage, with no broadcast
        // in between.
        TslPushReceiver().onMessage(home, CustomMessage().apply { extra = """{"loginstatus":1}""" })
        toastShows("您的账号在其他设备登录")
        assertFalse(LoginCommon.hasLoggedIn())
        val relogin = AppStart.next()
        assertEquals(ReLoginActivity::class.java, relogin.javaClass)
        // The field's right button reads 忘记密码, which shows password mode because no last login
        // type was saved here.
        assertEquals("忘记密码", relogin.input(R.id.pwdOrCodeTv).rightBtn.text.toString())
        // The seeded user's nickname appears on the re-login screen.
        assertTrue("小张" in texts(relogin.window.decorView))
        AppStart.screen(relogin.window.decorView, "account-relogin")
        relogin.findViewById<View>(R.id.loginByOtherWayBtn).performClick() // 其他方式登录: the sign-in screen in code mode
        val login = AppStart.next(relogin)
        AppStart.idle()
        // The switch button offers 密码登录, which shows that the sign-in screen came up in code mode.
        assertEquals("密码登录", login.findViewById<TextView>(R.id.switchCodeBtn).text.toString())
    }
}
