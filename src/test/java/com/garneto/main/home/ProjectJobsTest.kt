package com.garneto.main.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.AppStart
import com.garneto.main.R
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.project.EditAppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** The project tab's jobs from the app's start: its app groups and editing my apps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class ProjectJobsTest {
    private val server: StubServer = AppStart.backend()

    @After
    fun stop() = server.stop()

    private fun projectTab(): HomeActivity {
        AppStart.signIn(server)
        val home = AppStart.start() as HomeActivity
        AppStart.waitFor("the project's name") { "示例园区" in AppStart.texts(home.window.decorView) }
        home.findViewById<View>(R.id.llProject).performClick()
        AppStart.waitFor("the app groups in ${AppStart.texts(home.window.decorView)}") { "办公" in AppStart.texts(home.window.decorView) }
        return home
    }

    private fun find(root: View, p: (View) -> Boolean): View? {
        if (p(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), p)?.let { return it }
        return null
    }

    /** The row of a list that shows [text]. */
    private fun row(root: View, text: String): View {
        var v: View = find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no $text in ${AppStart.texts(root)}")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun editingMyAppsChangesTheTab() {
        val home = projectTab()
        find(home.window.decorView) { it.id == R.id.tvEdit && it.isShown }!!.performClick()
        val intent = shadowOf(home).nextStartedActivity
        val edit = org.robolectric.Robolectric.buildActivity(EditAppActivity::class.java, intent).setup().get()
        AppStart.idle(500)
        val usual = edit.findViewById<RecyclerView>(R.id.rvUsual)
        row(usual, "报事报修").performClick()
        AppStart.idle(300)
        row(usual, "会议预约").performClick()
        AppStart.idle(300)
        edit.findViewById<View>(R.id.tvSave).performClick()
        assertEquals("请编辑常用应用, 至少一个应用", ShadowToast.getTextOfLatestToast())

        val types = edit.findViewById<RecyclerView>(R.id.rvType)
        row(types, "会议预约").findViewById<View>(R.id.viewAdd).performClick()
        AppStart.idle(300)
        edit.findViewById<View>(R.id.tvSave).performClick()
        AppStart.waitFor("the save") { edit.isFinishing }
        assertEquals("[2]", server.collection("users").first { it.get("mobile").asString == AppStart.PHONE }.get("myApps").toString())
        AppStart.screen(edit.window.decorView, "edit-apps")

        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null)
        AppStart.waitFor("the tab without 报事报修 in 常用应用") {
            val t = AppStart.texts(home.window.decorView)
            t.indexOf("会议预约") in (t.indexOf("常用应用") + 1) until t.indexOf("常用服务")
                && t.count { it == "报事报修" } == 1
        }
    }
}
