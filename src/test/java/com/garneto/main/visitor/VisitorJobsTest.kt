/*
 * Covers the visitor jobs: inviting one visitor or a team, listing and revoking invites, and a
 * guest appointment from form to detail, cancel and delete. Every test starts signed in against a
 * fresh StubServer. Several tests seed records through TSLAPI inside runBlocking before opening
 * any screen. Helpers click through the app's confirm dialog, action sheets, area and select
 * pickers. Robolectric does not carry an activity's result back to its caller, so pickArea, select
 * and the tests deliver each result by hand: they peek the request the caller started, then hand
 * it the picker's result intent.
 */
package com.garneto.main.visitor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.mine.guest.GuestListFragment
import com.garneto.main.ui.mine.myvisitors.list.VisitorListFragment
import com.garneto.main.ui.visitor.frags.TeamApplyFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** Visitor jobs (F1, F4) from a signed-in start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VisitorJobsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        ToastUtil.clearToast() // its toast outlives the test that made it
        server = AppStart.backend()
        AppStart.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Same depth-first search as in the room tests: root first, then children in order, hidden
     * views included.
     */
    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
                (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList())

    /** Clicks the confirm button of the app's confirm dialog (BaseActivity.showConfirmDialog). */
    private fun confirm(activity: Activity) {
        // The dialog is shown asynchronously, so its tag is waited for in the activity's own
        // fragment manager before its confirm is clicked.
        waitFor("the confirm dialog") { (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("confirm") != null }
        val dialog = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("confirm") as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.confirm).performClick()
        idle()
    }

    /** Opens 访客邀请 from the home grid (agreeing to its consent dialog the first time). */
    private fun openApply(): Activity {
        val home = AppStart.start()
        AppStart.homeTile(home, "访客邀请")
        (views(home.window.decorView, TextView::class.java).first { it.text == "访客邀请" }.parent as View).findViewById<View>(R.id.frag_pic_wy).performClick()
        idle()
        // The consent dialog appears only while consent has not been given, so it is confirmed
        // only when present.
        if ((home as FragmentActivity).supportFragmentManager.findFragmentByTag("confirm") != null) confirm(home)
        return next(home)
    }

    /** Clicks [option] of [apply]'s form, ticks the first area in AuthAreaActivity and returns it to the form. */
    private fun pickArea(apply: Activity, option: View, screen: String? = null) {
        option.performClick()
        // The request has to be peeked before next() takes the started activity, because
        // receiveResult below needs its intent.
        val forResult = shadowOf(apply).peekNextStartedActivityForResult()
        val areas = next(apply)
        waitFor("the areas") { views(areas.window.decorView, CheckBox::class.java).isNotEmpty() }
        if (screen != null) AppStart.screen(areas.window.decorView, screen)
        // The first checkbox is the first area in layout order.
        views(areas.window.decorView, CheckBox::class.java).first().performClick()
        areas.findViewById<View>(R.id.title_confirm).performClick()
        // Hands the area screen's result intent back to the form as RESULT_OK.
        shadowOf(apply).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(areas).resultIntent)
        idle(1000)
    }

    /** Clicks [option] and, in the action sheet it opens, the row [name]. */
    private fun pick(apply: Activity, option: View, name: String) {
        option.performClick()
        var row: TextView? = null
        waitFor("the sheet row $name") {
            // The sheet is looked up on every poll, and a row only counts once its dialog is
            // showing and contains the exact name.
            val sheet = (apply as FragmentActivity).supportFragmentManager.findFragmentByTag("action_sheet") as DialogFragment?
            row = sheet?.dialog?.takeIf { it.isShowing }?.let { d -> views(d.window!!.decorView, TextView::class.java).firstOrNull { it.text == name } }
            row != null
        }
        row!!.performClick()
        idle()
    }

    @Test
    fun invitingAVisitorFromTheHomeGridSharesAKey() {
        val apply = openApply()
        val post = apply.findViewById<View>(R.id.post_data)
        idle(3100) // the submit button takes one tap in 3 s
        post.performClick()
        // With nothing filled in, the area is checked first.
        assertEquals("请选择授权区域", ShadowToast.getTextOfLatestToast())

        pickArea(apply, apply.findViewById(R.id.area_option), "visitor-areas")

        apply.findViewById<EditText>(R.id.visitor_name).setText("王五")
        idle(3100)
        // With an area and a name but no phone, the phone check fails next.
        post.performClick()
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        apply.findViewById<EditText>(R.id.visitor_phone).setText("13900000002")
        // The validity times are set straight into the text fields, bypassing the picker.
        apply.findViewById<TextView>(R.id.auth_start_time_iv).text = "2030-01-01 09:00:00"
        apply.findViewById<TextView>(R.id.auth_end_time_iv).text = "2030-01-01 18:00:00"
        idle(3100)
        post.performClick()
        // A successful invite records a key share, and the test then checks that only one share
        // and one visitor were stored.
        waitFor("the shared key") { server.collection("keyShares").isNotEmpty() }
        idle(1000)
        AppStart.screen(apply.window.decorView, "visitor-invited")
        assertEquals(1, server.collection("keyShares").size)
        assertEquals(listOf("王五"), server.collection("visitors").map { it.get("name").asString })
    }

    @Test
    fun aTeamOfTwoIsInvitedFromTheTeamTab() {
        val apply = openApply()
        apply.findViewById<View>(R.id.team_visitor).performClick()
        idle()
        // Only the TeamApplyFragment's own view is searched, so v cannot pick up a same-id field
        // from the single-visitor form.
        val team = (apply as FragmentActivity).supportFragmentManager.fragments.first { it is TeamApplyFragment }.requireView()
        fun <T : View> v(id: Int) = team.findViewById<T>(id)
        pickArea(apply, v(R.id.area_option))
        waitFor("the time slots") { v<RecyclerView>(R.id.list_times).childCount > 0 }
        // Clicking the first slot's date container picks the earliest offered time.
        v<RecyclerView>(R.id.list_times).getChildAt(0).findViewById<View>(R.id.date_container).performClick() // the first time slot
        v<EditText>(R.id.visitor_name).setText("王五")
        v<EditText>(R.id.visitor_phone).setText("13900000006")
        v<EditText>(R.id.visitor_company).setText("示例访问团")
        v<EditText>(R.id.visitor_numbers).setText("2")
        v<EditText>(R.id.car_numbers).setText("1") // one car but no plate given
        pick(apply, v(R.id.gender_option), "男")
        pick(apply, v(R.id.aim_company_option), "示例科技有限公司")
        pick(apply, v(R.id.visitor_purpose_option), "企业")
        pick(apply, v(R.id.industry_attr_option), "民营企业")
        pick(apply, v(R.id.visitor_option), "参观学习")
        pick(apply, v(R.id.lead_option), "不需要")
        pick(apply, v(R.id.food_option), "需要")
        pick(apply, v(R.id.meeting_option), "不需要")
        v<View>(R.id.submit_bt).performClick()
        // One car with no plate fails the count check before anything is sent.
        assertEquals("车辆数与车牌号个数不一致", ShadowToast.getTextOfLatestToast())
        v<EditText>(R.id.car_numbers).setText("0")
        Thread.sleep(2100) // the submit button takes one tap in 2 s
        v<View>(R.id.submit_bt).performClick()
        // A valid submit first opens the 重点行业 picker for a result, and the invite is sent only
        // after that result comes back.
        val forResult = shadowOf(apply).peekNextStartedActivityForResult()
        val hot = next(apply) // 重点行业
        waitFor("the key industries") { "信息技术" in texts(hot.window.decorView) }
        views(hot.window.decorView, TextView::class.java).first { it.text == "信息技术" }.performClick()
        idle()
        AppStart.screen(hot.window.decorView, "visitor-hot-industry")
        hot.findViewById<View>(R.id.post_data).performClick()
        shadowOf(apply).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(hot).resultIntent)
        waitFor("the team invite") { server.collection("visitors").isNotEmpty() }
        // After sending, a share dialog tagged share_dialog reports the outcome.
        val share = apply.supportFragmentManager.findFragmentByTag("share_dialog") as DialogFragment
        waitFor("the result") { "邀请提交成功" in texts(share.dialog!!.window!!.decorView) }
        AppStart.screen(apply.window.decorView, "visitor-team-invited", share.dialog!!.window!!.decorView)
        val group = server.collection("visitors").single()
        // The server keeps the team as a single visitor record with its name, a head count of 2
        // and visitorType 2.
        assertEquals(listOf("示例访问团", 2, 2), listOf(group.get("groupName").asString, group.get("groupPeopleCount").asInt, group.get("visitorType").asInt))
        assertEquals("31", group.get("visitReasonVal").asString) // the purpose 参观学习, not the unit type 企业
    }

    @Test
    fun visitorRecordsListTheInvitesAndADetailCancelsOne() {
        runBlocking { // 李四 invited in person, then 赵六 given a key to the park's gates (as the home grid's invite does)
            TSLAPI.personInvite(jsonBodyOf("name" to "李四", "mobile" to "13900000003", "gender" to "1", "projectId" to "1",
                "beginTime" to "2030-01-01 09:00:00", "endTime" to "2030-01-02 18:00:00"))
            TSLAPI.generateAKey(jsonBodyOf("projectId" to 1, "projectName" to "示例园区", "takeEffectTime" to "2030-01-01 09:00:00",
                "loseEffectTime" to "2030-01-02 18:00:00", "visitors" to org.json.JSONArray().put(org.json.JSONObject().put("visitorName", "赵六").put("mobile", "13900000004"))))
        }
        val home = AppStart.start()
        AppStart.mineTab(home)
        // llVisitor in the 我的 tab opens the visitor records list.
        home.findViewById<View>(R.id.llVisitor).performClick()
        val list = next(home)
        waitFor("both visitors") { texts(list.window.decorView).let { t -> t.any { "李四" in it } && t.any { "赵六" in it } } }
        AppStart.screen(list.window.decorView, "visitor-records")
        val rv = list.findViewById<RecyclerView>(R.id.visitorListView)
        // The first row is expected to be the key invite, which the detail waits below check.
        rv.getChildAt(0).performClick()
        val detail = next(list)
        waitFor("the detail") { "访客详情" in texts(detail.window.decorView) }
        // The detail must list the key's visitor and the gate it opens.
        waitFor("赵六's gate") { texts(detail.window.decorView).containsAll(listOf("赵六", "公共区域门禁")) }
        idle(1000)
        AppStart.screen(detail.window.decorView, "visitor-detail")
        detail.findViewById<View>(R.id.cancelInviteBtn).performClick()
        confirm(detail)
        waitFor("the cancel") { ShadowToast.getTextOfLatestToast() == "撤销成功" }
        // Exactly one visitor record is marked revoked = 1.
        assertEquals(1, server.collection("visitors").count { it.get("revoked")?.asInt == 1 })
    }

    /** Clicks [id] of [from], lets [choose] pick in the SelectFragment it opens and hands the pick back. */
    private fun select(from: FragmentActivity, id: Int, choose: (Activity) -> Unit) {
        from.findViewById<View>(id).performClick()
        idle()
        val request = shadowOf(from).peekNextStartedActivityForResult()
        val picker = next(from)
        choose(picker)
        // The form takes results through its activityResultRegistry, so the result is dispatched
        // there under the peeked request code.
        from.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        idle(600)
    }

    /** Clicks the rows [names] of a SelectFragment, one level after another. */
    private fun rows(a: Activity, vararg names: String) = names.forEach { n ->
        waitFor(n) { n in texts(a.window.decorView) }
        var row: View = views(a.window.decorView, TextView::class.java).first { it.isShown && it.text == n }
        while (row.findViewById<View>(R.id.item) == null) row = row.parent as View
        row.findViewById<View>(R.id.item).performClick()
        idle(500)
    }

    @Test
    fun guestAppointmentsListAndOneOpensItsDetail() {
        runBlocking {
            // Two appointments are seeded, differing only in house and host.
            for ((house, host) in listOf("401" to "张三", "402" to "李四"))
                TSLAPI.guestCreate(jsonBodyOf("villageId" to "101", "buildingId" to "201", "unitId" to "301", "houseId" to house,
                    "interviewee" to host, "intervieweePhone" to "13900000005", "projectId" to 1))
        }
        val home = AppStart.start()
        // The call the mine tab's 访客预约 entry makes (MineFragment: my_share).
        (home as BaseActivity).toFragment(GuestListFragment::class.java)
        val list = next(home) as FragmentActivity
        waitFor("both appointments") { texts(list.window.decorView).let { t -> t.any { "张三" in it } && t.any { "李四" in it } } }
        // The bind_key button opens the form for a result; its request is kept for the dispatch
        // back to the list.
        list.findViewById<View>(R.id.bind_key).performClick()
        val request = shadowOf(list).peekNextStartedActivityForResult()
        val form = next(list) as FragmentActivity
        form.findViewById<EditText>(R.id.name).setText("王五")
        form.findViewById<EditText>(R.id.id_number).setText("310101199001011234")
        form.findViewById<View>(R.id.next).performClick()
        // Going next without a city fails on the city check first.
        assertEquals("请选择到访城市", ShadowToast.getTextOfLatestToast())
        // Each select walks three levels of the picker and hands back the final pick.
        select(form, R.id.city) { rows(it, "上海市", "上海市辖区", "黄浦区") }
        select(form, R.id.country) { rows(it, "示例园区", "翠湖苑") }
        select(form, R.id.number) { rows(it, "1栋", "1单元", "101室") }
        form.findViewById<View>(R.id.female).performClick()
        fun pickTime(id: Int) { // the date-time sheet, confirmed at its preset (now)
            form.findViewById<View>(id).performClick()
            idle()
            form.supportFragmentManager.fragments.last { it is DialogFragment && it.isAdded }.requireView().findViewById<View>(R.id.dateTimeConfirm).performClick()
            idle()
        }
        form.findViewById<EditText>(R.id.visitor_name).setText("赵六")
        form.findViewById<EditText>(R.id.visitor_phone).setText("13900000007")
        pickTime(R.id.start_time)
        pickTime(R.id.end_time)
        pickTime(R.id.start_time) // a new start clears the end
        idle(600) // past the button's debounce
        form.findViewById<View>(R.id.next).performClick()
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast())
        pickTime(R.id.end_time)
        AppStart.screen(form.window.decorView, "guest-form")
        idle(600)
        form.findViewById<View>(R.id.next).performClick()
        // next moves to the confirm step and btn_bind submits; the status container becomes
        // visible once the server replies.
        form.findViewById<View>(R.id.btn_bind).performClick()
        waitFor("the submission") { form.findViewById<View>(R.id.status_container).visibility == View.VISIBLE }
        val guest = server.collection("guests").last()
        // Every location id is stored as a string and is expected to match the listed values
        // exactly.
        assertEquals(listOf("1", "101", "201", "301", "401"), listOf("projectId", "villageId", "buildingId", "unitId", "houseId").map { guest[it].asString })
        assertEquals(2, guest["genderCode"].asInt) // 女
        // Each time is expected to be 19 characters long, the length of a full yyyy-MM-dd HH:mm:ss
        // value.
        assertEquals(listOf(19, 19), listOf("startTime", "endTime").map { guest[it].asString.length })
        form.findViewById<View>(R.id.to_list).performClick()
        // The form's result is dispatched to the list by hand so the list reloads and shows the
        // new appointment.
        list.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, shadowOf(form).resultIntent)
        waitFor("the new appointment") { texts(list.window.decorView).any { "赵六" in it } }
        AppStart.screen(list.window.decorView, "guest-list")
        var row: View = views(list.window.decorView, TextView::class.java).first { "赵六" in it.text }
        // Climbs from the visitor's label to the row that holds goStep, which opens the detail.
        while (row.findViewById<View>(R.id.goStep) == null) row = row.parent as View
        row.findViewById<View>(R.id.goStep).performClick()
        val detail = next(list)
        // The detail must show the visitor, the 审核中 state and the park/estate path joined by a
        // slash.
        waitFor("its detail") { texts(detail.window.decorView).let { t -> t.any { "赵六" in it } && "审核中" in t && "示例园区/翠湖苑" in t } }
        AppStart.screen(detail.window.decorView, "guest-detail")
        assertEquals("GuestDtlFragment", (detail as FragmentActivity).supportFragmentManager.fragments.last().javaClass.simpleName)
        // cancelled (the stand-in keeps the state the list reads), then deleted
        fun confirm(button: String) {
            idle(600) // past the button's debounce
            views(detail.window.decorView, TextView::class.java).first { it.text.toString() == button && it.isShown }.performClick()
            idle()
            (detail.supportFragmentManager.findFragmentByTag("confirm") as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        }
        confirm("撤销申请")
        waitFor("the cancelled appointment") { "已撤销" in texts(detail.window.decorView) }
        // After the cancel, the last guest record's state is expected to be 3.
        assertEquals(3, server.collection("guests").last()["state"].asInt)
        confirm("删除记录")
        // The delete removes the record, so the two seeded appointments are all that remain.
        waitFor("the deleted appointment") { server.collection("guests").size == 2 }
    }
}
