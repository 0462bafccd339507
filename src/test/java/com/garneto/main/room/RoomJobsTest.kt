package com.garneto.main.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.time.LocalDate

/** Space reservation jobs (G1, G2) from a signed-in start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoomJobsTest {
    private lateinit var server: StubServer
    private val tomorrow = LocalDate.now().plusDays(1)

    @Before
    fun setUp() {
        // A park whose meetings wait for approval (hasApproveRole 1): only a pending meeting can be cancelled.
        val seed = generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/server/seed.json") }.first { it.exists() }
        val approving = File.createTempFile("seed", ".json").apply { writeText(seed.readText().replace("\"hasApproveRole\": 0", "\"hasApproveRole\": 1")) }
        System.setProperty("stubserver.seed", approving.path)
        server = AppStart.backend()
        AppStart.signIn(server)
        runBlocking {
            TSLAPI.createMeet(jsonBodyOf("projectId" to 1, "roomId" to 2, "title" to "周会",
                "beginTime" to "$tomorrow 10:00:00", "endTime" to "$tomorrow 11:00:00"))
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
                (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList())

    private fun row(root: View, text: String, id: Int): View {
        var v: View = views(root, TextView::class.java).first { it.text.toString() == text }
        while (v.id != id) v = v.parent as View
        return v
    }


    @Test
    fun myBookingsListTheMeetingsAndOneIsCancelled() {
        runBlocking {
            TSLAPI.createMeet(jsonBodyOf("projectId" to 1, "roomId" to 1, "title" to "评审会",
                "beginTime" to "$tomorrow 14:00:00", "endTime" to "$tomorrow 15:00:00"))
        }
        val home = AppStart.start()
        home.findViewById<ViewGroup>(R.id.bottomBar).getChildAt(2).performClick()
        idle()
        home.findViewById<View>(R.id.room_record).performClick()
        val records = next(home)
        waitFor("both meetings") { texts(records.window.decorView).containsAll(listOf("周会", "评审会")) }
        AppStart.screen(records.window.decorView, "room-records")
        row(records.window.decorView, "周会", R.id.content).performClick()
        val detail = next(records)
        waitFor("the meeting's detail") { "会议室B" in texts(detail.window.decorView) }
        AppStart.screen(detail.window.decorView, "room-meeting-detail")
        detail.findViewById<View>(R.id.meet_btn).performClick()
        idle()
        val confirm = (detail as FragmentActivity).supportFragmentManager.fragments.last().childFragmentManager.findFragmentByTag("confirm")
            ?: detail.supportFragmentManager.findFragmentByTag("confirm")
        (confirm as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        waitFor("the cancel") { ShadowToast.getTextOfLatestToast() == "取消会议成功" }
        waitFor("the cancelled state") { detail.findViewById<TextView>(R.id.attendance).text.toString() == "取消" }
        AppStart.screen(detail.window.decorView, "room-meeting-cancelled")
        assertEquals(View.GONE, detail.findViewById<View>(R.id.meet_btn).visibility)
        assertEquals(30, server.collection("meetings").first { it.get("title").asString == "周会" }.get("status").asInt)
    }
}
