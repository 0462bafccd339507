/*
 * Drives the app under Robolectric through room and workstation reservation flows, from a
 * signed-in start against a local StubServer whose seed is rewritten so meetings need approval.
 * setUp rewrites the seed, starts the server, signs in and books one meeting for tomorrow in room
 * 2 through TSLAPI. Each test then taps through screens from the home activity, finding widgets by
 * their text with views and row and hitting calendar cells with tapDay. AppStart's idle, waitFor
 * and next advance the looper and hand over each newly started activity. Tests check screen text,
 * toasts and dialogs, then the server's stored collections, and tearDown stops the server after
 * each test.
 */
package com.garneto.main.room

import android.os.SystemClock
import android.view.MotionEvent
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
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
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.room.RoomDtlActivity
import com.haibin.calendarview.CalendarView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/** Space reservation jobs (G1, G2) from a signed-in start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoomJobsTest {
    /**
     * Created fresh in every setUp and stopped in tearDown; tests read its stored meetings and
     * stationOrders collections to confirm what the screens sent.
     */
    private lateinit var server: StubServer
    /**
     * Computed from the default clock when the test instance is built, and shared by the seeded
     * meeting, the calendar taps and the expected strings; when tomorrow falls in the next month,
     * the calendars are paged forward first.
     */
    private val tomorrow = LocalDate.now().plusDays(1)

    @Before
    fun setUp() {
        // A park whose meetings wait for approval (hasApproveRole 1): only a pending meeting can be cancelled.
        val seed = generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/server/seed.json") }.first { it.exists() }
        // Writes the rewritten seed to a temp copy, so the seed file found by walking up from the
        // working directory stays unchanged; the replace matches only the exact spacing
        // "hasApproveRole": 0, and any other spelling leaves the copy identical.
        val approving = File.createTempFile("seed", ".json").apply { writeText(seed.readText().replace("\"hasApproveRole\": 0", "\"hasApproveRole\": 1")) }
        // Set before AppStart.backend() is called on the next lines, so the seed path is in place
        // when the server is built.
        System.setProperty("stubserver.seed", approving.path)
        // Clears earlier toasts so getTextOfLatestToast in the tests only sees toasts raised
        // during this test.
        ToastUtil.clearToast()
        server = AppStart.backend()
        AppStart.signIn(server)
        // Blocks until the meeting exists, so every screen opened later already lists it; its :30
        // seconds make the 11:00:00 booking in the first test start inside 10:00:30–11:00:30,
        // which that test expects to succeed.
        runBlocking {
            // booked with the time picker, which keeps the clock's seconds
            TSLAPI.createMeet(jsonBodyOf("projectId" to 1, "roomId" to 2, "title" to "周会",
                "beginTime" to "$tomorrow 10:00:30", "endTime" to "$tomorrow 11:00:30"))
        }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Depth-first pre-order walk, root first and then children in index order, so first and
     * indexOf on the result follow layout order (used by the capacity sort check).
     */
    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        (if (type.isInstance(root)) listOf(type.cast(root)!!) else emptyList()) +
                (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList())

    /**
     * Finds the first TextView whose text equals text exactly, then climbs parents until one has
     * id; it throws NoSuchElementException when no text matches, and a ClassCastException once it
     * climbs past the decor view without meeting id.
     */
    private fun row(root: View, text: String, id: Int): View {
        var v: View = views(root, TextView::class.java).first { it.text.toString() == text }
        while (v.id != id) v = v.parent as View
        return v
    }

    /**
     * Builds hour:00 of date in the system zone; at(tomorrow, 11) is tomorrow 11:00:00 local, and
     * that Date goes into a form field's tag.
     */
    private fun at(date: LocalDate, hour: Int): Date = Date.from(date.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant())

    /** Taps [date] in the month grid of the calendar (six rows of weeks, Sunday first). */
    private fun tapDay(calendar: CalendarView, date: LocalDate) {
        val first = date.withDayOfMonth(1)
        // Sunday's dayOfWeek value 7 becomes column 0; if the 1st is a Wednesday (3), the 10th
        // gives offset 3 + 9 = 12, so week row 1 and column 5.
        val offset = first.dayOfWeek.value % 7 + date.dayOfMonth - 1
        // Expects the calendar's first child to hold the week rows as direct children, one row per
        // week.
        val week = ((calendar.getChildAt(0) as ViewGroup).getChildAt(offset / 7))
        // Aims at the middle of the column: for column 5, x is width/7 × 5.5.
        val x = week.width / 7f * (offset % 7 + 0.5f)
        val t = SystemClock.uptimeMillis()
        // Down and up land on the same point, with the up 50 ms after the down.
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, week.height / 2f, 0))
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, week.height / 2f, 0))
        idle(1000)
    }

    /** The home's 空间预约 tile opens the room reservation screen. */
    private fun roomsFromTheHomeTile(): Activity {
        val home = AppStart.start()
        AppStart.homeTile(home, "空间预约")
        // Climbs from the tile's label to its item_func container and clicks that container's
        // picture.
        row(home.window.decorView, "空间预约", R.id.item_func).findViewById<View>(R.id.frag_pic_wy).performClick()
        // next returns the activity the click started, after the home.
        return next(home)
    }

    /** The reservation screen on its workstation tab. */
    private fun stationsFromTheHomeTile(): Activity {
        val rooms = roomsFromTheHomeTile()
        // Waits for the park name before tapping the tab layout's strip child at index 1, the
        // second tab.
        waitFor("the park") { "示例园区" in texts(rooms.window.decorView) }
        (rooms.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        idle(1000)
        return rooms
    }

    /** Opens the time sheet and picks tomorrow in its calendar (a range of one day); returns the sheet. */
    private fun tomorrowInTheTimeSheet(rooms: Activity): View {
        rooms.findViewById<View>(R.id.time_option).performClick()
        idle()
        // The time sheet is a PopupWindow, so it is read from the application's latest popup and
        // not from the activity's views.
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val calendar = sheet.findViewById<CalendarView>(R.id.calendarView)
        if (tomorrow.month != LocalDate.now().month) calendar.scrollToNext()
        // Tapped twice on the same day, so the first tap and the second tap select the same date.
        repeat(2) { tapDay(calendar, tomorrow) }
        return sheet
    }

    @Test
    fun roomsSearchedByNameAndDayAndAFreeSlotBooked() {
        val rooms = roomsFromTheHomeTile()
        waitFor("both rooms") { texts(rooms.window.decorView).containsAll(listOf("示例园区", "会议室A", "会议室B")) }
        // Both rooms show 今日空闲 because the only seeded meeting is tomorrow.
        assertEquals(2, texts(rooms.window.decorView).count { it == "今日空闲" }) // no meeting today
        rooms.findViewById<View>(R.id.auto_option).performClick() // sorted by capacity: B (20) before A (10)
        views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, TextView::class.java).first { it.text == "容纳人数" }.performClick()
        // Passes only when 会议室B's index is at least 0 and below 会议室A's index; a missing B gives
        // -1, which falls outside the range.
        waitFor("the rooms by capacity") { texts(rooms.window.decorView).let { t -> t.indexOf("会议室B") in 0 until t.indexOf("会议室A") } }
        AppStart.screen(rooms.window.decorView, "rooms")
        rooms.findViewById<View>(R.id.location).performClick()
        val projects = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        views(projects, TextView::class.java).first { it.text == "示例园区" }.performClick()
        // Picking the park in the location popup triggers a reload that the idle lets finish
        // before the search.
        idle(1000)
        val search = rooms.findViewById<EditText>(R.id.search_meet)
        search.setText("B")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search is treated as applied once 会议室A is gone from the screen.
        waitFor("the search") { "会议室A" !in texts(rooms.window.decorView) }
        row(rooms.window.decorView, "会议室B", R.id.item_meet_view).performClick()
        val day = next(rooms)
        assertEquals(RoomDtlActivity::class.java, day.javaClass)
        if (tomorrow.month != LocalDate.now().month) day.findViewById<View>(R.id.add_month).performClick()
        tapDay(day.findViewById(R.id.calender_view), tomorrow)
        // The reserve button turning enabled marks the selected day's time line as loaded.
        waitFor("the day's time line") { day.findViewById<View>(R.id.to_reservation).isEnabled }
        idle(1000)
        AppStart.screen(day.window.decorView, "room-day")
        day.findViewById<View>(R.id.to_reservation).performClick()
        val form = next(day) as FragmentActivity
        AppStart.screen(form.window.decorView, "room-form")
        // Fills the form's times by setting each field's tag (a Date) and text directly; from = 10
        // gives the text "tomorrow 10:00".
        fun book(from: Int, to: Int) {
            form.findViewById<TextView>(R.id.auth_start_time_iv).apply { tag = at(tomorrow, from); text = "$tomorrow $from:00" }
            form.findViewById<TextView>(R.id.auth_end_time_iv).apply { tag = at(tomorrow, to); text = "$tomorrow $to:00" }
            form.findViewById<View>(R.id.meet_post).performClick()
            idle(1500)
        }
        form.findViewById<EditText>(R.id.meet_name).setText("评审会")
        // 10–11 overlaps 周会 at 10:00:30–11:00:30, so the booking is refused and a message dialog
        // appears.
        book(10, 11)
        // The dialog is a child fragment of one of the activity's fragments, tagged
        // message_dialog; firstNotNullOf throws when no fragment holds it.
        val dialog = form.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("message_dialog") } as DialogFragment
        AppStart.screen(form.window.decorView, "room-taken", dialog.dialog!!.window!!.decorView)
        assertEquals("该时间段会议室已被预约", dialog.dialog!!.findViewById<TextView>(R.id.message).text.toString())
        dialog.dialog!!.findViewById<View>(R.id.confirm).performClick()
        book(11, 12) // from the minute 周会 ends
        assertEquals("提交成功，请等待审批!", ShadowToast.getTextOfLatestToast())
        // The stored begin time ends in :00 because at() builds whole hours.
        assertTrue(server.collection("meetings").any { it.get("title").asString == "评审会" && it.get("beginTime").asString == "$tomorrow 11:00:00" })
    }

    @Test
    fun twoWorkstationsPickedByPlaceAndBookedThenShownReserved() {
        val rooms = stationsFromTheHomeTile()
        rooms.findViewById<View>(R.id.addr_option).performClick()
        idle()
        val places = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Each click fills the next level of the place popup, so every label is awaited before it
        // is clicked.
        for (place in listOf("1号楼", "3层", "开放办公区")) {
            waitFor(place) { views(places, TextView::class.java).any { it.text == place } }
            views(places, TextView::class.java).first { it.text == place }.performClick()
            idle(500)
        }
        assertEquals("开放办公区", rooms.findViewById<TextView>(R.id.addr_option).text.toString())
        val sheet = tomorrowInTheTimeSheet(rooms)
        AppStart.screen(sheet, "station-time")
        sheet.findViewById<View>(R.id.btnConfirm).performClick()
        idle(1000)
        // Without picking a half day, the tag holds the whole day as "begin,end", 08:00:00 to
        // 18:00:00.
        assertEquals("$tomorrow 08:00:00,$tomorrow 18:00:00", rooms.findViewById<TextView>(R.id.time_option).tag)
        val grid = rooms.findViewById<RecyclerView>(R.id.list_station)
        waitFor("both stations") { grid.childCount == 2 }
        (0..1).forEach { grid.getChildAt(it).findViewById<View>(R.id.station).performClick() }
        idle()
        // The selected list shows the station names in the order they were tapped.
        assertEquals(listOf("A-01", "A-02"), texts(rooms.findViewById(R.id.list_selected)))
        AppStart.screen(rooms.window.decorView, "station-picked")
        rooms.findViewById<View>(R.id.to_reservation).performClick()
        waitFor("the booking") { ShadowToast.getTextOfLatestToast() == "提交成功，请等待审批" }
        idle(1000)
        grid.getChildAt(0).findViewById<View>(R.id.station).performClick()
        // Tapping a station already booked only raises this toast; the booking's success toast
        // above has no trailing "!", unlike the room form's.
        assertEquals("此工位已预订无需重复预订", ShadowToast.getTextOfLatestToast())
        AppStart.screen(rooms.window.decorView, "station-booked")
        // single() requires exactly one order, holding both stations.
        val order = server.collection("stationOrders").single()
        assertEquals(listOf("A-01", "A-02"), order.getAsJsonArray("resource").map { it.asJsonObject.get("resourceName").asString })
        // spacesName joins the three place levels with spaces; empty pieces are dropped before
        // comparing.
        assertEquals(listOf("1号楼", "3层", "开放办公区"), order.get("spacesName").asString.split(" ").filter { it.isNotEmpty() })
        assertEquals("$tomorrow 08:00:00", order.get("begin").asString)

        // pending approval, it is cancelled from 我的 > 空间预约记录 > 工位预约记录
        val home = AppStart.start()
        AppStart.mineTab(home)
        home.findViewById<View>(R.id.room_record).performClick()
        val records = next(home) as FragmentActivity
        // After the records load, the tab strip's child at index 1 opens the workstation records.
        waitFor("the records") { "工位预约记录" in texts(records.window.decorView) }
        (records.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // isShown skips cancel buttons that exist in the tree but are hidden.
        waitFor("the booking") { views(records.window.decorView, View::class.java).any { it.id == R.id.station_btn && it.isShown } }
        AppStart.screen(records.window.decorView, "station-records")
        views(records.window.decorView, View::class.java).first { it.id == R.id.station_btn && it.isShown }.performClick()
        idle()
        // The confirm dialog is looked up first among child fragments and then on the activity.
        val confirm = records.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("confirm") }
            ?: records.supportFragmentManager.findFragmentByTag("confirm")
        (confirm as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        waitFor("the cancel") { ShadowToast.getTextOfLatestToast() == "工位取消成功" }
        // After the cancel, the stored order's status is 30, the same value the meeting cancel in
        // the last test expects.
        assertEquals(30, server.collection("stationOrders").single().get("status").asInt)
    }

    @Test
    fun anAfternoonOfOneDayIsAskedFromNoonToTheEvening() {
        val rooms = stationsFromTheHomeTile()
        val sheet = tomorrowInTheTimeSheet(rooms)
        // the arrows page the month: next forward, then previous back
        val month = { YearMonth.parse(sheet.findViewById<TextView>(R.id.date).text, DateTimeFormatter.ofPattern("yyyy年MM月")) }
        sheet.findViewById<View>(R.id.next).performClick()
        assertEquals(YearMonth.from(tomorrow).plusMonths(1), month())
        sheet.findViewById<View>(R.id.pre).performClick()
        assertEquals(YearMonth.from(tomorrow), month())
        // Choosing the afternoon narrows the day to 12:00–18:00 once confirmed.
        sheet.findViewById<View>(R.id.after_noon).performClick()
        sheet.findViewById<View>(R.id.btnConfirm).performClick()
        idle(1000)
        assertEquals("$tomorrow 12:00:00,$tomorrow 18:00:00", rooms.findViewById<TextView>(R.id.time_option).tag)
        // Splits the label into its two ends and keeps each end's last word, which must read 下午.
        assertEquals(listOf("下午", "下午"), rooms.findViewById<TextView>(R.id.time_option).text.split(" - ").map { it.substringAfterLast(' ') })
    }

    @Test
    fun aMeetingNoticeOpensTheMeetingDetail() {
        val home = AppStart.start()
        // The message icon opens the message centre, which lists the notice for the seeded 周会.
        home.findViewById<View>(R.id.icon_message).performClick()
        val centre = next(home)
        waitFor("the meeting notice") { texts(centre.window.decorView).any { it.startsWith("周会") } }
        var row: View = views(centre.window.decorView, TextView::class.java).first { it.text.startsWith("周会") }
        // findViewById searches the view and its descendants, so the climb stops at the first
        // ancestor that contains clContent.
        while (row.findViewById<View>(R.id.clContent) == null) row = row.parent as View
        row.findViewById<View>(R.id.clContent).performClick()
        val detail = next(centre) as FragmentActivity
        // Checks the detail activity's top fragment by its class's simple name.
        assertEquals("MeetDtlFragment", detail.supportFragmentManager.fragments.last().javaClass.simpleName)
        waitFor("the meeting's detail") { texts(detail.window.decorView).containsAll(listOf("周会", "会议室B")) }
        // the notice brings no device dictionary: the screen fetches it, and keeps it when the cancel reloads the detail
        waitFor("the room's device") { "视频会议" in texts(detail.findViewById(R.id.list_device)) }
        AppStart.screen(detail.window.decorView, "room-meeting-notice")
        detail.findViewById<View>(R.id.meet_btn).performClick()
        idle()
        val confirm = detail.supportFragmentManager.fragments.last().childFragmentManager.findFragmentByTag("confirm")
            ?: detail.supportFragmentManager.findFragmentByTag("confirm")
        (confirm as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        // The attendance label turning to 取消 marks the detail as reloaded after the cancel.
        waitFor("the cancelled state") { detail.findViewById<TextView>(R.id.attendance).text.toString() == "取消" }
        idle(1000)
        // The device list after the reload still holds exactly 视频会议.
        assertEquals(listOf("视频会议"), texts(detail.findViewById(R.id.list_device)))
    }

    @Test
    fun myBookingsListTheMeetingsAndOneIsCancelled() {
        val titles = listOf("周会", "评审会", "培训", "周报会")
        runBlocking {
            // drop(1) skips 周会, which setUp already booked; the other three go in room 1 at 14:00,
            // 15:00 and 16:00, each lasting 30 minutes.
            for ((i, title) in titles.drop(1).withIndex())
                TSLAPI.createMeet(jsonBodyOf("projectId" to 1, "roomId" to 1, "title" to title,
                    "beginTime" to "$tomorrow ${14 + i}:00:00", "endTime" to "$tomorrow ${14 + i}:30:00"))
        }
        val home = AppStart.start()
        AppStart.mineTab(home)
        home.findViewById<View>(R.id.room_record).performClick()
        val records = next(home)
        // All four titles must be on screen at once.
        waitFor("all four meetings") { texts(records.window.decorView).containsAll(titles) } // the list takes the screen's height
        AppStart.screen(records.window.decorView, "room-records")
        // Climbs from the 周会 label to its content row and opens that meeting.
        row(records.window.decorView, "周会", R.id.content).performClick()
        val detail = next(records)
        waitFor("the meeting's detail") { "会议室B" in texts(detail.window.decorView) }
        AppStart.screen(detail.window.decorView, "room-meeting-detail")
        detail.findViewById<View>(R.id.meet_btn).performClick()
        idle()
        // The confirm dialog is looked up on the top fragment's children first, then on the
        // activity.
        val confirm = (detail as FragmentActivity).supportFragmentManager.fragments.last().childFragmentManager.findFragmentByTag("confirm")
            ?: detail.supportFragmentManager.findFragmentByTag("confirm")
        (confirm as DialogFragment).dialog!!.findViewById<View>(R.id.confirm).performClick()
        waitFor("the cancel") { ShadowToast.getTextOfLatestToast() == "取消会议成功" }
        waitFor("the cancelled state") { detail.findViewById<TextView>(R.id.attendance).text.toString() == "取消" }
        AppStart.screen(detail.window.decorView, "room-meeting-cancelled")
        // Once the meeting is cancelled, the cancel button is hidden as GONE.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.meet_btn).visibility)
        // The stored 周会 meeting's status is 30 after the cancel.
        assertEquals(30, server.collection("meetings").first { it.get("title").asString == "周会" }.get("status").asInt)
    }
}
