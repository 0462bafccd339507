/*
 * Shows a two-tab reservation screen (meetings and stations) whose pages are fragments in a
 * ViewPager2 linked to a TabLayout, plus a location picker for choosing a project. On start, the
 * activity shows a loading indicator and asks the RoomViewModel for the project list. When the
 * list arrives, the first project is selected and its dictionary data is requested. The loading
 * indicator is hidden only when that dictionary result arrives, or at once if the project list is
 * empty. Picking another project in the popup repeats the same show-loading, request and hide
 * cycle.
 */
package com.garneto.main.ui.room

import android.app.Activity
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
import com.garneto.main.ui.room.frags.MeetFragment
import com.garneto.main.ui.room.frags.StationFragment
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import com.garneto.main.viewmodels.RoomViewModel
import com.garneto.main.widget.StatusBarUtil
import com.garneto.main.widget.dialog.ListOptionPopWindow

class RoomReservationActivity : BaseActivity() {

    /**
     * Starts this screen from an activity. A null context makes the call do nothing because of the
     * safe call.
     */
    companion object{
        fun launch(context: Activity?){
               context?.startActivity(Intent(context,RoomReservationActivity::class.java))
        }
    }

    /**
     * Tab labels by position. This order must match the order of frags, because the mediator gives
     * page N the label at index N.
     */
    private val reservations = listOf("会议预约", "工位预约")
    lateinit var viewModel: RoomViewModel
    private val frags = ArrayList<Fragment>()
    private var mediator: TabLayoutMediator? = null


    /**
     * Makes the status bar transparent with dark icons before returning the layout, so it runs
     * before the base class inflates the view.
     */
    override fun getLayoutResID(): Int? {
        StatusBarUtil.setTransparent(this)
        StatusBarUtils.setLightStatusBar(this,true)
        return R.layout.activity_room_reservation
    }

    override fun init() {
        viewModel = ViewModelProvider(this)[RoomViewModel::class.java]

        findViewById<TextView>(R.id.title_text).text = "空间预约"
        findViewById<ImageView>(R.id.icon_back).setOnClickListener { finish() }
        findViewById<View>(R.id.title_line).visibility = View.GONE

        for(item in reservations){
            val tab  = findViewById<TabLayout>(R.id.tab_layout).newTab()
            tab.text = item
            findViewById<TabLayout>(R.id.tab_layout).addTab(tab)
        }

        // Starts the location tag as an empty value. It is replaced by the chosen project's
        // appProId once a project is selected.
        findViewById<TextView>(R.id.location).tag = ""
        findViewById<TextView>(R.id.location).setDebounceClickListener{
            // Opens the picker only when projects have loaded and the list is non-empty. Otherwise
            // it shows a toast and no popup.
            if(viewModel.projects.value!=null&&viewModel.projects.value!!.isNotEmpty()){
                ListOptionPopWindow<RoomProject>().with(this@RoomReservationActivity, viewModel.projects.value!!,object :ListOptionPopWindow.OnItemClick<RoomProject>{
                    override fun getCode(tag: RoomProject): String {
                        return tag.appProId.toString()
                    }

                    override fun getName(tag: RoomProject): String {
                        return tag.appProName
                    }

                    override fun isChecked(tag: RoomProject): Boolean {
                        return tag.checked
                    }

                    // Makes the checked flag exclusive: only the project whose appProId matches
                    // the tapped one stays checked, so the next popup marks exactly that item.
                    // Then it shows the name, stores the id and reloads the dictionary for it.
                    override fun onClick(tag: RoomProject) {
                        viewModel.projects.value?.forEach {
                            it.checked = tag.appProId == it.appProId
                        }
                        findViewById<TextView>(R.id.location).text = tag.appProName
                        findViewById<TextView>(R.id.location).tag = tag.appProId
                        // The loading indicator stays up until the meet_select_dicts observer
                        // hides it.
                        showLoading()
                        viewModel.meet_select_dict(tag.appProId)


                    }

                }).show(findViewById<TextView>(R.id.location))
            }
            else {
              ToastUtil.toast("项目数据为空")
            }
        }

        frags.add(MeetFragment())
        frags.add(StationFragment())

        findViewById<ViewPager2>(R.id.view_pager).adapter = ViewPager2FragmentStateAdapter(this,frags)
        findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = true

        // When attached, the mediator rebuilds the tabs from the pager's pages and names each one
        // by position from reservations. It ignores whatever tabs are already present.
        mediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout),findViewById<ViewPager2>(R.id.view_pager),false,false){tab,ps->
            tab.text = reservations[ps]
        }
        mediator?.attach()

        // Loading begins here and ends in one of two observers: the project observer when the list
        // is empty, or the dictionary observer otherwise.
        showLoading()
        viewModel.projects()
        viewModel.projects.observe(this){
            if (!it.isNullOrEmpty()){
                // Every time the project list is delivered, the first project becomes the selected
                // default and its dictionary is loaded.
                it[0].checked = true
                findViewById<TextView>(R.id.location).text = it[0].appProName
                findViewById<TextView>(R.id.location).tag = it[0].appProId
                viewModel.meet_select_dict(it[0].appProId)
            }
            else {
                hideLoading()
            }

        }

        // Any dictionary result, including a null one, ends the loading state started by the
        // initial load or by a picker choice.
        viewModel.meet_select_dicts.observe(this){
             hideLoading()
        }

    }



    /**
     * Detaching the mediator stops it from keeping the TabLayout and ViewPager2 in sync after the
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediator?.detach()
    }
}
