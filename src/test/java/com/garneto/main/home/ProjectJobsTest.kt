/*
 * Drives HomeActivity's project tab under Robolectric, against a StubServer made for each test
 * instance and stopped after each test. Every test starts in projectTab, which signs in, starts
 * the app, switches tabs and waits until the notice banner holds ten items. From there the tests
 * work the banners, the notice list and its search, a notice's like, and the my-apps editor. The
 * helpers find and row walk the view tree for visible texts. Assertions check the screen's texts
 * and also the server's collections, to confirm that each UI action reached the backend.
 */
package com.garneto.main.home

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.AppStart
import com.garneto.main.R
import com.garneto.main.ui.home.project.ProjectFragment
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.project.EditAppActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** The project tab's jobs from the app's start: its banners and app groups, the notices, a notice's like, editing my apps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class ProjectJobsTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own backend, and
     * stop() shuts it down afterwards.
     */
    private val server: StubServer = AppStart.backend()

    @After
    fun stop() = server.stop()

    private fun projectTab(): HomeActivity {
        // Sign-in comes before start; the cast to HomeActivity on the next line holds only when
        // the start lands on that activity.
        AppStart.signIn(server)
        val home = AppStart.start() as HomeActivity
        // The project's name shows once the home tab's data has loaded, and only then is the
        // project tab clicked.
        AppStart.waitFor("the project's name") { "示例园区" in AppStart.texts(home.window.decorView) }
        home.findViewById<View>(R.id.llProject).performClick()
        // The failure message carries the texts on screen at the time, so a timeout shows what the
        // tab displayed instead.
        AppStart.waitFor("the app groups in ${AppStart.texts(home.window.decorView)}") { "办公" in AppStart.texts(home.window.decorView) }
        // the first page of notices; until they come, the first banner in the tab is the solutions'
        AppStart.waitFor("the notices' banner") { home.noticeBanner()?.realCount == 10 }
        return home
    }

    /** The project tab's notice banner (the home tab, kept alive beside it, has a banner of its own). */
    private fun HomeActivity.noticeBanner() = supportFragmentManager.fragments.first { it is ProjectFragment }
        .requireView().findViewById<Banner<*, *>>(R.id.banner)

    /**
     * Depth-first, pre-order search that returns the first view matching p, the root included, or
     * null when none does; children are visited by index, so among several matches the earliest in
     * layout order wins.
     */
    private fun find(root: View, p: (View) -> Boolean): View? {
        if (p(root)) return root
        // The safe-call with return exits find on the first match in any subtree, skipping the
        // remaining siblings.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), p)?.let { return it }
        return null
    }

    /** The row of a list that shows [text]. */
    private fun row(root: View, text: String): View {
        // Only shown views with exactly this text count, so hidden copies elsewhere in the tree
        // are ignored.
        var v: View = find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no $text in ${AppStart.texts(root)}")
        // The loop climbs to the RecyclerView's direct child, which is the row. If no RecyclerView
        // encloses the text, the climb reaches the window root, whose parent is not a View, and
        // the cast throws.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    private fun search(activity: Activity, text: String) {
        // The IME search action is fired directly, as the keyboard's search key would fire it; the
        // 1.5 s idle gives the results time to show.
        activity.findViewById<EditText>(R.id.etSearch).apply { setText(text) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppStart.idle(1500)
    }

    @Test
    fun projectTabShowsBannersAndApps() {
        val home = projectTab()
        val root = home.window.decorView
        // The solutions and examples load after the tab itself, so they are awaited here instead
        // of being asserted at once.
        AppStart.waitFor("the solutions and examples in ${AppStart.texts(root)}") {
            AppStart.texts(root).containsAll(listOf("刷脸蓝牙二维码开门", "示例园区通行改造", "1/2"))
        }
        assertTrue(AppStart.texts(root).toString(), AppStart.texts(root).containsAll(listOf("示例园区", "常用应用", "常用服务", "报事报修", "办公", "会议预约")))
        AppStart.screen(root, "project-tab")
    }

    @Test
    fun noticesPageAndSearch() {
        val home = projectTab()
        home.findViewById<View>(R.id.tvImageNotice).performClick()
        val notices = AppStart.next(home)
        val list = notices.findViewById<RecyclerView>(R.id.rvNoticeList)
        // The first page holds 10 notices. The load-more adds 2, for 12 in total, which shows the
        // second page was appended.
        AppStart.waitFor("the first page") { list.adapter!!.itemCount == 10 }
        assertTrue(AppStart.texts(list).containsAll(listOf("消防演练通知", "园区停水通知")))
        notices.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore() // pulled up at the list's end
        AppStart.waitFor("the second page") { list.adapter!!.itemCount == 12 }
        // Only rows that are laid out have views, so the list scrolls to the last index (11 of 12)
        // before its texts are read.
        list.scrollToPosition(11)
        AppStart.idle(300)
        assertTrue(AppStart.texts(list).toString(), "垃圾分类通知" in AppStart.texts(list))
        AppStart.screen(notices.window.decorView, "notices")

        notices.findViewById<View>(R.id.imageDelete).performClick()
        val search = AppStart.next(notices)
        // 停电 matches no notice, so the empty-result text is expected.
        search(search, "停电")
        assertTrue(AppStart.texts(search.window.decorView).toString(), "暂无搜索结果" in AppStart.texts(search.window.decorView))
        search(search, "消防")
        assertTrue(AppStart.texts(search.window.decorView).toString(), "消防演练通知" in AppStart.texts(search.window.decorView))
        // The search filters the list: only the matching notice remains.
        assertFalse("园区停水通知" in AppStart.texts(search.window.decorView))
        // a later search that matches nothing empties the list: 消防's result must not stay as if it matched
        search(search, "停电")
        val after = AppStart.texts(search.window.decorView)
        assertTrue(after.toString(), "暂无搜索结果" in after && "消防演练通知" !in after)
    }

    @Test
    fun likingANoticeFromTheBanner() {
        val home = projectTab()
        // The ViewPager2's first child is its inner RecyclerView. The holder at currentItem is the
        // page on screen, and its imageView is clicked to open that notice.
        val banner = home.noticeBanner()
        (banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!
            .itemView.findViewById<View>(R.id.imageView).performClick()
        val detail = AppStart.next(home)
        AppStart.waitFor("the notice") { AppStart.texts(detail.window.decorView).containsAll(listOf("消防演练通知", "周五下午消防演练")) }
        val prise = detail.findViewById<TextView>(R.id.tvPrise)
        assertEquals("0", prise.text.toString())
        prise.performClick()
        // The count moves from 0 to 1, and the server then holds exactly one like with businessId
        // notice2.
        AppStart.waitFor("the like") { prise.text.toString() == "1" }
        assertEquals(1, server.collection("likes").count { it.get("businessId").asString == "notice2" })
        AppStart.screen(detail.window.decorView, "notice-detail")
        prise.performClick()
        // A second click takes the like back, and the count returns to 0.
        AppStart.waitFor("the like taken back") { prise.text.toString() == "0" }
    }

    @Test
    fun editingMyAppsChangesTheTab() {
        val home = projectTab()
        find(home.window.decorView) { it.id == R.id.tvEdit && it.isShown }!!.performClick()
        // The editor is built by hand from the started intent, so that the same intent can later
        // be handed back to home with receiveResult.
        val intent = shadowOf(home).nextStartedActivity
        val edit = org.robolectric.Robolectric.buildActivity(EditAppActivity::class.java, intent).setup().get()
        AppStart.idle(500)
        val usual = edit.findViewById<RecyclerView>(R.id.rvUsual)
        // Clicking both rows removes them from rvUsual. That leaves no usual app, so the save is
        // refused with a toast.
        row(usual, "报事报修").performClick()
        AppStart.idle(300)
        row(usual, "会议预约").performClick()
        AppStart.idle(300)
        edit.findViewById<View>(R.id.tvSave).performClick()
        assertEquals("请编辑常用应用, 至少一个应用", ShadowToast.getTextOfLatestToast())

        val types = edit.findViewById<RecyclerView>(R.id.rvType)
        // Adding 会议预约 back from rvType leaves one usual app. The save then goes through and stores
        // [2] as the user's myApps.
        row(types, "会议预约").findViewById<View>(R.id.viewAdd).performClick()
        AppStart.idle(300)
        edit.findViewById<View>(R.id.tvSave).performClick()
        // The editor finishing is the sign that the save completed.
        AppStart.waitFor("the save") { edit.isFinishing }
        assertEquals("[2]", server.collection("users").first { it.get("mobile").asString == AppStart.PHONE }.get("myApps").toString())
        AppStart.screen(edit.window.decorView, "edit-apps")

        // The result is delivered to home by hand, because the editor was not started through
        // home.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null)
        AppStart.waitFor("the tab without 报事报修 in 常用应用") {
            val t = AppStart.texts(home.window.decorView)
            // indexOf works in on-screen order. 会议预约 must sit between the 常用应用 and 常用服务 headings,
            // and 报事报修 must appear only once, no longer also under 常用应用.
            t.indexOf("会议预约") in (t.indexOf("常用应用") + 1) until t.indexOf("常用服务")
                && t.count { it == "报事报修" } == 1
        }
    }
}
