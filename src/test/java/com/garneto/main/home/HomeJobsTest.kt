/*
 * Runs the home screen's jobs the way a user reaches them: a StubServer, an SMS sign-in,
 * StartActivity, then HomeActivity. Tests click tabs, dashboard tiles, notices and key dialogs.
 * They check the started intents, toasts, the server's recorded collections and FakeDoorLock open
 * logs. The w360dp-h1200dp qualifier gives a tall screen, and GraphicsMode NATIVE draws real
 * pixels for AppStart.screen. ShadowLockNativeLib is installed as a Robolectric shadow. Locks a
 * test powers on are kept in locks and powered off with the server after it.
 */
package com.garneto.main.home

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorsario.lock.library.LockTestHost
import com.garneto.main.AppStart
import com.garneto.main.R
import com.garneto.main.common.base.DefiniteFragmentActivity
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.data.local.LocalData
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.aifrags.KeysBindTypeFragment
import com.garneto.main.ui.home.aifrags.main.FresherFragment
import com.garneto.main.ui.home.aifrags.main.MainFragment
import com.garneto.main.ui.home.project.ProjectFragment
import com.garneto.main.ui.mine.suggestions.SuggestionsActivity
import com.garneto.main.ui.visitor.VisitorApplyActivity
import com.garneto.main.ui.webview.GlobalWebViewActivity
import com.garneto.main.widget.TSLRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer
import stubs.lock.FakeDoorLock
import stubs.lock.ShadowLockNativeLib

