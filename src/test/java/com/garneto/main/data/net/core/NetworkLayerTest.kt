/*
 * Runs the network layer's outcome paths (doRequest, YunViewModel) against a StubServer on a free
 * port. @Before signs in by SMS code through TSLAPI, so every test starts logged in. Each test
 * then makes the server expire all tokens, answer a sign-in with no data, or stop, and polls the
 * main looper until the matching handler has run.
 */
package com.garneto.main.data.net.core

import android.os.Looper
import com.garneto.main.app.LoginCommon
import com.garneto.main.data.entity.UserInfo
import com.garneto.main.ui.login.ReLoginActivity
import com.garneto.main.viewmodels.ActivitySigninRequestBuilder
import com.garneto.main.viewmodels.YunViewModel
import kotlinx.coroutines.runBlocking
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The network layer against the stand-in backend: business errors and network failures. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val phone = "13800000001"
    private lateinit var server: StubServer

    @Before
    fun signIn() {
        // Port 0 picks a free port. The global domain sends every TSLAPI call to this server.
        server = StubServer().start(0)
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url())
        runBlocking {
            TSLAPI.getVerifyCode(jsonBodyOf("mobile" to phone))
            val user = TSLAPI.loginWithCode(jsonBodyOf("mobile" to phone, "code" to server.verifyCode(phone))).data!!
            LoginCommon.login(user)
        }
        assertTrue(LoginCommon.hasLoggedIn())
    }

    @After
    fun stop() = server.stop()

    /**
     * Handlers are posted to the main looper, so each round runs it before checking. That is up to
     * 200 rounds with 25 ms sleeps, about 5 s, before failing.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun expiredTokenLogsOutAndReopensSignIn() {
        // With the token refused, onFail runs, the session is cleared and the application itself
        // starts ReLoginActivity.
        server.expireAllTokens()
        var failed = false
        Any().doRequest<UserInfo> {
            onCall { TSLAPI.getUserInfo() }
            onFail { failed = true }
        }
        waitFor { failed }
        assertFalse(LoginCommon.hasLoggedIn())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReLoginActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aSuccessWithNoDataReachesTheSuccessHandler() {
        // an activity sign-in answers with data null
        val model = YunViewModel()
        // The sign-in's answer carries null data, yet activity_signin still gets a value, and the
        // server records signIn as true.
        model.doRequest(ActivitySigninRequestBuilder("post-a", model))
        waitFor { model.activity_signin.value != null }
        assertTrue(server.collection("activityApplies")[0]["signIn"].asBoolean)
    }

    @Test
    fun networkFailureReachesNoNet() {
        // With the server down only onNoNet fires, and the user stays logged in.
        server.stop()
        var noNet = false
        Any().doRequest<UserInfo> {
            onCall { TSLAPI.getUserInfo() }
            onNoNet { noNet = true }
        }
        waitFor { noNet }
        assertTrue(LoginCommon.hasLoggedIn())
    }
}
