/*
 * Shows meeting and workstation reservation records in two tabs, with a location picker that
 * chooses the current project. Tabs and a ViewPager2 of two fragments are linked by a
 * TabLayoutMediator, which is detached in onDestroy. The chosen project lives in the checked flags
 * of viewModel.projects: both the initial observer and the picker set those flags, write the
 * project's name and id to the location view, and call meet_select_dict with that id. The launch
 * helper can pass a starting tab index and a project id, and init reads both.
 */
package com.garneto.main.ui.room

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.ui.room.frags.MeetRecordFragment
import com.garneto.main.ui.room.frags.StationRecordFragment
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import com.garneto.main.viewmodels.RoomViewModel
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.dialog.ListOptionPopWindow

class RoomRecordActivity : BaseActivity() {
    lateinit var viewModel: RoomViewModel
    /**
     * Tab titles by position: index 0 matches MeetRecordFragment and index 1 matches
     * StationRecordFragment, because the mediator titles each tab from this list by pager
     * position.
     */
    private val reservations = listOf("会议预约记录", "工位预约记录")
    private val frags = arrayListOf<Fragment>()
    private var mediator: TabLayoutMediator? = null
    /**
     * Returns the appProId of the first checked project. It returns 0 when the list is null or
     * empty, or when no project is checked.
     */
    private fun getProjectId(): Int {
        viewModel.projects.value?.takeIf { it.isNotEmpty() }?.let {
            return it.firstOrNull { t -> t.checked }?.appProId ?: 0
        }
        return 0
    }

    override fun getLayoutResID(): Int? {
        StatusBarUtil.setTransparent(this)
        StatusBarUtils.setLightStatusBar(this,true)  //黑色状态栏的字体图标
        return R.layout.activity_room_record
    }

    override fun init() {
        viewModel = ViewModelProvider(this).get(RoomViewModel::class.java)
        findViewById<View>(R.id.title_line).visibility = View.GONE
        findViewById<TextView>(R.id.title_text).text = "空间预约记录"
        findViewById<ImageView>(R.id.icon_back).setDebounceClickListener {
            finish()
        }
        // TabLayoutMediator.attach() later clears the tabs and rebuilds them from the adapter, so
        // these tabs are replaced by the mediator's tabs.
        reservations.forEach {
            findViewById<TabLayout>(R.id.tab_layout).newTab().apply {
                text = it
            }.let {
                findViewById<TabLayout>(R.id.tab_layout).addTab(it)
            }
        }
        // The tag starts as an empty string and holds the chosen project's Int appProId once one
        // is set.
        findViewById<TextView>(R.id.location).tag = ""
        findViewById<TextView>(R.id.location).setDebounceClickListener {
            viewModel.projects.value?.takeIf {
                it.isNotEmpty()
            }?.let {
                val window = ListOptionPopWindow<RoomProject>()
                window
                    .with(this, it, object : ListOptionPopWindow.OnItemClick<RoomProject> {
                        override fun onClick(tag: RoomProject) {
                            // Each project is checked by comparing ids, so the popup marks the
                            // picked project the next time it opens.
                            viewModel.projects.value?.forEach { project ->
                                project.checked = project.appProId == tag.appProId
                            }
                            findViewById<TextView>(R.id.location).text = tag.appProName
                            findViewById<TextView>(R.id.location).tag = tag.appProId
                            viewModel.meet_select_dict(tag.appProId)
                        }

                        override fun getName(tag: RoomProject): String = tag.appProName
                        override fun getCode(tag: RoomProject): String = "${tag.appProId}"
                        override fun isChecked(tag: RoomProject): Boolean = tag.checked
                    })
                    .show(findViewById(R.id.location))
            } ?: ToastUtil.toast("项目数据为空")
        }
        frags.add(MeetRecordFragment())
        frags.add(StationRecordFragment())
        findViewById<ViewPager2>(R.id.view_pager).adapter =
            ViewPager2FragmentStateAdapter(this,this.frags)
        // Swiping is turned off, so the page changes only through tab clicks.
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // With autoRefresh and smoothScroll both false, the tabs are built once at attach and a
        // tab click switches the page without animation.
        mediator = TabLayoutMediator(
            findViewById(R.id.tab_layout),
            findViewById(R.id.view_pager),
            false,
            false
        ) { tab, position ->
            tab.text = reservations[position]
        }.apply {
            attach()
        }
        // Hides the loading shown just before the request. A null or empty list leaves the
        // location view unchanged.
        viewModel.projects.observe(this) {
            hideLoading()
            it?.takeIf { list ->
                list.isNotEmpty()
            }?.let { list ->
                val projectId = intent.getIntExtra("projectId", 0)
                lateinit var curProject: RoomProject
                // When no project's id equals the requested one (a missing extra reads as 0), the
                // first project becomes the selection; otherwise each project is checked only when
                // its id equals the requested one.
                if (list.none { project -> project.appProId == projectId }) {
                    list[0].checked = true
                    curProject = list[0]
                } else {
                    list.forEach { project ->
                        project.checked = project.appProId == projectId
                    }
                }
                // For example, with ids [3, 7] and projectId 7, the second project is checked and
                // selected; with projectId 9, no id matches, so project 3 is checked and selected.
                if (list.any { project -> project.checked })
                    curProject = list.filter { project -> project.checked }[0]
                findViewById<TextView>(R.id.location).text = curProject.appProName
                findViewById<TextView>(R.id.location).tag = curProject.appProId
                viewModel.meet_select_dict(curProject.appProId)
            }
        }
        // Loading is shown before the request so that the observer's hideLoading call balances it.
        showLoading()
        viewModel.projects()
        // Opens on the page given by the "to" extra without animation, or on page 0 when the extra
        // is missing.
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(intent?.getIntExtra("to", 0) ?: 0, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching removes the mediator's listeners from the tab layout and the pager.
        mediator?.also {
            it.detach()
        }
    }

    companion object {
        /**
         * A null argument is left off the intent, so init reads the default of 0 for that extra.
         */
        fun launch(
            context: Context,
            flag: Int? = null,
            to: Int? = null,
            projectId: Int? = null
        ) {
            val intent = Intent(context, RoomRecordActivity::class.java)
            flag?.also {
                intent.flags = it
            }
            to?.also {
                intent.putExtra("to", it)
            }
            projectId?.also {
                intent.putExtra("projectId", it)
            }
            context.startActivity(intent)
        }
    }
}
