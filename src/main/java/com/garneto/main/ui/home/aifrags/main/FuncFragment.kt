/*
 * Shows a grid of launchable functions for one project, grouped under section headers. getData
 * rebuilds the list from three sources: the stored usage history for the current project, the
 * function groups held in the shared ReHomeViewModel, and two debug entries in debuggable builds
 * only. api asks the view model to load the groups, and the observer set up in init rebuilds the
 * list when they arrive. Clicks record an entry in history and launch it through LauncherUtil,
 * while long clicks delete a mini app's cached files.
 */
package com.garneto.main.ui.home.aifrags.main

import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseLazyFragment
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.FuncSortItem
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.ui.store.StoreActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.viewmodels.ReHomeViewModel

class FuncFragment : BaseLazyFragment() {
    private lateinit var viewModel: ReHomeViewModel
    /**
     * Backing list shared with the adapter. getData clears and refills it in place, and tarMini
     * reads its current size as the new item's position.
     */
    private val icon_items = ArrayList<Any>()
    /**
     * A single mutable debug entry, reused across rebuilds. Its wgtInfo starts null, so the first
     * click opens the input dialog, and once the dialog fills wgtInfo in, later clicks launch
     * directly.
     */
    private var demo =
        PermissionItem(
            1,
            -1,
            "Demo",
            null,
            R.drawable.icon_home_more,
            projectId = 9152,
            projectName = "AIPark",
        )

    /**
     * Opens a dialog that collects an app id, a host, a project id and a project name for the demo
     * entry, prefilled from the fragment's project arguments.
     */
    private fun showDemoInfo() {
        val showDesDialog = BaseDialog.getInstance()
        showDesDialog.resourceLayoutId = R.layout.item_demo_info
        showDesDialog.handleView = object : BaseDialog.HandleView {
            override fun handle(view: View) {
                val et_appid = view.findViewById<EditText>(R.id.et_appid)
                val et_ip = view.findViewById<EditText>(R.id.et_ip)
                val et_pid = view.findViewById<EditText>(R.id.et_pid)
                // Bundle.getInt returns 0 for a missing key, so the 9152 fallback applies only
                // when the fragment has no arguments at all.
                et_pid.setText("${(arguments?.getInt("project_id") ?: 9152)}")
                val et_name = view.findViewById<EditText>(R.id.et_p_name)
                et_name.setText(arguments?.getString("project_name"))
                val btn = view.findViewById<Button>(R.id.demo_bt)
                btn.setOnClickListener {
                    // All four fields must be non-empty. Otherwise a toast asks for the required
                    // input and the dialog stays open.
                    if (et_appid.text.toString().isNotEmpty() && et_ip.text.isNotEmpty() && et_pid.text.isNotEmpty() && et_name.text.isNotEmpty()) {
                        // toInt throws NumberFormatException if the project id field holds
                        // non-numeric text.
                        demo.projectId = et_pid.text.toString().toInt()
                        demo.projectName = et_name.text.toString()
                        demo.wgtInfo =
                            MiniAppUtils.WgtInfo(
                                et_appid.text.toString(),
                                "http://${et_ip.text}:5501/${et_appid.text}.wgt",
                                1,
                                "1.0.0",
                                demo.projectId,
                            )
                        LauncherUtil.launch(requireActivity() as BaseActivity, demo)
                        // Because demo now holds wgtInfo, the next click on the demo tile skips
                        // this dialog.
                        showDesDialog.dismiss()
                    } else {
                        ToastUtil.toast("请输入必要信息")
                    }
                }
            }
        }
        showDesDialog.show(parentFragmentManager, "demo")
    }

    /**
     * Shows a loading indicator, which the app_functions_all observer hides, and requests the
     * function groups for the project in the arguments. It also points the demo entry at that same
     * project.
     */
    override fun api() {
        showLoading("加载中")
        viewModel.app_functions_all((arguments?.getInt("project_id") ?: 9152), arguments?.getString("project_name"))
        demo.projectId = (arguments?.getInt("project_id") ?: 9152)
        demo.projectName = arguments?.getString("project_name")
    }

