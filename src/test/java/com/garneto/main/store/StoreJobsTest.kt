/*
 * Exercises the store screen reached from the home grid's 应用中心 cell: its playground, search,
 * resolutions and examples tabs, detail screens, hotline sheet and likes. Each test signs in
 * through openStore, which checks the started activity is StoreActivity. Helpers wait for a
 * visible row by exact text (clickRow, find) or check for texts by substring (shows). The results
 * are checked against the screens, toasts, started intents and the server's collections. The tall
 * qualifiers give RecyclerView room to lay out more rows at once.
 */
package com.garneto.main.store

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.garneto.main.AppStart
import com.garneto.main.R
import com.garneto.main.ui.store.StoreActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** The store (H1): the home grid's 应用中心 entry opens it; its tabs, search and details load from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class StoreJobsTest {
    /**
     * JUnit makes a new instance for every test method, so each test builds and stops its own
     * server.
     */
    private val server: StubServer = AppStart.backend()

    @After fun stop() = server.stop()

    /** True when every text is shown (as the whole or part of a text) under [root]. */
    private fun shows(root: View, vararg want: String) = AppStart.texts(root).let { t -> want.all { w -> t.any { w in it } } }

    /** Clicks the view [id] (or, with none, the text itself) of the list row under [root] that shows [text]. */
    private fun clickRow(root: View, text: String, id: Int = View.NO_ID) {
        // v is filled as a side effect of the wait condition. The failure message's text list is
        // built once, when waitFor is called, not when it gives up.
        var v: View? = null
        AppStart.waitFor("a row showing $text in ${AppStart.texts(root)}") { find(root, text).also { v = it } != null }
        // With an id, the climb goes up from the matching text until an ancestor contains that id;
        // without one, the text view itself is clicked.
        while (id != View.NO_ID && v!!.findViewById<View>(id) == null) v = v!!.parent as View
        (if (id == View.NO_ID) v!! else v!!.findViewById(id)).performClick()
        AppStart.idle(300)
    }

    /**
     * Only a shown TextView with exactly this text counts, and the first in depth-first order
     * wins.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Signing in comes before starting the home screen, and the grid cell is clicked through its
     * picture view.
     */
    private fun openStore(): Activity {
        AppStart.signIn(server)
        val home = AppStart.start()
        clickRow(home.window.decorView, "应用中心", R.id.frag_pic_wy)
        return AppStart.next(home).also { assertEquals(StoreActivity::class.java, it.javaClass) }
    }

    @Test
    fun playgroundOpensAnAppAndSearchFindsOne() {
        val store = openStore()
        val root = store.window.decorView
        AppStart.waitFor("the apps in ${AppStart.texts(root)}") { shows(root, "欢迎入驻示例园区", "常用服务", "报事报修", "办公", "会议预约", "全部应用") }
        AppStart.screen(root, "store-playground")
        clickRow(root, "会议预约", R.id.item_func)
        val app = AppStart.next(store)
        AppStart.waitFor("the app's detail in ${AppStart.texts(app.window.decorView)}") { shows(app.window.decorView, "应用详情", "预约会议室") }
        app.finish()

        store.findViewById<View>(R.id.search_icon).performClick()
        val search = AppStart.next(store)
        val query = search.findViewById<EditText>(R.id.name_et)
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)  // an empty query is not sent
        AppStart.idle(500)
        // Nothing is listed after the empty query.
        assertFalse(shows(search.window.decorView, "会议预约"))
        query.setText("会议")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppStart.waitFor("the search result") { shows(search.window.decorView, "会议预约") }
        // The search for 会议 must leave out unrelated apps.
        assertFalse(shows(search.window.decorView, "报事报修"))
        AppStart.screen(search.window.decorView, "store-search")
    }

    @Test
    fun resolutionsAndExamplesOpenTheirDetailsAndTheHotline() {
        val store = openStore()
        val root = store.window.decorView
        // Tab 1 is the resolutions list.
        store.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        AppStart.waitFor("the resolutions in ${AppStart.texts(root)}") { shows(root, "智慧通行方案", "智慧办公方案") }
        clickRow(root, "智慧通行方案", R.id.constraintLayout)
        val detail = AppStart.next(store) as FragmentActivity
        AppStart.waitFor("the resolution's detail in ${AppStart.texts(detail.window.decorView)}") { shows(detail.window.decorView, "方案详情", "一卡通行全园区", "示例园区已上线") }
        AppStart.screen(detail.window.decorView, "store-resolution-detail")
        detail.findViewById<View>(R.id.kefu_visitor).performClick()
        AppStart.idle(300)
        // The hotline button opens a sheet tagged call_dialog in the detail activity's own
        // fragment manager.
        val sheet = detail.supportFragmentManager.findFragmentByTag("call_dialog") as DialogFragment
        clickRow(sheet.requireView(), "拨打电话")
        // Choosing to call starts a dial intent, which Robolectric records rather than opening.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4008001234", dial.dataString)
        detail.finish()

        clickRow(root, "智慧办公方案", R.id.constraintLayout)  // no hotline given
        val other = AppStart.next(store)
        AppStart.waitFor("the second detail") { shows(other.window.decorView, "预约会议室和工位") }
        other.findViewById<View>(R.id.kefu_visitor).performClick()
        // Without a number, only a toast appears and no dial intent is started.
        assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast())
        other.finish()

        // Tab 2 shows the examples. Titles are matched by substring, but the category names must
        // appear as whole texts.
        store.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        AppStart.waitFor("the examples and their categories in ${AppStart.texts(root)}") {
            shows(root, "示例园区通行改造", "共享办公落地") && AppStart.texts(root).containsAll(listOf("智慧通行", "智慧办公"))
        }
        AppStart.screen(root, "store-examples")
        clickRow(root, "共享办公落地", R.id.parent)
        val example = AppStart.next(store)
        AppStart.waitFor("the example's detail") { shows(example.window.decorView, "案例详情", "工位利用率提升") }
        AppStart.screen(example.window.decorView, "store-example-detail")
        // liked, then unliked: both by the example's own request
        val like = example.findViewById<TextView>(R.id.right)
        like.performClick()
        // The like is stored as exactly one record for example2.
        AppStart.waitFor("the like") { server.collection("likes").map { it["businessId"].asString } == listOf("example2") }
        AppStart.idle(600)
        like.performClick()
        AppStart.waitFor("the unlike") { server.collection("likes").isEmpty() }
        // After the unlike, both the server's likes and the counter on the button are back to
        // zero.
        assertEquals("0", like.text.toString())
    }
}
