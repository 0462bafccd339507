/*
 * Checks the message centre, its push settings and the handling of pushed messages, with each test
 * starting signed in on the home against a new StubServer. Pushes reach TslPushReceiver in two
 * ways: as real broadcasts through push, or as a notification tap through openedByPush, which
 * rebuilds HomeActivity from the intent the receiver started. Results are confirmed in the
 * server's messages and users collections as well as on screen.
 */
package com.garneto.main.message

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.service.JPushMessageReceiver
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.push.TslPushReceiver
import com.garneto.main.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** Messages and push (J1, M1): the message centre from the home's message icon, its push switches, pushed messages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageJobsTest {
    private lateinit var server: StubServer
    /**
     * Set in setUp once the user is signed in; each test works from this one home activity.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        // The order matters: the server must exist before signIn, and signIn must come before
        // start so the home opens signed in.
        server = AppStart.backend()
        AppStart.signIn(server)
        home = AppStart.start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Opens the message centre from the home's message icon and returns it.
     */
    private fun messageCentre(): Activity {
        home.findViewById<View>(R.id.icon_message).performClick()
        return next(home)
    }

    @Test
    fun messageCentreListsMessagesAndReadingOneMarksItRead() {
        val badge = home.findViewById<TextView>(R.id.message_count)
        // The seed holds two unread messages, so the badge reads 2 once the home has loaded them.
        waitFor("two unread on the home's badge") { badge.text.toString() == "2" }
        home.findViewById<View>(R.id.icon_message).performClick()
        // The intent is only peeked, so next(home) can still take the activity; it is kept so the
        // centre's result can be handed back to the same request.
        val opened = shadowOf(home).peekNextStartedActivityForResult().intent
        val centre = next(home)
        waitFor("the messages") { texts(centre.window.decorView).containsAll(listOf("欢迎使用", "电梯维护")) }
        AppStart.screen(centre.window.decorView, "message-centre")
        val list = centre.findViewById<RecyclerView>(R.id.rvMessage)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.clContent).performClick()
        // Tapping the first row marks that message read on the server, which leaves exactly one of
        // the two unread.
        waitFor("the message read") { server.collection("messages").count { it["readStatus"].asInt == 0 } == 1 }
        idle()
        // The tapped row's imagePoint, its unread dot, is gone.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imagePoint).visibility)
        // leaving hands the home the ids still unread when the page came, and the home marks them read
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(centre).resultIntent)
        // The last unread message is marked read only after the result reaches the home, and then
        // the badge is hidden.
        waitFor("the rest read") { server.collection("messages").none { it["readStatus"].asInt == 0 } }
        waitFor("the badge cleared") { badge.visibility != View.VISIBLE }
    }

    @Test
    fun pushSwitchesTurnOffAndOn() {
        val centre = messageCentre()
        centre.findViewById<View>(R.id.setting).performClick()
        val settings = next(centre)
        waitFor("the message types") { texts(settings.window.decorView).containsAll(listOf("钥匙消息", "活动消息")) }
        val list = settings.findViewById<RecyclerView>(R.id.settings)
        // The switch in the first row of the settings list; its stored value is read under key "4"
        // of the user's msgSettings.
        val switch = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.slide_button)
        // This is null when the user has no msgSettings object or no entry under that key; the
        // waits below expect 0 for off and 1 for on.
        fun setting() = server.collection("users")[0].getAsJsonObject("msgSettings")?.get("4")?.asInt
        switch.performClick()
        // Each click is awaited on the server before the next one, so off and then on are stored
        // in that order.
        waitFor("the switch off") { setting() == 0 }
        switch.performClick()
        waitFor("the switch on") { setting() == 1 }
        AppStart.screen(settings.window.decorView, "message-settings")
    }

    /**
     * Sends an intent addressed to TslPushReceiver by class, carrying a title and the extra JSON,
     * then idles so the receiver has run before the caller checks.
     */
    private fun push(action: String, extra: String) {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(action)
            .setClass(RuntimeEnvironment.getApplication(), TslPushReceiver::class.java)
            .putExtra(JPushMessageReceiver.EXTRA_TITLE, "推送").putExtra(JPushMessageReceiver.EXTRA_EXTRA, extra))
        idle()
    }

    /** A tapped notification opens the home, which opens the screen the push's type names. */
    private fun openedByPush(extra: String): Activity {
        // The application's shadow records activities started from outside any activity, such as
        // the one the receiver starts.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, extra)
        var opened: Intent? = null
        waitFor("the home opened by the push") {
            // Each check takes one started intent; intents for other screens are dropped, and once
            // a home intent is found, ?: opened keeps it through later empty reads.
            opened = app.nextStartedActivity?.takeIf { it.component?.className == HomeActivity::class.java.name } ?: opened
            opened != null
        }
        // The home is rebuilt from that intent, as a tap would start it; after the idle,
        // next(again) takes the screen the home opened.
        val again = Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()
        idle(500)
        return next(again)
    }

    /**
     * True if any fragment directly in the activity's manager has that simple class name; a
     * fragment nested inside another one does not count.
     */
    private fun Activity.shows(fragment: String) = (this as androidx.fragment.app.FragmentActivity)
        .supportFragmentManager.fragments.any { it.javaClass.simpleName == fragment }

    @Test
    fun pushedMessagesOpenTheScreenTheirTypeNames() {
        // sendType 602 leads to the key bag screen, as the KeyBagsFragment check below confirms.
        val keys = openedByPush("""{"sendType":602}""")
        AppStart.screen(keys.window.decorView, "push-key-bag")
        assertTrue(keys.shows("KeyBagsFragment"))

        // A visitor push for a visit the server no longer has opens its detail, which says so.
        val visit = openedByPush("""{"sendType":701,"id":"99"}""")
        assertTrue(visit.shows("GuestDtlFragment"))
        waitFor("the missing visit") { "数据不存在或已删除" in texts(visit.window.decorView) }

        // The same loginstatus 1 extra, sent as an ordinary message and not a notification tap,
        // also signs the user out.
        push(JPushMessageReceiver.ACTION_MESSAGE, """{"loginstatus":1}""")
        waitFor("the sign-out") { !LoginCommon.hasLoggedIn() }
        idle()
        assertEquals("您的账号在其他设备登录", ShadowToast.getTextOfLatestToast())
    }

    /** A project-change push without "loginstatus" reloads the projects, and the home shows what the back office changed since. */
    @Test
    fun aProjectChangePushRefreshesTheHome() {
        // An existing tile is awaited first, so the home has loaded before the server's project
        // data changes.
        AppStart.homeTile(home, "意见反馈")
        server.publishMini("园区小程序", "__UNI__PARK01", "1.0.0", null) // a function added by the back office
        // PROJECT_CHANGE with no loginstatus key keeps the user signed in and reloads the
        // projects, so the newly published mini app appears as a tile.
        push(JPushMessageReceiver.ACTION_MESSAGE, """{"PROJECT_CHANGE":1}""")
        AppStart.homeTile(home, "园区小程序")
    }
}