    override fun getLayoutResID(): Int {
        // Besides returning the layout id, this call applies the status bar background.
        setStatusBarBg(true)
        return R.layout.fragment_func
    }

    override fun init() {
        // Scoped to the activity, so the loaded function groups are shared with other fragments of
        // the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(ReHomeViewModel::class.java)

        requireView().findViewById<TextView>(R.id.title_text).text = "应用中心"

        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }

        // getData writes into bindingAdapter, so the adapter must exist before getData runs. setup
        // creates it first, and only then is the initial list assigned.
        requireView().findViewById<RecyclerView>(R.id.list_func).gridlayout(20).setup {
            addType<PlanetTag>(R.layout.item_hover_tag)
            addType<PermissionItem>(R.layout.item_main_func)
        }.models = getData()

        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.onClick(R.id.item_func) {
            // Section headers ignore clicks; only function tiles react.
            if (itemViewType == R.layout.item_main_func) {
                //Demo函数调试使用
                if ((getModel<PermissionItem>().name == "Demo")) {
                    // A demo tile without package info needs the dialog first, while one that
                    // already has it launches straight away.
                    if ((getModel<PermissionItem>().wgtInfo == null)) {
                        showDemoInfo()
                    } else {
                        LauncherUtil.launch(requireActivity() as BaseActivity, getModel())
                    }
                } else {
                    //普通功能
                    if ((getModel<PermissionItem>().name == "应用中心")) {
                        // The store entry opens StoreActivity and is not recorded in history.
                        StoreActivity.launch(requireActivity())
                    } else {
                        //记录使用历史
                        LoginCommon.allFunHistory(getModel<PermissionItem>(), 1)
                        // The entry is recorded before launching, and the list is rebuilt right
                        // after, so the tile shows up in the recently used section at once.
                        LauncherUtil.launch(requireActivity() as BaseActivity, getModel())
                        getData()
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.onLongClick(R.id.item_func) {
            // On a tile with package info, a long press deletes that mini app's files and cache by
            // app id and reports the result in a toast.
            if (itemViewType == R.layout.item_main_func) {
                if ((getModel<PermissionItem>().wgtInfo == null)) {} else {
                    if (MiniAppUtils.deleteMiniApp(requireContext(), getModel<PermissionItem>().wgtInfo?.appId ?: "")) ToastUtil.toast("文件/缓存删除成功") else ToastUtil.toast("文件/缓存删除失败")
                }
            }
        }

        // Every new value of the groups hides the loading indicator and rebuilds the list, so both
        // the first load and pull-to-refresh end here.
        viewModel.app_functions_all.observe(this) {
            hideLoading()
            getData()
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            api()
            // finishRefresh runs right after the request is issued. The list itself updates later
            // through the observer.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
    }

    /**
     * Rebuilds icon_items from scratch, pushes it into the adapter and returns the same list
     * instance.
     */
    private fun getData(): List<Any> {
        icon_items.clear()
        "历史i${LoginCommon.allFunHistory()}"
        //获取最近使用的历史入口
        (LoginCommon.allFunHistory()?.filter { it.projectId == (arguments?.getInt("project_id") ?: 9152) } ?: emptyList()).also {
            // The recently used header appears only when at least one history entry matches this
            // project.
            if (it.isNotEmpty()) icon_items.add(PlanetTag("最近使用"))
            it.forEach {
                "type = ${it.type} appId=${it.aid} tar=${tarMini(it.aid)}"
                // A mini app history entry (type 0 with a nonzero aid) is replaced by a fresh tile
                // from the current groups, so it carries current version info. If that aid is no
                // longer listed, or the groups aren't loaded yet, the stored entry is shown as is.
                if (it.type == 0 && it.aid != 0 && tarMini(it.aid) != null) {
                    tarMini(it.aid)?.let { it1 -> icon_items.add(it1) }
                } else {
                    icon_items.add(it)
                }
            }
        }
        // Nothing beyond history is added until the view model holds groups. Each group then adds
        // one header followed by its apps.
        val list = viewModel.app_functions_all.value as List<FuncSortItem>?
        icon_items.run {
            if (viewModel.app_functions_all.value != null) {
                list?.let {
                    if (it.isNotEmpty()) {
                        it.forEach {
                            add(PlanetTag(it.name))
                            it.appVoList.forEach {
                                // The second argument is the list size before the add, so it
                                // equals the item's index. For example, with a history header and
                                // two history items at indices 0 to 2 and a group header at 3, the
                                // group's first app gets 4.
                                icon_items.add(
                                    PermissionItem(
                                        1,
                                        size,
                                        it.name,
                                        it.iconUrl,
                                        R.drawable.icon_home_more,
                                        type = it.type,
                                        link = it.link,
                                        projectId = it.projectId,
                                        projectName = arguments?.getString("project_name"),
                                        state = it.state,
                                        aid = it.aid,
                                    ).run {
                                        // Only type 0 apps get wgtInfo. Null version fields fall
                                        // back to a placeholder name and to empty address and
                                        // version strings.
                                        if (it.type == 0) {
                                            wgtInfo = MiniAppUtils.WgtInfo(
                                                it.ver.name ?: "暂未命名",
                                                it.ver.appAddress ?: "",
                                                100,
                                                it.ver.versionNumber ?: "",
                                                it.projectId,
                                                it.link,
                                                uuid = it.uuid,
                                            )
                                        }
                                        this
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }

        //开发调试使用
        if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        // The debug section is added only when the app is built debuggable.
        icon_items.add(PlanetTag("开发调试使用"))

        // The shared demo field is added rather than a new item, so wgtInfo set through the dialog
        // survives rebuilds.
        icon_items.add(demo)
        icon_items.add(
            PermissionItem(
                1,
                -2,
                "直播Demo",
                null,
                R.drawable.icon_home_more,
                projectId = 9152,
                projectName = "Demo",
            ).run {
                // This tile's name differs from the demo tile's, so a click takes the normal path:
                // it is recorded in history and then launched with this fixed package info.
                wgtInfo = MiniAppUtils.WgtInfo(
                    "__UNI__BAEFEC5",
                    "http://203.0.113.10:5501/__UNI__BAEFEC5.wgt",
                    100,
                    "1.0.0",
                    9152,
                    "uniapp://__UNI__BAEFEC5/pages/video/video",
                )
                this
            },
        )
        }

        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.models = icon_items

        // The items were changed in place, so a full notify is needed to redraw the grid.
        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.notifyDataSetChanged()
        return icon_items
    }

    /**
     * Searches every group for a type 0 app with the given aid and builds a tile for it. With
     * several matches the last one wins, and the result is null when none match or no groups are
     * loaded.
     */
    fun tarMini(aid: Int): PermissionItem? {
        val list = viewModel.app_functions_all.value as List<FuncSortItem>?
        var dest: PermissionItem? = null
        if (viewModel.app_functions_all.value != null) {
            list?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        it.appVoList.forEach {
                            if (it.aid == aid && it.type == 0) {
                                // The tile's position is the current size of icon_items, which
                                // matches the index it takes when appended next.
                                dest = PermissionItem(
                                    1,
                                    icon_items.size,
                                    it.name,
                                    it.iconUrl,
                                    R.drawable.icon_home_more,
                                    type = it.type,
                                    link = it.link,
                                    projectId = it.projectId,
                                    projectName = arguments?.getString("project_name"),
                                    state = it.state,
                                    aid = it.aid,
                                ).run {
                                    if (it.type == 0) {
                                        wgtInfo = MiniAppUtils.WgtInfo(
                                            it.ver.name ?: "暂未命名",
                                            it.ver.appAddress ?: "",
                                            100,
                                            it.ver.versionNumber ?: "",
                                            it.projectId,
                                            it.link,
                                            uuid = it.uuid,
                                        )
                                    }
                                    this
                                }
                            }
                        }
                    }
                }
            }
        }
        return dest
    }
}