/** The home jobs from the app's start: the tabs, the dashboard and its function router, all applications. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp", shadows = [ShadowLockNativeLib::class], instrumentedPackages = ["com.dorsario.lock.library.util"])
class HomeJobsTest {
    /**
     * A field initialiser, so each test's own instance (JUnit 4 makes one per test) starts a fresh
     * backend and points the app at it.
     */
    private val server: StubServer = AppStart.backend()

    private val locks = ArrayList<FakeDoorLock>()

    @After
    fun stop() {
        server.stop()
        locks.forEach { it.powerOff() }
    }

    /**
     * "意见反馈" appearing marks the dashboard's function list as loaded. Tests that need that list
     * start here.
     */
    private fun signedInHome(): HomeActivity {
        AppStart.signIn(server)
        val home = AppStart.start() as HomeActivity
        AppStart.waitFor("the home's functions") { "意见反馈" in AppStart.texts(home.window.decorView) }
        return home
    }

    /** Clicks the [id] view of the list item that shows [text]. */
    private fun clickItem(root: View, text: String, id: Int) {
        // Finds the first shown TextView whose text equals text exactly, then climbs parents until
        // an ancestor contains id. If no ancestor has it, v ends null and v!! throws.
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no $text in ${AppStart.texts(root)}")
        while (v != null && v.findViewById<View>(id) == null) v = v.parent as? View
        v!!.findViewById<View>(id).performClick()
        AppStart.idle(500)
    }

    /**
     * Depth-first, parent before children; returns the first view the predicate accepts, or null.
     */
    private fun find(root: View, p: (View) -> Boolean): View? {
        if (p(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), p)?.let { return it }
        return null
    }

    @Test
    fun tabsSwitchBetweenHomeAndProject() {
        val home = signedInHome()
        val root = home.window.decorView
        AppStart.screen(root, "home-tab")
        // llProject selects the project tab, which lists "报事报修"; homeTab switches back to
        // MainFragment.
        home.findViewById<View>(R.id.llProject).performClick()
        AppStart.waitFor("the project tab's apps in ${AppStart.texts(root)}") { "报事报修" in AppStart.texts(root) }
        assertTrue(home.lastFragment is ProjectFragment)
        home.findViewById<View>(R.id.homeTab).performClick()
        AppStart.idle(500)
        assertTrue(home.lastFragment is MainFragment)
        assertTrue(AppStart.texts(root).toString(), "意见反馈" in AppStart.texts(root) && "示例园区" in AppStart.texts(root))
        // the home's pull-to-refresh spinner is drawn in the app's blue
        val refresh = find(root) { it is TSLRefreshLayout } as SwipeRefreshLayout
        // mProgress is a private field with no getter, so it is read by reflection. The scheme
        // must hold one colour only.
        val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mProgress").apply { isAccessible = true }.get(refresh)
        assertEquals(listOf(0xFF2F80ED.toInt()), (spinner as CircularProgressDrawable).colorSchemeColors.toList())
    }

    @Test
    fun dashboardRoutesItsFunctions() {
        val home = signedInHome()
        val root = home.window.decorView
        assertTrue(AppStart.texts(root).toString(), AppStart.texts(root).containsAll(listOf("园区官网", "全部", "停车缴费", "园区开放日本周六举行")))
        // This tile answers with a maintenance toast and starts no activity.
        clickItem(root, "停车缴费", R.id.frag_pic_wy)
        assertEquals("该应用更新维护中", ShadowToast.getTextOfLatestToast())
        clickItem(root, "意见反馈", R.id.frag_pic_wy)
        assertEquals(SuggestionsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        clickItem(root, "园区官网", R.id.frag_pic_wy)
        val web = shadowOf(home).nextStartedActivity
        assertEquals(GlobalWebViewActivity::class.java.name, web.component?.className)
        // Web tiles open GlobalWebViewActivity with the page address in the params_url extra.
        assertEquals("https://park.example.com/", web.getStringExtra("params_url"))
        // the recharge page's address comes from the backend (lockkey-service/LockKey/getGarneToYjf)
        AppStart.homeTile(home, "手机充值")
        // The address is built from the server's URL, the device's mac, clientType=0 and the
        // current token. The wait covers the backend call made before the activity starts.
        clickItem(root, "手机充值", R.id.frag_pic_wy)
        AppStart.waitFor("the recharge page") { shadowOf(home).peekNextStartedActivity() != null }
        val recharge = shadowOf(home).nextStartedActivity
        assertEquals(GlobalWebViewActivity::class.java.name, recharge.component?.className)
        assertEquals("${server.url()}/yjf?equipmentId=${SystemUtil.mac(home)}&clientType=0&token=${LocalData.token}", recharge.getStringExtra("params_url"))
    }

    @Test
    fun theVisitorNoticeShowsUntilAgreed() {
        val home = signedInHome()
        val root = home.window.decorView
        AppStart.homeTile(home, "访客邀请")
        clickItem(root, "访客邀请", R.id.frag_pic_wy)
        // The first visit shows the "confirm" notice. Confirming opens the visitor screen, which
        // is finished, and the second visit skips the notice and goes straight to
        // VisitorApplyActivity.
        val notice = home.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment
        notice.dialog!!.findViewById<View>(R.id.confirm).performClick()
        AppStart.idle()
        AppStart.next(home).finish()
        AppStart.idle()
        clickItem(root, "访客邀请", R.id.frag_pic_wy)
        assertNull(home.supportFragmentManager.findFragmentByTag("confirm"))
        assertEquals(VisitorApplyActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun aUserWithNoProjectBindsAHouse() {
        // This seeded user has no project, so the home shows guest_container instead of the
        // dashboard.
        AppStart.signIn(server, "13800000009")
        val home = AppStart.start() as HomeActivity
        val bind = home.findViewById<View>(R.id.guest_container)
        // Shown alone is not enough: width > 0 means the entry has been laid out and can be drawn
        // and clicked.
        AppStart.waitFor("the bind entry") { bind.isShown && bind.width > 0 }
        assertTrue(AppStart.texts(bind).toString(), "绑定房屋" in AppStart.texts(bind))
        AppStart.screen(home.window.decorView, "home-no-project")
        bind.performClick()
        // The bind entry opens a DefiniteFragmentActivity that hosts KeysBindTypeFragment.
        val binding = AppStart.next(home) as DefiniteFragmentActivity
        assertTrue(binding.supportFragmentManager.fragments.any { it is KeysBindTypeFragment })
    }

    @Test
    fun allApplicationsListsEveryCategory() {
        // The development entries ("开发调试使用": Demo) are listed in a debuggable build only.
        RuntimeEnvironment.getApplication().applicationInfo.flags =
            RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // The debuggable flag is set before the app starts, so the all-applications screen lists
        // the Demo entry.
        val home = signedInHome()
        clickItem(home.window.decorView, "全部", R.id.frag_pic_wy)
        val all = AppStart.next(home) as DefiniteFragmentActivity
        val root = all.window.decorView
        AppStart.waitFor("the categories in ${AppStart.texts(root)}") { "办公" in AppStart.texts(root) }
        assertTrue(AppStart.texts(root).toString(), AppStart.texts(root).containsAll(listOf("应用中心", "常用服务", "报事报修", "办公", "会议预约", "Demo")))
        AppStart.screen(root, "all-applications")
        clickItem(root, "Demo", R.id.item_func)
        // Demo opens the "demo" dialog; submitting it empty only shows the "请输入必要信息" toast.
        val dialog = all.supportFragmentManager.findFragmentByTag("demo") as androidx.fragment.app.DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.demo_bt).performClick()
        assertEquals("请输入必要信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun oneTapOpensTheNearestDoor() {
        // The locks go on before sign-in, so they are in range when the home's key search runs.
        val door = familyDoorInRange()
        val home = signedInHome()
        val root = home.window.decorView
        AppStart.waitFor("the nearest key in ${AppStart.texts(root)}") { "家门" in AppStart.texts(root) }
        // key_search opens the nearest key's door. Success shows twice: as one entry in the lock's
        // log and as a deviceUploads record named after the key.
        home.findViewById<View>(R.id.key_search).performClick()
        LockTestHost.waitFor { door.openLog().size == 1 }
        AppStart.waitFor("the lock's report") { server.collection("deviceUploads").isNotEmpty() }
        assertEquals("家门", server.collection("deviceUploads").last()["name"].asString)
        AppStart.screen(root, "door-one-tap")
    }

    @Test
    fun theKeysDialogOpensTheChosenDoor() {
        val door = familyDoorInRange()
        val home = signedInHome()
        AppStart.waitFor("the nearest key") { "家门" in AppStart.texts(home.window.decorView) }
        // door_name opens the "keys_dialog" list; the row's click_item opens the chosen door.
        home.findViewById<View>(R.id.door_name).performClick()
        AppStart.idle(500)
        val keys = home.supportFragmentManager.findFragmentByTag("keys_dialog") as DialogFragment
        clickItem(keys.dialog!!.window!!.decorView, "家门", R.id.click_item)
        LockTestHost.waitFor { door.openLog().size == 1 }
        AppStart.waitFor("the lock's report") { server.collection("deviceUploads").isNotEmpty() }
    }

    /**
     * AppStart.familyDoor returns [gate, door]; both are kept for powering off, and the door is
     * the last.
     */
    private fun familyDoorInRange(): FakeDoorLock {
        // the gate in range too: the key search then loads the family keys
        locks += AppStart.familyDoor()
        return locks.last()
    }

    @Test
    fun aNewcomerAppliesForTheExperienceMode() {
        AppStart.signIn(server, "13800000009")
        val home = AppStart.start() as HomeActivity
        // Re-queried on every call because the shown FresherFragment can change. It gives the
        // latest one's view, or null before one is added.
        fun fresher() = home.supportFragmentManager.fragments.filterIsInstance<FresherFragment>().lastOrNull()?.view
        AppStart.waitFor("the fresher dialog") { fresher() != null }
        assertTrue(AppStart.texts(fresher()!!).toString(), "您暂未加入任何项目，可使用体验模式" in AppStart.texts(fresher()!!))
        AppStart.screen(fresher()!!, "fresher")
        fresher()!!.findViewById<View>(R.id.fresher_bt).performClick()
        // Peeked before next() consumes it, so the same intent can carry the form's result back to
        // home.
        val intent = shadowOf(home).peekNextStartedActivity()
        val form = AppStart.next(home)
        form.findViewById<View>(R.id.btnStart).performClick()
        // The blank form is refused with a toast before anything is sent.
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast())
        listOf(R.id.etInputName to "王五", R.id.etInputCompany to "示例科技", R.id.etInputPost to "工程师", R.id.etInputPhone to "13800000009")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.rbFemale).performClick()
        AppStart.screen(form.window.decorView, "experience-form")
        form.findViewById<View>(R.id.btnStart).performClick()
        AppStart.waitFor("the application sent") { form.isFinishing }
        val applied = server.collection("probations").single()
        // Tapping rbFemale records sex as "2".
        assertEquals(listOf("王五", "示例科技", "工程师", "2"), listOf("name", "company", "position", "sex").map { applied[it].asString })
        // A RESULT_OK answer to home's request switches the fresher panel to its success text.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null)
        AppStart.waitFor("the success dialog") { fresher()?.let { "恭喜您！已进入体验模式" in AppStart.texts(it) } == true }
        AppStart.screen(fresher()!!, "fresher-success")
    }
}
