package com.garneto.main.community

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.main.AppStart
import com.garneto.main.AppStart.texts
import com.garneto.main.R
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
import org.robolectric.annotation.GraphicsMode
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
}
