/*
 * Runs the community features against AppStart's backend: the feed with paging and likes, polls,
 * questions, pushed post and activity details, publishing with pictures, and signing in to an
 * activity by QR code. setUp signs in before every test. A test then reaches its screen either by
 * placing CommunityFragment into the home's content or by opening a notification the way a tap
 * would. Each test waits on shown text with waitShows and checks both the UI and the records the
 * server collected. image and pick write generated PNG files and hand them back through the
 * picture picker's result, so no gallery is involved.
 */
package com.garneto.main.community

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.AppStart
import com.garneto.main.AppStart.texts
import com.garneto.main.R
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.aifrags.yun.CommunityFragment
import com.garneto.main.ui.home.aifrags.yun.ContentFragment
import com.garneto.main.ui.home.aifrags.yun.ShareFragment
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File

/** Community jobs (I1, I2) from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityJobsTest {
    private lateinit var server: StubServer

    @Before fun setUp() {
        // The order matters: the backend must exist before signIn talks to it, and both must be
        // done before any test starts an activity.
        server = AppStart.backend(); AppStart.signIn(server); ToastUtil.clearToast()
        // The picker's double-click guard keeps its last time between tests while the clock restarts: reset it
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }
    /**
     * Stops the server after every test, including tests that fail.
     */
    @After fun tearDown() = server.stop()

    /** The community in the home's content, as its tab would place it (HomeActivity has no such tab yet, see the report). */
    private fun community(): Pair<HomeActivity, CommunityFragment> {
        // The cast fails at once if the start did not land on the home.
        val home = AppStart.start() as HomeActivity
        val community = CommunityFragment()
        // commitNow attaches the fragment synchronously, so the fragment's view exists before the
        // wait below begins.
        home.supportFragmentManager.beginTransaction().replace(R.id.content, community, "home.fragment3").commitNow()
        home.viewModel.getProjectList_2()  // the second project-list answer it waits for (HomeActivity's push listener asks the same)
        // The wait needs all four type labels to be shown, so the tabs are built before a test
        // selects one.
        waitShows(home.window.decorView, "动态", "投票", "活动", "问答")
        return home to community
    }

    /** Selects the [tab]-th type and returns its first ("全国") page. */
    private fun page(c: CommunityFragment, tab: Int): ShareFragment {
        // The index selects the tab. The ContentFragment below is taken by the same index among
        // the child fragments, which only matches if the pages were added in tab order.
        c.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        // One second of clock gives the chosen tab time to create its child pages.
        AppStart.idle(1000)
        val content = c.childFragmentManager.fragments.filterIsInstance<ContentFragment>()[tab]
        // The page taken is the one whose "ad_code" argument is empty. first throws if no page has
        // that argument.
        return content.childFragmentManager.fragments.filterIsInstance<ShareFragment>().first { it.arguments?.getString("ad_code") == "" }
    }

    /**
     * Texts are joined with newlines, so each wanted string must appear inside the text of a
     * single view. When a list is given, each poll scrolls it to its last item so that rows below
     * the fold get bound; a list with no adapter is scrolled to position 0. On timeout, the error
     * message adds everything that was shown.
     */
    private fun waitShows(root: View, vararg s: String, list: RecyclerView? = null) = try {
        AppStart.waitFor(s.joinToString()) {
            list?.run { scrollToPosition((adapter?.itemCount ?: 1) - 1) }
            texts(root).joinToString("\n").let { all -> s.all { it in all } }
        }
    } catch (e: AssertionError) { throw AssertionError("${e.message}; shown: ${texts(root)}") }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * throws unless the row is currently bound.
     */
    private fun row(s: ShareFragment, pos: Int): View =
        s.requireView().findViewById<RecyclerView>(R.id.list_article).findViewHolderForAdapterPosition(pos)!!.itemView

    @Test
    fun feedByTypeWithPagingAndLike() {
        val (home, c) = community()
        val posts = page(c, 0)
        val root = home.window.decorView
        waitShows(root, "园区动态12")
        // The first page holds 10 posts. Loading more appends the 11th, which is checked after the
        // load.
        assertEquals(10, posts.list.size)
        val list = posts.requireView().findViewById<RecyclerView>(R.id.list_article)
        list.scrollToPosition(9)
        posts.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()  // the footer's load more at the list's end
        // Passing the list makes every poll scroll to the end, so the newly appended row is bound
        // and its text can be found.
        waitShows(root, "一楼大堂新开了咖啡店", list = list)
        assertEquals(11, posts.list.size)
        // Scrolling back to the top and idling half a second gives position 0 a bound holder again
        // before row() reads it.
        list.scrollToPosition(0)
        AppStart.idle(500)
        val like = row(posts, 0).findViewById<TextView>(R.id.bt1)
        like.performClick()
        // The row is looked up again on every poll because the holder for position 0 can be
        // rebound. The like count reads "1" once the server has answered.
        AppStart.waitFor("the like") { row(posts, 0).findViewById<TextView>(R.id.bt1).text == "1" }
        AppStart.screen(root, "community-feed")
        assertEquals(1, server.collection("likes").size)
    }

    @Test
    fun voteInAPollAndSeeTheCounts() {
        val (home, c) = community()
        val polls = page(c, 1)
        val root = home.window.decorView
        // The poll already has 2 participants and 2 stored votes before this test votes.
        waitShows(root, "年会去哪里", "2人参加")
        val vote = row(polls, 0).findViewById<ViewGroup>(R.id.nine_image)
        // Tapping vote with no option chosen must leave the server at 2 votes, which the assertion
        // below checks.
        vote.findViewById<View>(R.id.vote_post).performClick()  // nothing chosen: nothing is sent
        AppStart.idle(500)
        assertEquals(2, server.collection("votes").size)
        // Child 1 of nine_image is the option clicked. Voting then raises the shown count to
        // "3人参加" and the server's count to 3.
        vote.getChildAt(1).performClick()
        vote.findViewById<View>(R.id.vote_post).performClick()
        waitShows(root, "3人参加", "已投票")
        AppStart.screen(root, "community-vote")
        assertEquals(3, server.collection("votes").size)
    }

    @Test
    fun openAQuestionAndFollowIt() {
        val (home, c) = community()
        val questions = page(c, 3)
        waitShows(home.window.decorView, "周末哪里停车")
        row(questions, 0).findViewById<View>(R.id.root_question).performClick()
        // AppStart.next(home) returns the activity that the row's click started.
        val detail = AppStart.next(home)
        val follow = detail.findViewById<TextView>(R.id.collect_bt)
        // The test waits for the initial "关注" label first, so the click toggles from a known
        // state.
        AppStart.waitFor("the follow button") { follow.text == "关注" }
        follow.performClick()
        AppStart.waitFor("followed") { follow.text == "取消关注" }
        AppStart.screen(detail.window.decorView, "community-question")
        // Exactly one follow reaches the server.
        assertEquals(1, server.collection("follows").size)
    }

    /** A comment push opens the post's detail with its comments; an empty comment is refused, a written one shows. */
    @Test
    fun commentPushOpensThePostAndAComment() {
        // Post "2" is opened with uuid "post-2".
        val detail = pushOpensPost("2", "post-2")
        val root = detail.window.decorView
        waitShows(root, "一楼大堂新开了咖啡店")
        val comments = detail.findViewById<RecyclerView>(R.id.list_comments)
        waitShows(root, "拿铁不错", list = comments)
        assertTrue(comments.height > root.height / 2)  // the list takes the page, the comments above the fold
        detail.findViewById<View>(R.id.comment_et).performClick()
        AppStart.idle(500)
        // The comment input lives in the Dialog of the DialogFragment tagged "comment_dialog".
        val dialog = (detail.supportFragmentManager.findFragmentByTag("comment_dialog") as DialogFragment).requireDialog()
        dialog.findViewById<View>(R.id.comment).performClick()
        // Sending an empty reply is refused with a toast and nothing is sent, which is why the
        // comment count ends at 2 rather than 3.
        assertEquals("回复内容为空", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.comment_et).setText("周末也开门吗")
        AppStart.idle(600)
        dialog.findViewById<View>(R.id.comment).performClick()
        waitShows(root, "周末也开门吗", list = comments)
        AppStart.screen(root, "community-post-detail")
        // The comment that was already there plus the new one make 2.
        assertEquals(2, server.collection("comments").size)
    }

    /** An activity's detail, opened by a push: its sponsor shows, 报名 signs up (by the activity's uuid) and counts the applicant. */
    @Test
    fun signUpForAnActivityFromItsDetail() {
        // Post "16" is opened with uuid "post-b".
        val detail = pushOpensPost("16", "post-b")
        val root = detail.window.decorView
        waitShows(root, "活动详情", "读书会", "园区运营中心", "快来第一个报名吧!", "报名")
        // No shown text contains "null", so every field on the page was filled.
        assertTrue("null" !in texts(root))
        ShadowChoreographer.setPaused(true)  // frames follow the clock: the applied state's endless animation can't spin an idle
        detail.findViewById<View>(R.id.ac_apply).performClick()
        waitShows(root, "1人报名!")
        // After signing up, the success dialog is the DialogFragment tagged "apply_success".
        val applied = (detail.supportFragmentManager.findFragmentByTag("apply_success") as DialogFragment).requireDialog()
        assertTrue(texts(applied.window!!.decorView).any { it.startsWith("活动时间") })
        AppStart.screen(root, "community-activity-apply", applied.window!!.decorView)
        // Exactly one sign-up record exists for user 1 and postId "16".
        assertEquals(1, server.collection("activityApplies").count { it["userId"].asInt == 1 && it["postId"].asString == "16" })
    }

    /** Starts the app and opens the post [postId] by a comment push (1001), as a tap on the notification does. */
    private fun pushOpensPost(postId: String, uuid: String): FragmentActivity {
        // The app is started before the push is opened.
        AppStart.start()
        TSLPushManager.openNotification(RuntimeEnvironment.getApplication(), MessageResponse.Extra(sendType = 1001, postId = postId, uuid = uuid))
        AppStart.next()  // the home, which routes the push
        // The second activity started is the post's detail. The cast fails if that activity is not
        // a FragmentActivity.
        return AppStart.next() as FragmentActivity
    }

    /**
     * Writes a 300×300 PNG into the cache directory. When text is given, the pixels follow the QR
     * matrix for that text. Without text, the picture is split on the diagonal: (10, 20) is black
     * because x < y, and (20, 10) is white. It returns a LocalMedia that points at the file.
     */
    private fun image(name: String, text: String? = null): LocalMedia {
        val bmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        val m = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 300, 300) }
        for (x in 0 until 300) for (y in 0 until 300) bmp.setPixel(x, y, if (m?.get(x, y) ?: (x < y)) Color.BLACK else Color.WHITE)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply { path = file.absolutePath; fileName = file.name }
    }

    /** Answers the picture picker [a] started with [media]. */
    private fun pick(a: Activity, vararg media: LocalMedia) {
        // Idling first makes sure the picker's start intent has been queued before it is read.
        AppStart.idle()
        val picker = shadowOf(a).nextStartedActivity
        // putIntentResult packs the media list the way the picker would return it, and
        // receiveResult delivers it to the activity as the result of that intent.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(*media)))
        // 1.5 seconds of clock lets the activity process the returned files.
        AppStart.idle(1500)
    }

    /**
     * The camera and storage permissions are granted before any screen checks them.
     */
    private fun grantPictures() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun publishAPostWithPicturesAndSeeItInTheFeed() {
        grantPictures()
        val (home, c) = community()
        val root = home.window.decorView
        waitShows(root, "园区动态12")
        c.requireView().findViewById<View>(R.id.release_dynamics).performClick()
        AppStart.idle()
        val menu = (home.supportFragmentManager.findFragmentByTag("post_dialog") as DialogFragment).requireDialog()
        // The publish menu must offer all three kinds of post before "发帖" (bt1) is chosen.
        assertTrue(texts(menu.window!!.decorView).containsAll(listOf("发帖", "投票", "提问")))
        AppStart.screen(root, "community-publish-menu", menu.window!!.decorView)
        menu.findViewById<View>(R.id.bt1).performClick()
        // peek leaves the intent in the queue for AppStart.next and keeps a copy, so the home can
        // be answered for it later.
        val opened = shadowOf(home).peekNextStartedActivity()
        val release = AppStart.next(home)
        release.findViewById<View>(R.id.post_data).performClick()
        // Sending with neither text nor pictures is refused with a toast.
        assertEquals("请输入或上传图片再发布", ShadowToast.getTextOfLatestToast())
        release.findViewById<EditText>(R.id.dynamic_content).setText("新咖啡机到了")
        AppStart.idle(1000)
        // Clicking the image of the first photo cell opens a dialog, and that dialog's toGallery
        // button starts the picker.
        release.findViewById<RecyclerView>(R.id.list_photo).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image).performClick()
        AppStart.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.toGallery).performClick()
        pick(release, image("cup"), image("machine"))
        AppStart.screen(release.window.decorView, "community-release")
        release.findViewById<View>(R.id.post_data).performClick()
        // The release screen finishes itself once the server has accepted the post.
        AppStart.waitFor("the post sent") { release.isFinishing }
        // The last record in the collection is the newest post.
        val mine = server.collection("posts").last()
        assertEquals("新咖啡机到了", mine["content"].asString)
        assertEquals(2, mine["imgList"].asJsonArray.size())
        // Answering the home with RESULT_OK for the release screen it started is what the toast
        // and the refreshed feed are checked against.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null)
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())
        waitShows(root, "新咖啡机到了")
        AppStart.screen(root, "community-published")
    }

    /** The scanner's gallery: an activity's QR opens its sign-in (refused when not applied, signed when applied). */
    @Test
    fun signInToAnActivityByItsQr() {
        grantPictures()
        val home = AppStart.start()
        home.findViewById<View>(R.id.scan_iv).performClick()
        // sign runs on each new scanner that scan_iv opens. It picks a QR image for the uuid and
        // waits for the decode to start the next screen.
        fun sign(uuid: String): Activity {
            val scan = AppStart.next(home)
            AppStart.idle(1000)
            scan.findViewById<View>(R.id.gallery).performClick()
            // The QR holds an activity sign-in link whose id is the uuid, and the image file is
            // named after that uuid.
            pick(scan, image(uuid, "terminus://future/activity_sign_in?id=$uuid"))
            // On timeout, the message adds the latest toast, which shows what the scanner reported
            // instead of opening a screen.
            try { AppStart.waitFor("the decoded code") { shadowOf(scan).peekNextStartedActivity() != null } }
            catch (e: AssertionError) { throw AssertionError("${e.message}; toast: ${ShadowToast.getTextOfLatestToast()}") }
            return AppStart.next(scan)
        }
        // The user has not signed up for "post-b", so its sign-in page shows the refusal.
        val notApplied = sign("post-b")
        waitShows(notApplied.window.decorView, "读书会", "您未报名参加活动，无法签到")
        home.findViewById<View>(R.id.scan_iv).performClick()
        // The user has signed up for "post-a", so signing in there succeeds and marks the first
        // activityApplies record with signIn true.
        val applied = sign("post-a")
        waitShows(applied.window.decorView, "园区跑步节")
        ShadowChoreographer.setPaused(true)  // frames follow the clock: the success dialog's endless animation can't spin an idle
        applied.findViewById<View>(R.id.sign_bt).performClick()
        waitShows(applied.window.decorView, "您已签到成功")
        AppStart.screen(applied.window.decorView, "community-qr-sign")
        assertTrue(server.collection("activityApplies")[0]["signIn"].asBoolean)
    }
}
