/*
 * Exercises the mine tab end to end: the points history with paging, nickname and avatar changes,
 * the about page's version check, feedback with pictures, the banner questionnaire and daily
 * sign-in. Every test starts signed in on the home with the mine tab selected and a new
 * StubServer, and open reaches a screen by clicking a view on the home. Results are confirmed in
 * the server's users, files, feedback and answers collections as well as on screen. The nested
 * Gallery provider supplies the picture list that PicSelectorActivity reads through MediaStore.
 */
package com.garneto.main.mine

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import android.widget.EditText
import android.widget.TextView
import com.garneto.main.AppStart
import com.garneto.main.AppStart.idle
import com.garneto.main.AppStart.next
import com.garneto.main.AppStart.texts
import com.garneto.main.AppStart.waitFor
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.youth.banner.Banner
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import android.Manifest
import android.graphics.Bitmap
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import com.garneto.main.ui.mine.suggestions.PicSelectorActivity
import com.garneto.main.ui.mine.suggestions.SuggestionsActivity

/** The mine tab (K1–K9), reached from the home's bottom bar after a signed-in start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineJobsTest {
    private lateinit var server: StubServer
    /**
     * The home activity from setUp, already on the mine tab; open and the banner and sign-in
     * checks find their views here.
     */
    private lateinit var home: Activity

    @Before
    fun setUp() {
        server = AppStart.backend()
        AppStart.signIn(server)
        home = AppStart.start()
        // The mine tab is selected before any test runs, so its views can be found on the home.
        AppStart.mineTab(home)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Clicks the view with that id on the home and returns the activity it started.
     */
    private fun open(id: Int): Activity {
        home.findViewById<View>(id).performClick()
        return next(home)
    }

    @Test
    fun mineTabShowsTheUserAndOpensThePoints() {
        val root = home.window.decorView
        // The seeded project name and a points total of 43 appear once the tab has loaded the
        // user.
        waitFor("the project and points") { texts(root).containsAll(listOf("示例园区", "43")) }
        AppStart.screen(root, "mine-tab")
        val records = open(R.id.llMyScore)
        // 22 records are stored, so the first page shows 20 and the second only the remaining 2;
        // the later count of 22 shows that the second page was appended, not swapped in.
        waitFor("the first page of 20 (22 stored)") { records.findViewById<RecyclerView>(R.id.rvScoreHistory).adapter!!.itemCount == 20 }
        waitFor("the rows") { texts(records.window.decorView).containsAll(listOf("积分", "43", "+1", "评论")) }
        records.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore() // pulled up at the list's end
        waitFor("the second page") { records.findViewById<RecyclerView>(R.id.rvScoreHistory).adapter!!.itemCount == 22 }
        AppStart.screen(records.window.decorView, "mine-points")
    }

    @Test
    fun editingTheNicknameRefusesATooShortOne() {
        val personal = open(R.id.tvEdit)
        // Each call reopens the nickname dialog and takes the newest one, so the second call never
        // works on the first call's closed dialog.
        fun rename(name: String) {
            personal.findViewById<View>(R.id.nickNameBtn).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.nickNameInput)!!.setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        rename("李")
        // One character is below the 2 to 6 range that the toast states; 小李 has two characters and
        // is accepted.
        assertEquals("昵称长度须在2到6之间", ShadowToast.getTextOfLatestToast())
        rename("小李")
        waitFor("the new nickname saved") { server.collection("users")[0]["nickname"].asString == "小李" }
        assertTrue("小李" in texts(personal.window.decorView))
        AppStart.screen(personal.window.decorView, "mine-personal")
    }

    @Test
    fun aboutChecksTheVersion() {
        val about = open(R.id.aboutFuture)
        // The version row is clicked again on every check, with a 100 ms idle each time, until the
        // latest toast reads 已是最新版本.
        waitFor("the version check") {
            about.findViewById<View>(R.id.version).performClick(); idle(100)
            ShadowToast.getTextOfLatestToast() == "已是最新版本"
        }
        AppStart.screen(about.window.decorView, "mine-about")
    }

    @Test
    fun feedbackIsRefusedEmptyAndSentWithText() {
        // Storage permissions are granted up front, and the album is expected to open directly
        // when the add cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feedback = open(R.id.myVisitorsBtn)
        // With no text, commit is refused at once with 请输入建议, and nothing is awaited.
        feedback.findViewById<View>(R.id.btnCommit).performClick()
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast())
        val images = feedback.findViewById<RecyclerView>(R.id.rvImage)
        // While no picture is chosen, position 0 holds the add cell.
        images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageAddPic).performClick()
        // The album intent is captured so the picker can be built from it and its result returned
        // to the same request.
        val album = shadowOf(feedback).nextStartedActivityForResult.intent // the app's own album, PicSelectorActivity
        assertEquals(PicSelectorActivity::class.java.name, album.component!!.className)
        // Two 60×60 PNGs in different solid colours are written to the cache, so each has a real
        // byte size to compare with the uploads later.
        val files = listOf(0xFFCC6633, 0xFF3366CC).mapIndexed { i, color ->
            File(RuntimeEnvironment.getApplication().cacheDir, "feedback$i.png").apply {
                outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // The Gallery provider is registered under MediaStore.AUTHORITY with the two paths, so the
        // picker's MediaStore query returns these files.
        Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY).get().paths = files.map { it.absolutePath }
        // Robolectric builds the picker from the captured intent, as if the app had started it.
        val picker = Robolectric.buildActivity(PicSelectorActivity::class.java, album).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rvPic)
        waitFor("the device's pictures") { grid.adapter!!.itemCount == 2 }
        idle()
        (0..1).forEach { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.cbBtn).performClick() }
        assertEquals("图片2/3", picker.findViewById<TextView>(R.id.tvCount).text.toString())
        idle()
        AppStart.screen(picker.window.decorView, "mine-feedback-album")
        picker.findViewById<View>(R.id.btnComplete).performClick()
        // The picker's result code and intent are passed back to the feedback screen under the
        // original request.
        shadowOf(feedback).receiveResult(album, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        assertEquals(3, images.adapter!!.itemCount) // the two pictures, then the add cell
        feedback.findViewById<EditText>(R.id.etSuggestion).setText("门禁反应有点慢")
        feedback.findViewById<View>(R.id.btnCommit).performClick()
        waitFor("the feedback stored") { server.collection("feedback").any { it["content"].asString == "门禁反应有点慢" } }
        // The last two files stored must match the pictures' byte sizes in any order, and each id
        // must appear as /files/<id>, inside the stored feedback's image field.
        val uploads = server.collection("files").takeLast(2)
        assertEquals(files.map { it.length().toInt() }.sorted(), uploads.map { it["size"].asInt }.sorted())
        assertTrue(uploads.all { "/files/${it["id"].asString}," in server.collection("feedback").last()["image"].asString })
        waitFor("the confirmation") { ShadowToast.getTextOfLatestToast() == "新增反馈成功" }
        AppStart.screen(feedback.window.decorView, "mine-feedback")
        // After 1200 ms the feedback screen must be finishing on its own.
        idle(1200)
        assertTrue(feedback.isFinishing)
    }

    /** The device's pictures as MediaStore lists them to PicSelectorActivity. */
    class Gallery : ContentProvider() {
        /**
         * Empty until the test assigns it; with no paths, every query returns a cursor with no
         * rows.
         */
        var paths = listOf<String>()
        /**
         * Ignores the URI, projection, selection and sort order, and returns one DATA row per
         * path, in list order.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        /**
         * Only query is used here; the write methods change nothing and return null or 0.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The questionnaire from the mine tab's third banner: a choice, a province/city and a text answer, all stored. */
    @Test
    fun fillingTheQuestionnaireEarnsPoints() {
        val banner = home.findViewById<Banner<*, *>>(R.id.banner_view)
        // Autoplay is stopped and the third page is selected without animation, so the page at
        // adapter position 2 stays in place while its view is clicked.
        banner.stop()
        banner.setCurrentItem(2, false)
        idle(100)
        // Banner's ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivMineBanner).performClick()
        val question = next(home)
        val root = question.window.decorView
        // Waits until some text on the screen contains s, a substring match, unlike the whole-text
        // checks elsewhere.
        fun shows(s: String) = waitFor(s) { texts(root).any { s in it } }
        val list = question.findViewById<RecyclerView>(R.id.question_list)
        // A negative i counts from the end: row(-1) is the last row, which holds the question_post
        // button.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(if (i < 0) list.adapter!!.itemCount + i else i)!!.itemView
        fun next() { row(-1).findViewById<View>(R.id.question_post).performClick(); idle() }
        shows("1. 园区环境是否整洁")
        row(0).findViewById<ViewGroup>(R.id.options).getChildAt(1).performClick() // 否, whose sub-question follows
        shows("哪里不整洁")
        assertTrue(texts(root).containsAll(listOf("是", "否", "下一题")))
        AppStart.screen(root, "mine-question")
        next()
        shows("2. 您所在的省份/城市")
        next() // a required question left empty
        assertEquals("含有必填项未填写", ShadowToast.getTextOfLatestToast())
        // choose_text opens a DialogFragment tagged dialog that lists places level by level.
        row(0).findViewById<View>(R.id.choose_text).performClick()
        idle()
        val dialog = ((question as FragmentActivity).supportFragmentManager.findFragmentByTag("dialog") as DialogFragment).requireDialog()
        val places = dialog.findViewById<RecyclerView>(R.id.list_address)
        // Waits for name to appear in the dialog, then taps the arrow of the first row; it does
        // not check that the first row is the one named.
        fun place(name: String) {
            waitFor(name) { name in texts(dialog.window!!.decorView) }
            places.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.arrow).performClick()
            idle()
        }
        place("上海市")
        waitFor("the cities") { "上海市辖区" in texts(dialog.window!!.decorView) }
        AppStart.screen(root, "mine-question-province", dialog.window!!.decorView)
        place("上海市辖区")
        // The answer row shows the province and the city joined by a space.
        shows("上海市 上海市辖区")
        next()
        shows("3. 您的其他建议")
        row(0).findViewById<EditText>(R.id.et_text).setText("希望增加绿化")
        // Only the last question's button reads 提交 instead of 下一题.
        assertEquals("提交", row(-1).findViewById<TextView>(R.id.question_post).text.toString())
        next()
        waitFor("the answers stored") { server.collection("answers").isNotEmpty() }
        val stored = server.collection("answers")[0]
        // Answers are keyed by id, and ids do not follow screen order: the place answer has id 4
        // and the free text id 2.
        val answers = stored["answers"].asJsonArray.associate { it.asJsonObject["id"].asInt to it.asJsonObject }
        // The place is stored as the province code and the city code joined by a comma.
        assertEquals(listOf("否", "310000,310100", "希望增加绿化"), listOf(answers[1]!!["code"].asString, answers[4]!!["code"].asString, answers[2]!!["textAnswer"].asString))
        // The stored submission carries a score of 10.
        assertEquals(10, stored["score"].asInt)
        idle()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dailySignInShowsTheSuccessDialog() {
        ShadowChoreographer.setPaused(true) // frames follow the clock: the dialog's endless animation can't spin an idle
        val register = home.findViewById<TextView>(R.id.tvRegister)
        // 签到 is the button text before today's sign-in, and 43 confirms that the points have
        // loaded.
        waitFor("the property") { register.text == "签到" && "43" in texts(home.window.decorView) }
        register.performClick()
        // The count goes to 1 and the points from 43 to 44, the +1 that the dialog reports.
        waitFor("the signed-in count") { home.findViewById<TextView>(R.id.tvRegisterCount).text == "1" }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("签到成功", "今日签到成功积分+1")))
        assertEquals(listOf("已签到", "44"), listOf(register.text.toString(), home.findViewById<TextView>(R.id.tvRecoeds).text.toString()))
        assertTrue(!register.isEnabled)
        AppStart.screen(home.window.decorView, "mine-signin", dialog.window!!.decorView)
        // The dialog's imageView closes it.
        dialog.findViewById<View>(R.id.imageView).performClick()
        idle()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun changingTheAvatarByCameraAndGallery() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val personal = open(R.id.tvEdit)
        // Opens the avatar menu, taps the given item and returns the intent the screen started for
        // a result.
        fun pick(item: Int): Intent {
            personal.findViewById<View>(R.id.avatarBtn).performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
            idle()
            return shadowOf(personal).nextStartedActivityForResult.intent
        }
        // the camera not yet allowed: the reason is told first; the system's prompt (allowed) then the camera
        personal.findViewById<View>(R.id.avatarBtn).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.toTakePhoto).performClick()
        idle()
        // The reason is shown in a DialogFragment tagged sub_confirm; CAMERA is granted before
        // confirm is pressed, so the camera intent follows.
        val reason = (personal as FragmentActivity).supportFragmentManager.findFragmentByTag("sub_confirm") as DialogFragment
        assertTrue(texts(reason.dialog!!.window!!.decorView).contains("相机权限用于在您使用拍照"))
        app.grantPermissions(Manifest.permission.CAMERA)
        reason.dialog!!.findViewById<View>(R.id.confirm).performClick()
        idle()
        val camera = shadowOf(personal).nextStartedActivityForResult.intent
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.action)
        val photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        // The camera result carries the bitmap in the data extra, which is how IMAGE_CAPTURE
        // returns a thumbnail when no output URI is given.
        shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        waitFor("the avatar saved") { server.collection("users")[0]["avatorUrl"].asString.isNotEmpty() }
        waitFor("the saved toast") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // The first URL is kept so the gallery step can show that a different one was saved.
        val first = server.collection("users")[0]["avatorUrl"].asString
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = pick(R.id.toGallery) // the PictureSelector album
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png")
        // The same bitmap is recoloured before it is written, so the gallery file differs from the
        // camera photo.
        file.outputStream().use { photo.apply { eraseColor(0xFF33AA66.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // PictureSelector.putIntentResult builds the result intent the library's album would
        // return, here holding the one file.
        shadowOf(personal).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = file.absolutePath })))
        waitFor("the picked avatar saved") { server.collection("users")[0]["avatorUrl"].asString != first }
        // The newest stored file has the size of the picked file.
        assertEquals(file.length().toInt(), server.collection("files").last()["size"].asInt)
        // The local user must take up the server's new URL before the screen is captured.
        waitFor("the picked avatar shown") { LoginCommon.getUser()?.avatorUrl == server.collection("users")[0]["avatorUrl"].asString }
        idle(500)
        AppStart.screen(personal.window.decorView, "mine-avatar")
    }
}
