/*
 * Drives the start screen under Robolectric from launch to its consent choice and checks where
 * each choice leads. startToDialog advances the main looper in 100 ms steps until the fragment
 * tagged "permission" has a window. The tests then click that dialog's buttons and read
 * LocalData.privacyStatus and the next started activity. The signed-in test goes through
 * AppStart's backend and sign-in instead, and clears LoginCommon's logged-in flag before each of
 * twelve launches so that every start has to read the saved token the way a new process would.
 */
package com.garneto.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.garneto.main.app.LoginCommon
import com.garneto.main.app.LoginType
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.local.sharedpreference.ConfigPref
import com.garneto.main.data.local.sharedpreference.UserPref
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The start job: the start animation, then the privacy dialog, whose choice decides the next screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartActivityTest {

    /**
     * Polls at most 300 times, which gives the start animation up to 30 seconds of looper time
     * (300 × 100 ms) before the dialog counts as missing. It returns the dialog's decor view
     * because the dialog's buttons live in its own window, not in the activity's.
     */
    private fun startToDialog(): Pair<StartActivity, View> {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        for (i in 0 until 300) {
            val dialog = activity.supportFragmentManager.findFragmentByTag("permission") as DialogFragment?
            dialog?.dialog?.window?.decorView?.let { return activity to it }
            // idleFor moves Robolectric's clock forward so that timed posts run, and the short
            // real sleep lets work on other threads finish before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("the privacy dialog never showed")
    }

    @Test
    fun agreeingOpensTheSignIn() {
        val (activity, dialog) = startToDialog()
        // The screenshot is taken before the click, with the dialog's window drawn over the
        // activity's window.
        AppStart.screen(activity.window.decorView, "start-privacy-dialog", over = dialog)
        dialog.findViewById<View>(R.id.agree_bt).performClick()
        // The navigation that follows the click is posted, so idle runs it before the status and
        // the started intent are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, LocalData.privacyStatus)
        // nextStartedActivity removes the intent from Robolectric's queue, so a second read would
        // return the following intent or null.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun rejectingTwiceBrowsesTheHome() {
        val (activity, dialog) = startToDialog()
        val reject = dialog.findViewById<TextView>(R.id.reject_bt)
        // The first reject does not leave the screen: it only relabels the button and fills
        // textView52, and the second click is the one that records -1 and opens the home.
        reject.performClick()
        assertEquals("仅浏览", reject.text.toString())
        assertNotNull(dialog.findViewById<TextView>(R.id.textView52).text)
        reject.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-1, LocalData.privacyStatus)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // The home is built from the exact intent the start screen sent, so it sees the same
        // extras. The loop below gives it 3 seconds of clock (30 × 100 ms) to load before the
        // screenshot.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        for (i in 0 until 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        AppStart.screen(home.window.decorView, "home-browse-only")
    }

    @Test
    fun signedInStartOpensTheHomeWithTheBackendsData() {
        val server = AppStart.backend()
        try {
            AppStart.signIn(server)
            UserPref.saveLastLoginType(LoginType.VERIFY_CODE)
            // Later launches: a new process knows the saved token only once LoginCommon.init has read it.
            val loggedIn = LoginCommon::class.java.getDeclaredField("_hasLoggedIn").apply { isAccessible = true }
            // Every one of the twelve launches must reach HomeActivity and show the project name,
            // so a start that restores the sign-in only some of the time fails this test.
            repeat(12) {
                loggedIn.setBoolean(LoginCommon, false)
                val home = AppStart.start()
                assertEquals(HomeActivity::class.java, home.javaClass)
                AppStart.waitFor("the project's name") { "示例园区" in AppStart.texts(home.window.decorView) }
                // Only the first pass looks for the privacy update notice, agrees to it and checks
                // that ConfigPref then holds "1.0".
                if (it == 0) {
                    // The backend's privacy update asks once, on a solid panel, and agreeing records its version.
                    val tag = "confirm_privacy_update"
                    AppStart.waitFor("the privacy update") { (home as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) != null }
                    val notice = (home as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment
                    assertTrue("the notice draws a solid panel", AppStart.solidPanel(notice.requireView()))
                    // drop(2) skips the notice's title and body, which leaves just the two button
                    // labels in their shown order.
                    assertEquals(listOf("同意", "不同意"), AppStart.texts(notice.requireView()).drop(2)) // under its title and text
                    AppStart.screen(home.window.decorView, "home-signed-in", over = notice.dialog!!.window!!.decorView)
                    notice.requireView().findViewById<View>(R.id.confirm).performClick()
                    assertEquals("1.0", ConfigPref.showPrivacyVersion())
                }
                // Finishing the home ends each pass, so the next pass starts with no home of its
                // own.
                home.finish()
            }
        } finally {
            // The server is stopped in finally, so it stops even when an assertion fails partway
            // through the loop.
            server.stop()
        }
    }
}
