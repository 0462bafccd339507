package com.garneto.main.community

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
import com.garneto.main.data.response.MessageResponse
import com.garneto.main.push.TSLPushManager
import com.garneto.main.ui.HomeActivity
import com.garneto.main.ui.home.aifrags.yun.CommunityFragment
import com.garneto.main.ui.home.aifrags.yun.ContentFragment
import com.garneto.main.ui.home.aifrags.yun.ShareFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StubServer

/** Community jobs (I1, I2) from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityJobsTest {
    private lateinit var server: StubServer

    @Before fun setUp() { server = AppStart.backend(); AppStart.signIn(server) }
    @After fun tearDown() = server.stop()

    /** The community in the home's content, as its tab would place it (HomeActivity has no such tab yet, see the report). */
    private fun community(): Pair<HomeActivity, CommunityFragment> {
        val home = AppStart.start() as HomeActivity
        val community = CommunityFragment()
        home.supportFragmentManager.beginTransaction().replace(R.id.content, community, "home.fragment3").commitNow()
        home.viewModel.getProjectList_2()  // the second project-list answer it waits for (HomeActivity's push listener asks the same)
        waitShows(home.window.decorView, "动态", "投票", "活动", "问答")
        return home to community
    }

    /** Selects the [tab]-th type and returns its first ("全国") page. */
    private fun page(c: CommunityFragment, tab: Int): ShareFragment {
        c.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        AppStart.idle(1000)
        val content = c.childFragmentManager.fragments.filterIsInstance<ContentFragment>()[tab]
        return content.childFragmentManager.fragments.filterIsInstance<ShareFragment>().first { it.arguments?.getString("ad_code") == "" }
    }

    private fun waitShows(root: View, vararg s: String, list: RecyclerView? = null) = AppStart.waitFor(s.joinToString()) {
        list?.run { scrollToPosition((adapter?.itemCount ?: 1) - 1) }
        texts(root).joinToString("\n").let { all -> s.all { it in all } }
    }

    private fun row(s: ShareFragment, pos: Int): View =
        s.requireView().findViewById<RecyclerView>(R.id.list_article).findViewHolderForAdapterPosition(pos)!!.itemView

    @Test
    fun feedByTypeAndLike() {
        val (home, c) = community()
        val posts = page(c, 0)
        val root = home.window.decorView
        waitShows(root, "园区动态12")
        assertEquals(10, posts.list.size)
        val like = row(posts, 0).findViewById<TextView>(R.id.bt1)
        like.performClick()
        AppStart.waitFor("the like") { row(posts, 0).findViewById<TextView>(R.id.bt1).text == "1" }
        AppStart.screen(root, "community-feed")
        assertEquals(1, server.collection("likes").size)
    }

    @Test
    fun voteInAPollAndSeeTheCounts() {
        val (home, c) = community()
        val polls = page(c, 1)
        val root = home.window.decorView
        waitShows(root, "年会去哪里", "2人参加")
        val vote = row(polls, 0).findViewById<ViewGroup>(R.id.nine_image)
        vote.findViewById<View>(R.id.vote_post).performClick()  // nothing chosen: nothing is sent
        AppStart.idle(500)
        assertEquals(2, server.collection("votes").size)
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
        val detail = AppStart.next(home)
        val follow = detail.findViewById<TextView>(R.id.collect_bt)
        AppStart.waitFor("the follow button") { follow.text == "关注" }
        follow.performClick()
        AppStart.waitFor("followed") { follow.text == "取消关注" }
        AppStart.screen(detail.window.decorView, "community-question")
        assertEquals(1, server.collection("follows").size)
    }

    /** A comment push opens the post's detail with its comments; an empty comment is refused, a written one shows. */
    @Test
    fun commentPushOpensThePostAndAComment() {
        AppStart.start()
        TSLPushManager.openNotification(RuntimeEnvironment.getApplication(), MessageResponse.Extra(sendType = 1001, postId = "2", uuid = "post-2"))
        AppStart.next()  // the home, which routes the push
        val detail = AppStart.next() as FragmentActivity
        val root = detail.window.decorView
        waitShows(root, "一楼大堂新开了咖啡店")
        val comments = detail.findViewById<RecyclerView>(R.id.list_comments)
        waitShows(root, "拿铁不错", list = comments)
        detail.findViewById<View>(R.id.comment_et).performClick()
        AppStart.idle(500)
        val dialog = (detail.supportFragmentManager.findFragmentByTag("comment_dialog") as DialogFragment).requireDialog()
        dialog.findViewById<View>(R.id.comment).performClick()
        assertEquals("回复内容为空", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.comment_et).setText("周末也开门吗")
        AppStart.idle(600)
        dialog.findViewById<View>(R.id.comment).performClick()
        waitShows(root, "周末也开门吗", list = comments)
        AppStart.screen(root, "community-post-detail")
        assertEquals(2, server.collection("comments").size)
    }
}
