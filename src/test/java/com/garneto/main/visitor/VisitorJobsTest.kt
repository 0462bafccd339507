package com.garneto.main.visitor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.mine.guest.GuestListFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.StubServer

/** Visitor and guest jobs (F5) from a signed-in start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VisitorJobsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppStart.backend()
        AppStart.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
                (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList())

    @Test
    fun guestAppointmentsListAndOneOpensItsDetail() {
        runBlocking {
            for ((village, host) in listOf("示例小区" to "张三", "阳光小区" to "李四"))
                TSLAPI.guestCreate(jsonBodyOf("villageName" to village, "interviewee" to host, "intervieweePhone" to "13900000005", "projectId" to 1))
        }
        val home = AppStart.start()
        // The call the mine tab's 访客预约 entry makes (MineFragment: my_share).
        (home as BaseActivity).toFragment(GuestListFragment::class.java)
        val list = next(home)
        waitFor("both appointments") { texts(list.window.decorView).let { t -> t.any { "示例小区" in it } && t.any { "阳光小区" in it } } }
        AppStart.screen(list.window.decorView, "guest-list")
        views(list.window.decorView, TextView::class.java).first { it.id == R.id.goStep }.performClick()
        val detail = next(list)
        idle(1500)
        AppStart.screen(detail.window.decorView, "guest-detail")
        assertEquals(false, "数据不存在或已删除" in texts(detail.window.decorView))
        assertEquals("GuestDtlFragment", (detail as FragmentActivity).supportFragmentManager.fragments.last().javaClass.simpleName)
    }
}
