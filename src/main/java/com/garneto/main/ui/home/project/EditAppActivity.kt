/*
 * Lets the user build an ordered list of up to ten frequently used apps, picked from sectioned
 * project app lists, and sends the chosen ids to a view model. init reads the ProjectEnrty list
 * from the launching Intent. It moves the section with a fixed name into the usual-app adapter and
 * flattens the other sections into header and item rows for a grid adapter. initLisenter then
 * wires the usual grid as a header of that section grid, adds click, swipe and drag handlers, and
 * observes the view model; it must run after init, since it dereferences both adapters with !!.
 * Saving goes through updateAppList, and the deleteApp observer closes with RESULT_OK when the
 * save asked for it.
 */
package com.garneto.main.ui.home.project

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.ktx.centerTip
import com.garneto.main.data.project.AppVo
import com.garneto.main.data.project.ProjectEnrty
import com.garneto.main.data.project.ProjectSection
import com.garneto.main.data.project.UpdateUserApp
import com.garneto.main.widget.StatusBarUtil

class EditAppActivity : BaseActivity() {
    /**
     * Full list from the Intent; the back handler reads element 0 of it as the original usual
     * list.
     */
    private var projectSection: List<ProjectEnrty>? = null
    private var projectSectionUsual: ProjectEnrty? = null
    private val projectEntryType = arrayListOf<ProjectEnrty>()
    /**
     * Flattened rows: for each non-usual section, one header row followed by one item row per app,
     * in Intent order.
     */
    private val projectSectionType = arrayListOf<ProjectSection>()
    private var usualAppAdapter: UsualAppAdapter? = null
    var mItemDragAndSwipeCallback: ItemDragAndSwipeCallback? = null
    private var sectionAdapter: EditSectionAdapter? = null
    private lateinit var editViewModel: EditViewModel
    /**
     * Overwritten by every app visited in init, so it ends as the projectId of the last app seen;
     * it stays -1 if no section has apps.
     */
    private var projectId = -1
    /**
     * Set by updateAppList and read by the deleteApp observer to decide whether to close.
     */
    private var finish = false
    /**
     * Last app picked from the sections; the updateUserApp observer re-adds it to the usual list
     * if it is missing.
     */
    private var updateUserApp: ProjectSection? = null
    private var rvUsual: RecyclerView? = null
    /**
     * Usual-app names joined in order, e.g. apps "A" then "B" give "AB"; the back handler compares
     * against it to detect changes or reordering.
     */
    private var original = ""
    override fun getLayoutResID(): Int {
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true)
        return R.layout.activity_edit_app
    }

    @SuppressLint("InflateParams")
    override fun init() {
        editViewModel = ViewModelProvider(this)[EditViewModel::class.java]

        // Throws if the activity was started without extras, so it should be started through
        // launch.
        projectSection =
            intent.extras!!.getParcelableArrayList(EXTRA_PROJECTS)
        projectSection!!.forEach {
            // Only an exact name match selects the usual section; every other section goes to
            // projectEntryType.
            if (it.name == "常用应用") {
                it.appVoList!!.forEach { appVo ->
                    appVo.operation = 2
                    projectId = (appVo.projectId!!)
                    original += appVo.name
                }
                projectSectionUsual = it
            } else {
                projectEntryType.add(it)
                it.appVoList?.forEach { enrty ->
                    projectId = (enrty.projectId!!)
                }
            }
        }
        // If no section matched, usualAppAdapter stays null and the later !! dereferences in
        // initLisenter throw.
        projectSectionUsual?.let {
            usualAppAdapter =
                UsualAppAdapter(R.layout.item_application_edit, it.appVoList!!)
        }
        projectEntryType.let {
            for (index in 0 until it.size) {
                val enrty = it[index]
                // Header row; a section with a null name throws here.
                projectSectionType.add(ProjectSection(true, enrty.name!!))
                enrty.appVoList?.forEach { app ->
                    projectSectionType.add(ProjectSection(false, "").apply {
                        t = app
                    })
                }
            }
        }
        sectionAdapter = EditSectionAdapter(
            R.layout.item_application_edit,
            R.layout.item_application_header, projectSectionType
        )
        initLisenter()
    }


    @SuppressLint("InflateParams")
    private fun initLisenter() {
        val inflater = LayoutInflater.from(this)
        // Inflated with rvType's parent only to get layout params (attach is false); it is
        // attached later as the section adapter's header.
        val v: View = inflater.inflate(
            R.layout.layout_header_app,
            findViewById<RecyclerView>(R.id.rvType).parent as ViewGroup,
            false
        )
        // The emitted value is ignored; only the stored updateUserApp matters, and contains
        // prevents a duplicate entry.
        editViewModel.updateUserApp.observe(this) { _ ->
            updateUserApp?.let {
                it.t.operation = 2
                if (!usualAppAdapter!!.data.contains(it.t)) {
                    usualAppAdapter!!.data.add(it.t)
                    usualAppAdapter!!.notifyDataSetChanged()
                }
            }

        }

        editViewModel.deleteApp.observe(this) {
            // Only code 200 refreshes both grids; the finish flag from updateAppList decides
            // whether the screen also closes.
            if (it.code == 200) {
                usualAppAdapter!!.notifyDataSetChanged()
                sectionAdapter!!.notifyDataSetChanged()
                if (finish) {
                    setResult(RESULT_OK)
                    finish()
                }
            }

        }

        findViewById<TextView>(R.id.title_text).text = "编辑应用"
        findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            // Size is compared first; with equal sizes the joined names are compared, so "AB"
            // against "BA" still counts as unsaved and shows the dialog.
            val appList = usualAppAdapter!!.data
            val appListOrigin = projectSection!![0].appVoList
            if (appListOrigin?.size
                == appList.size
            ) {
                var newList = ""
                appList.forEach {
                    newList += it.name
                }
                if (original != newList)
                    showConfirmDialog(
                        content = "编辑内容尚未保存，是否需要保存？",
                        title = "提示",
                        cancel = {
                            finish()
                        },
                        action = {
                            updateAppList(usualAppAdapter!!.data, true)
                        }
                    )
                else
                    finish()
            } else
                showConfirmDialog(
                    content = "编辑内容尚未保存，是否需要保存？",
                    title = "提示",
                    cancel = {
                        finish()
                    },
                    action = {
                        updateAppList(usualAppAdapter!!.data, true)
                    }
                )
        }

        // Save always asks to close after a successful request.
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            updateAppList(usualAppAdapter!!.data, true)
        }

        v.findViewById<RecyclerView>(R.id.rvUsual).apply {
            rvUsual = this
            // Five columns, matching the section grid below.
            layoutManager = GridLayoutManager(this@EditAppActivity, 5)
            adapter = usualAppAdapter
        }
        findViewById<RecyclerView>(R.id.rvType).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.rvType).adapter = sectionAdapter
        // The usual grid lives inside this header, so it scrolls together with the section rows.
        sectionAdapter?.addHeaderView(v)
        sectionAdapter!!.setOnItemChildClickListener { adapter, _, position ->
            if (usualAppAdapter?.data?.size!! >= 10) {
                ToastUtils.showShort("最多添加10个应用，请先删除后再添加。")
                return@setOnItemChildClickListener
            }
            val section = adapter.data[position] as ProjectSection
            section.t?.let {
                (it as AppVo).operation = 0
                sectionAdapter!!.notifyDataSetChanged()
                updateUserApp = ProjectSection(false, "")
                updateUserApp!!.t = projectSectionType[position].t
                val ids = mutableListOf<Int>()
                val usualData = usualAppAdapter!!.data

                usualData.forEach { appVo ->
                    ids.add(appVo.id!!)
                }
                ids.add(updateUserApp!!.t.id!!)
                updateUserApp!!.t.operation = 2
                // Duplicates are skipped through AppVo equality, so tapping the same app twice
                // adds it once.
                if (!usualData.contains(updateUserApp!!.t)) {
                    usualAppAdapter!!.data.add(updateUserApp!!.t)
                    usualAppAdapter!!.notifyDataSetChanged()
                }
            }
        }
        // Tapping a usual app removes it; section rows with the same name, matched by name rather
        // than id, get operation 1.
        usualAppAdapter!!.setOnItemClickListener { _, _, position ->
            val usualApp = usualAppAdapter!!.data
            projectSectionType.forEach {
                it.t?.apply {
                        if ((this as AppVo).name == usualApp[position].name){
                        operation = 1
                            }
                }
            }
            usualApp.removeAt(position)
            usualAppAdapter!!.notifyDataSetChanged()
            sectionAdapter!!.notifyDataSetChanged()
        }
        // Swipe and drag apply only to the usual grid; the order the user drags into becomes the
        // id order sent on save.
        mItemDragAndSwipeCallback = ItemDragAndSwipeCallback(usualAppAdapter)
        val itemTouchHelper = ItemTouchHelper(mItemDragAndSwipeCallback!!)
        itemTouchHelper.attachToRecyclerView(rvUsual)
        itemTouchHelper.attachToRecyclerView(rvUsual)
        usualAppAdapter!!.enableSwipeItem()
        usualAppAdapter!!.setOnItemSwipeListener(onItemSwipeListener)
        usualAppAdapter!!.enableDragItem(itemTouchHelper)
        usualAppAdapter!!.setOnItemDragListener(listener)
    }


    /**
     * Swipe handling; only onItemSwiped and onItemSwipeMoving change state or drawing.
     */
    var onItemSwipeListener: OnItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            val holder = viewHolder as BaseViewHolder?
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            val holder = viewHolder as BaseViewHolder?
        }

        // Any section app whose name no longer appears in the usual data gets operation 1, then
        // the section grid is redrawn.
        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            val usualApp = usualAppAdapter!!.data
            projectSectionType.forEach {
                (it.t as? AppVo)?.let { app ->
                    if (usualApp.none { u -> u.name == app.name }) {
                        app.operation = 1
                    }
                }
            }
            sectionAdapter!!.notifyDataSetChanged()
        }
        override fun onItemSwipeMoving(
            canvas: Canvas,
            viewHolder: RecyclerView.ViewHolder?,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean
        ) {
            // Fills the canvas behind the swiped row with black.
            canvas.drawColor(ContextCompat.getColor(this@EditAppActivity, R.color.black))
        }
    }

    /**
     * Drag callbacks do no work; the reordering itself is done by the adapter.
     */
    var listener: OnItemDragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            val holder = viewHolder as BaseViewHolder?
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int
        ) {
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            val holder = viewHolder as BaseViewHolder?
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAppList(appVoListparams: MutableList<AppVo>, isFinish: Boolean) {
        // An empty list blocks saving with a tip and leaves finish unchanged.
        if (appVoListparams.isEmpty()) {
            centerTip("请编辑常用应用, 至少一个应用")
            return
        }
        finish = isFinish
        // Ids are collected in display order; a null id throws.
        var ids = mutableListOf<Int>()
        appVoListparams.forEach { appVo ->
            ids.add(appVo.id!!)
        }
        // One request carries the full id list and projectId as a string; the outcome arrives
        // through deleteApp.
        editViewModel.delete(
            UpdateUserApp(ids, projectId.toString())
        )

    }

    companion object {
        val EXTRA_PROJECTS = "EXTRA_PROJECTS"
        var EXTRA_SAVE = 1
        /**
         * Packs the sections into a Bundle under EXTRA_PROJECTS and starts the screen for a result
         * with request code EXTRA_SAVE.
         */
        fun launch(
            context: Activity, projectSection: ArrayList<ProjectEnrty>, code: Int
        ) {
            val intent = Intent(context, EditAppActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelableArrayList(EXTRA_PROJECTS, projectSection)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, EXTRA_SAVE)
        }
    }


}
