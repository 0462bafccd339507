/*
 * Builds and drives a home screen: a grid RecyclerView whose rows are typed models (a key header,
 * message banner, function tiles, image banner, community and news cards) built by getData from
 * the shared view model's main_list and app_functions values, or from a locally cached list when
 * main_list has no value. A project is chosen from projectList, and requestProjectId then fires
 * both list requests. The counter needGeData makes the rebuild wait until both responses have
 * arrived, and ai_keys changes patch the header in place only while that counter is zero. Tile and
 * news taps become PermissionItem launches, with mini-app packages downloaded when the installed
 * version name differs. The fragment also opens doors over BLE and remotely, and it starts and
 * stops the banners and the BLE dispatcher with the lifecycle and visibility.
 */
package com.garneto.main.ui.home.aifrags.main

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.listener.ItemDifferCallback
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.garneto.bluetooth.BleStateDispatcher
import com.garneto.bluetooth.TSLBleManager
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.permission.reqPermissions
import com.garneto.main.common.utils.MoshiUtil
import com.garneto.main.common.utils.TimeMachine
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.common.utils.toJson
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.RemoteResult
import com.garneto.main.data.ktdomain.AppFunctionItem
import com.garneto.main.data.ktdomain.Banners
import com.garneto.main.data.ktdomain.HomeHeader
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.data.ktdomain.MainCommunity
import com.garneto.main.data.ktdomain.MainFunc
import com.garneto.main.data.ktdomain.MainItem
import com.garneto.main.data.ktdomain.MainMessage
import com.garneto.main.data.ktdomain.MainNews
import com.garneto.main.data.ktdomain.MeetMsg
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.ReHomeEntity
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.WuYe
import com.garneto.main.data.local.LocalData
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.jsonBodyOf
import com.garneto.main.ui.home.HomeBannerAdapter
import com.garneto.main.ui.home.MessageBannerAdapter
import com.garneto.main.ui.home.aifrags.QRScanFragment
import com.garneto.main.ui.message.MessageActivity
import com.garneto.main.ui.store.StoreActivity
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.TSLRefreshLayout
import com.garneto.main.widget.dialog.ListOptionPopWindow
import com.garneto.main.widget.lockAnim.ILockAnimationView
import com.youth.banner.Banner
import io.dcloud.feature.sdk.DCUniMPSDK
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements MiniListener because this fragment is passed to LauncherUtil.launch, so mini-app
 * errors, download progress and unpack completion are reported back here. Implements
 * AnimatorListener so the key-search Lottie view can call back when the open-failed animation it
 * plays in openDoorBle ends.
 */
class MainFragment : BaseFragment() ,MiniAppUtils.MiniListener,Animator.AnimatorListener{

    /**
     * Assigned in init only when privacyStatus is neither 0 nor -1. Every lifecycle hook calls it
     * through ?., so nothing happens when it stays null.
     */
    var bleStateDispatcher: BleStateDispatcher? = null
    /**
     * Reassigned each time an item_banner row is bound, so the lifecycle hooks start, stop and
     * destroy whichever banner was bound last. It stays null until that row has been bound.
     */
    private var banner_view: Banner<MainBanner, HomeBannerAdapter<MainBanner>>? = null
    private var message_banner_view: Banner<MainMessage, MessageBannerAdapter<MainMessage>>? = null
    /**
     * Counts outstanding responses from app_functions and main_list. requestAction and
     * requestProjectId set it to 2, and each of the two observers decrements it and rebuilds only
     * at zero or below. For example, after requestProjectId the first response leaves 1 and
     * nothing is rebuilt, and the second leaves 0 and getData runs once. The ai_keys observer
     * patches the list only when it is exactly 0.
     */
    private var needGeData = 0
    /**
     * lockView, keySearch and mDoor are captured from the header row in onBind. Door opening, the
     * animation callbacks and onHiddenChanged reach the header through them, and they stay null
     * until that row is bound.
     */
    var lockView: ILockAnimationView? = null
    var keySearch: LottieAnimationView? = null
    var mDoor:TextView? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_main
    }
    companion object {
        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }
    /**
     * Holds the last tile or news item the user tapped. releaseDone reads it again so the launch
     * can continue after the mini-app package has finished unpacking.
     */
    var startApp: PermissionItem? = null
    /**
     * Obtained from the activity's ViewModelProvider, so the same ReHomeViewModel instance is
     * shared with anything else scoped to that activity.
     */
    lateinit var viewModel: ReHomeViewModel
    /**
     * Read lazily once, on first access in getData. It serves as the fallback source while
     * main_list has no value.
     */
    private val main_list_local: List<MainItem>? by lazy { LocalData.mainList }

    /**
     * Runs the setup in order: spinner, adapter and first models, click handlers, LiveData
     * observers, view listeners, BLE start and refresh hooks. viewModel must be assigned before
     * setup because getData reads it synchronously.
     */
    override fun init() {
        // The spinner is shown at once. It is turned off by getData, by no_net, or by an empty
        // project list.
        requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).setProgressViewEndTarget(true,120.dp)
        requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing=true

        viewModel = ViewModelProvider(this.requireActivity())[ReHomeViewModel::class.java]
        // The first models come from a synchronous getData call. On a fresh view model main_list
        // has no value yet, so getData takes the local-cache branch.
        requireView().findViewById<RecyclerView>(R.id.list_func).gridlayout(20).setup {
            // Each model class is mapped to a layout. That layout id is the itemViewType that
            // onBind, onClick and onLongClick switch on.
            addType<Empty>(R.layout.empty_view)
            addType<HomeHeader>(R.layout.item_main_planet)
            addType<PermissionItem>(R.layout.item_main_func)
            addType<WuYe>(R.layout.item_message_banner)
            addType<Banners>(R.layout.item_banner)
            addType<MeetMsg>(R.layout.item_apply)
            addType<MainCommunity>(R.layout.item_community)
            addType<MainNews>(R.layout.item_news)
            itemDifferCallback = object : ItemDifferCallback {}
            onBind {
                when (itemViewType) {
                    // Header row: stores the key-search view, the door label and the lock view in
                    // fields. The label shows the first key's deviceName, or the fallback text
                    // when the header has no key.
                    R.layout.item_main_planet -> {
                        keySearch = findView(R.id.key_search)
                        mDoor = findView(R.id.door_name)
                        lockView = findView<View>(R.id.lock_view) as? ILockAnimationView
                        mDoor?.text = getModel<HomeHeader>().key?.detail?.key?.deviceName ?: "附近没有钥匙"
                        // DoorClickListener gets this fragment, the bound HomeHeader and the
                        // key-search view. The !! holds because findView has just assigned
                        // keySearch, unless the layout lacks key_search.
                        keySearch?.setDebounceClickListener(action = DoorClickListener(this@MainFragment, getModel(), keySearch!!))
                        mDoor?.setDebounceClickListener(action = KeysDialogClickListener(this@MainFragment))
                    }
                    // The banner adapter is rebuilt from the Banners model's images on every bind
                    // of this row.
                    R.layout.item_banner -> {
                        banner_view = findView(R.id.banner)
                        banner_view?.setAdapter(MainBannerAdapter(this@MainFragment, getModel<Banners>().imgs))
                    }
                    R.layout.item_message_banner -> {
                        // Only the view reference is kept, so the lifecycle hooks can start and
                        // stop this banner.
                        message_banner_view = findView(R.id.message_banner)
                    }
                }
            }
        }.models = getData()
        // A single click id, frag_pic_wy, serves both function tiles and news cards. The branch is
        // picked by the row's layout type.
        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.onClick(R.id.frag_pic_wy){
            when (itemViewType) {
                R.layout.item_main_func -> {
                    // Every tile except the one named "全部" is recorded in the usage history with
                    // the second argument 1.
                    if (getModel<PermissionItem>().name != "全部") {
                        LoginCommon.allFunHistory(getModel<PermissionItem>(), 1)
                    }
                    // The app-centre tile opens StoreActivity directly and skips the login check
                    // and LauncherUtil.
                    if (getModel<PermissionItem>().name == "应用中心") {
                        StoreActivity.launch(requireActivity())
                        return@onClick
                    }
                    // The tapped item is stored before the login check, so releaseDone can still
                    // launch it after a mini-app download.
                    startApp = getModel<PermissionItem>()
                    // 关于我们、用户指南、服务页面及 type 为 2 的应用无需登录
                    if (startApp?.link?.contains("terminus://future/about_us/") != true
                        && startApp?.link?.contains("terminus://future/user_guide/") != true
                        && startApp?.link?.contains("terminus://future/service/") != true
                        && startApp?.type != 2
                        && needLoginAction()
                    ) {
                        // needLoginAction is the last operand of the && chain. It is therefore
                        // only evaluated for links outside the three listed prefixes and for types
                        // other than 2, and when it returns true the launch is abandoned.
                        return@onClick
                    }
                    // The fragment is passed as the MiniListener, so download progress and
                    // completion arrive at miniProgress and releaseDone.
                    LauncherUtil.launch(requireActivity() as BaseActivity, startApp!!, this@MainFragment)
                }
                R.layout.item_news -> {
                    val model = getModel<MainNews>()
                    // A news card is turned into a PermissionItem that carries the card's scheme
                    // URI and project, so it can go through the same launcher as the tiles.
                    startApp = PermissionItem(
                        hasPermission = 1,
                        iconIndex = 1,
                        link = model.schemeUri,
                        projectId = model.projectId,
                        projectName = model.projectName
                    ).apply {
                        val ver = model.ver
                        // wgtInfo is attached only when the news version has a name. The WgtInfo
                        // uses versionCode 1 and the fixed projectId written here, not the news
                        // item's projectId.
                        if (ver?.name != null) {
                            wgtInfo = MiniAppUtils.WgtInfo(
                                appId = ver.name,
                                url = ver.appAddress ?: "",
                                versionCode = 1,
                                versionName = ver.versionNumber ?: "",
                                projectId = 9152
                            )
                        }
                    }
                    // Unlike tiles, news cards have no exempt links, so the login check always
                    // runs first.
                    if (needLoginAction()) return@onClick
                    LauncherUtil.launch(requireActivity() as BaseActivity, startApp!!, this@MainFragment)
                }
            }
        }
        // A long press on a mini-app tile, one that has wgtInfo, deletes that app's local files.
        // An appId of null is passed as "", and the toast reports the Boolean that deleteMiniApp
        // returns.
        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.onLongClick(R.id.frag_pic_wy) {
            if (itemViewType == R.layout.item_main_func && getModel<PermissionItem>().wgtInfo != null) {
                if (MiniAppUtils.deleteMiniApp(requireContext(), getModel<PermissionItem>().wgtInfo?.appId ?: "")) {
                    ToastUtil.toast("文件/缓存删除成功")
                } else {
                    ToastUtil.toast("文件/缓存删除失败")
                }
            }
        }
        // app_functions and main_list share one counter. Whichever response arrives last triggers
        // the single rebuild, so a tile list and a row layout from different requests are not
        // mixed mid-update.
        viewModel.app_functions.observe(this) {
            needGeData--
            if (needGeData <= 0)
                getData()
        }
        viewModel.main_list.observe(this) {
            needGeData--
            if (needGeData <= 0)
                getData()
        }
        // A non-empty project list selects one project and requests its data. An empty list
        // switches the top bar to the guest entry instead.
        viewModel.projectList.observe(this){
            if(!it.isNullOrEmpty()){

                requireView().findViewById<TextView>(R.id.project_name).visibility=View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.guest_container).visibility=View.GONE
                requireView().findViewById<TextView>(R.id.project_name).tintDrawable(R.color.tsl_text_color33, 0, 0, R.drawable.ic_arrow_down_solid)
                requireView().findViewById<TextView>(R.id.project_name).visibility=View.VISIBLE
                // 没有选中的项目时优先选中用户当前项目，否则选第一个
                val info = if(it.none { project -> project.checked }){
                    if (it.any { project ->
                            if (project.appProId == LoginCommon.user?.projectId) {
                                project.checked = true
                                true
                            } else {
                                false
                            }
                        }) {
                        it.first { project -> project.appProId == LoginCommon.user?.projectId }
                    } else {
                        it[0]
                    }
                }else{
                    it.first { project -> project.checked }
                }
                // Re-marking the chosen project keeps the popup's isChecked consistent with the
                // label, including in the it[0] case where nothing was marked yet.
                info.checked = true
                requireView().findViewById<TextView>(R.id.project_name).text=info.appProName
                // The tag holds the selected project's id next to the visible name.
                requireView().findViewById<TextView>(R.id.project_name).tag = info.appProId
                requestProjectId(info.appProId, info.appProName)
            }else{
                // Zeroes the counter and stops the spinner, because no project list means no
                // project-specific fetch. requestProjectId(0, "") below then sets the counter back
                // to 2 and requests with id 0.
                needGeData=0
                requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).setRefreshing(false)
                requireView().findViewById<TextView>(R.id.project_name).text="暂无项目"
                requireView().findViewById<TextView>(R.id.project_name).setCompoundDrawables(null,null,null,null)
                requireView().findViewById<TextView>(R.id.project_name).visibility=View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.guest_container).visibility=View.VISIBLE
                // In the guest state a tap on the guest container launches the new-house flow.
                requireView().findViewById<ConstraintLayout>(R.id.guest_container).setDebounceClickListener {
                    LauncherUtil.launchNewHouse(requireActivity())
                }
                requestProjectId(0, "")
            }
        }
        // Patches the header's key in place only when no list responses are pending, so a rebuild
        // in progress is not overwritten.
        viewModel.ai_keys.observe(this){
            if (needGeData == 0){
                // icon_items is the same list the adapter shows, so its index is also the adapter
                // position. When there is no header, position 0 is refreshed instead.
                var index = icon_items.indexOfFirst { item ->
                    item is HomeHeader
                }
                if (index >= 0) {
                    (icon_items[index] as HomeHeader).key = it?.firstOrNull()
                } else {
                    index = 0
                }
                // Any non-empty key list stops the searching animation. An empty or null list sets
                // the header key to null and leaves the animation running.
                if (!it.isNullOrEmpty()) {
                    keySearch?.cancelAnimation()
                }
                requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.notifyItemChanged(index)
            }

        }

        // The scan button requires login. The block passed to toFragment calls requestAction, so
        // the home data is refetched after the scan screen returns.
        requireView().findViewById<ImageView>(R.id.scan_iv).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            toFragment(QRScanFragment::class.java) {
                requestAction()
            }
        }
        // The message-centre button also requires login before the message screen opens.
        requireView().findViewById<ConstraintLayout>(R.id.icon_message).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            toFragment(MessageActivity::class.java) {
                // the ids still unread when the centre's pages arrived are marked read; stuff_read's observer refetches the count
                val ids = it?.getIntegerArrayListExtra("needReadMsg")
                if (ids.isNullOrEmpty()) viewModel.unread_msg() else viewModel.stuff_read(ids)
            }
        }
        // Opens a project picker only when projectList has a value. The arrow flips up while the
        // popup is open, and the dismiss block flips it back down.
        requireView().findViewById<TextView>(R.id.project_name).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            if (!viewModel.projectList.value.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.project_name).tintDrawable(R.color.tsl_text_color33, 0, 0, R.drawable.ic_arrow_up_solid)
                ListOptionPopWindow<RoomProject>().with(requireContext(), viewModel.projectList.value!!, object : ListOptionPopWindow.OnItemClick<RoomProject> {
                    override fun getName(tag: RoomProject): String = tag.appProName
                    override fun getCode(tag: RoomProject): String = tag.appProId.toString()
                    override fun isChecked(tag: RoomProject): Boolean = tag.checked
                    override fun onClick(tag: RoomProject) {
                    // The tapped project's index is looked up by equality in the current list, and
                    // checked is set to true for that index only, so the picker shows a single
                    // selection.
                    val position: Int? = viewModel.projectList.value?.indexOf(tag)
                    viewModel.projectList.value?.forEachIndexed { index, roomProject ->
                        roomProject.checked = index == position
                    }
                    // A null position, meaning projectList had no value, falls back to index 0.
                    // The label, tag and data requests then follow the chosen project.
                    val project = viewModel.projectList.value!![position ?: 0]
                    requireView().findViewById<TextView>(R.id.project_name).text = project.appProName
                    requireView().findViewById<TextView>(R.id.project_name).tag = project.appProId
                    requestProjectId(project.appProId, project.appProName)
                    }
                }).show(requireView().findViewById<TextView>(R.id.project_name)) {
                    requireView().findViewById<TextView>(R.id.project_name).tintDrawable(R.color.tsl_text_color33, 0, 0, R.drawable.ic_arrow_down_solid)
                }
                return@setDebounceClickListener
            }
            ToastUtil.toast("项目数据为空")
        }

        // BLE starts here only when privacyStatus is neither 0 nor -1 and Bluetooth is on.
        // Otherwise no dispatcher is created and the BLE hooks elsewhere do nothing.
        if (LocalData.privacyStatus != 0 && LocalData.privacyStatus != -1) {
            bleStateDispatcher = TSLBleManager.getStateDispatcher(this)
            if (TSLBleManager.isBleEnable()) {
                actionWithBleChecked {
                    viewModel.initBle()
                }
            }
        }
        InitFresherCheck(this).invoke()

        // Pull-to-refresh reruns the whole chain: keys, unread count and project list, and through
        // the project observer both home lists.
        requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            requestAction()
        }

        TimeMachine.end("launch")
        // A no-network signal only hides the spinner. It leaves icon_items and the counter as they
        // are.
        viewModel.no_net.observe(this) {
            requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing=false
        }
        // The dialog is shown only for state 2, so the args carry FRESHER_NOT_JOIN. The dialog's
        // block calls join_fresher, and it is tagged "fresher" on the parent fragment manager.
        viewModel.fresher_check.observe(this) {
            if (it != null && it.state == 2) {
                FresherFragment {
                    viewModel.join_fresher()
                }.apply {
                    val args = Bundle()
                    when (it.state) {
                        2 -> {
                            args.putInt(
                                "status", FresherFragment.FRESHER_NOT_JOIN
                            )
                        }
                        1 -> {
                            args.putInt("status", FresherFragment.FRESHER_LIMIT_OVER)
                        }
                        0 -> {
                            args.putInt("status", FresherFragment.FRESHER_JOINED_LIMIT)
                            args.putInt("rest_day", it.day)
                        }
                    }
                    arguments = args
                    show(this@MainFragment.parentFragmentManager,"fresher")
                }
            }


        }
        // The badge is visible for any non-zero unReadNum. A null value or zero clears its text
        // and makes it INVISIBLE, so it keeps its layout space.
        viewModel.unread_msg.observe(this) {
            if (it != null && it.unReadNum != 0) {
                requireView().findViewById<TextView>(R.id.message_count).text = it.unReadNum.toString()
                requireView().findViewById<TextView>(R.id.message_count).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.message_count).text = ""
                requireView().findViewById<TextView>(R.id.message_count).visibility = View.INVISIBLE
            }
        }
        viewModel.stuff_read.observe(this){
            viewModel.unread_msg()
        }


    }


    /**
     * getData gives every tile listDrawable.last() as its icon drawable, alongside the iconUrl.
     */
    private val listDrawable = listOf(
        R.drawable.icon_home_ai,
        R.drawable.icon_home_invitor,
        R.drawable.icon_home_room,
        R.drawable.icon_home_wuye,
        R.drawable.icon_home_yewu,
        R.drawable.icon_home_more,
    )
    /**
     * A single list reused by every rebuild. getData clears it first and assigns this same
     * instance to the adapter, and the ai_keys observer mutates its header in place.
     */
    private val icon_items = ArrayList<Any>()

    /**
     * Stops the spinner, clears icon_items and refills it from main_list when that value is
     * non-null, or from the local cache otherwise. It returns the same list instance it fills.
     */
    private fun getData(): List<Any> {
        requireView().findViewById<TSLRefreshLayout>(R.id.refresh_layout).isRefreshing=false
        icon_items.clear()
        if (viewModel.main_list.value != null) {
            val mainList = viewModel.main_list.value
            if (!mainList.isNullOrEmpty()) {
                // Rows are added in ascending sort order, and that order is the order they appear
                // on screen.
                for (item in mainList.sortedWith(compareBy { it.sort })) {
                    when (item.type) { // 1 应用 2 消息轮播 3 宫格 4 banner 6 云享社区 7 新闻资讯
                        1 -> {
                            // In the network branch a type 1 row places every app_functions tile
                            // before the header itself. Each tile's iconIndex is the list size at
                            // the moment it is added, so it equals its position; with two items
                            // already present, the next tile gets 2.
                            if (viewModel.app_functions.value != null) {
                                viewModel.app_functions.value?.forEach { it2 ->
                                    val appItem = PermissionItem(
                                        hasPermission = 1,
                                        iconIndex = this.icon_items.size,
                                        name = it2.name,
                                        iconUrl = it2.iconUrl,
                                        icon = listDrawable.last(), type = it2.type, link = it2.link, projectId = it2.projectId, projectName = it2.projectName, aid = it2.aid
                                    ).apply {
                                        // Only type 0 apps get wgtInfo, and those are the mini-app
                                        // packages. A missing version name becomes a placeholder
                                        // appId, and versionCode is fixed at 100.
                                        if (it2.type == 0) {
                                            wgtInfo = MiniAppUtils.WgtInfo(
                                                appId = it2.ver.name ?: "暂未命名",
                                                url = it2.ver.appAddress ?: "",
                                                versionCode = 100,
                                                versionName = it2.ver.versionNumber ?: "",
                                                projectId = it2.projectId,
                                                uuid = it2.uuid,
                                                link = it2.link
                                            )
                                        }
                                    }
                                    this.icon_items.add(appItem)
                                }
                                // 版本不一致时删除旧的小程序并重新下载
                                for (o in this.icon_items) {
                                    if (o is PermissionItem && (o.wgtInfo?.appId ?: "") != "") {
                                        if (DCUniMPSDK.getInstance().getAppVersionInfo(o.wgtInfo?.appId)?.getString("name") != o.wgtInfo?.versionName) {
                                            if (DCUniMPSDK.getInstance().isExistsApp(o.wgtInfo?.appId)) {
                                                o.wgtInfo?.appId?.let { appId ->
                                                    MiniAppUtils.deleteMiniApp(requireActivity(), appId)
                                                }
                                            }
                                            MiniAppUtils.downLoadMini(wgtInfo = o.wgtInfo!!, activity = requireActivity())
                                        }
                                    }
                                }
                            }
                            // Each raw data entry is serialised with toJson and parsed by Moshi
                            // into MainFunc. Entries that parse to null are skipped.
                            val list = ArrayList<MainFunc>()
                            item.data?.forEach { o ->
                                MoshiUtil.MOSHI.adapter<MainFunc>(MainFunc::class.java).fromJson(o.toJson())?.let { func ->
                                    list.add(func)
                                }
                            }
                            // The header receives the first key when ai_keys has any. Otherwise it
                            // is built without a key and shows the fallback door text.
                            if (viewModel.ai_keys.value != null && viewModel.ai_keys.value!!.isNotEmpty()) {
                                icon_items.add(HomeHeader(list, viewModel.ai_keys.value!![0]))
                            } else {
                                icon_items.add(HomeHeader(list))
                            }
                        }
                        2 -> {
                            // Message rows are parsed the same way and wrapped in one WuYe model
                            // for the message banner.
                            val list = ArrayList<MainMessage>()
                            item.data?.forEach { o ->
                                MoshiUtil.MOSHI.adapter<MainMessage>(MainMessage::class.java).fromJson(o.toJson())?.let { message ->
                                    list.add(message)
                                }
                            }
                            icon_items.add(WuYe(list))
                        }
                        3 -> {
                            val data = item.data
                            if (!data.isNullOrEmpty()) {
                                for (o in data) {
                                    // Grid entries that parse to null are skipped with continue,
                                    // so they do not consume an iconIndex.
                                    val appFunction = MoshiUtil.MOSHI.adapter<AppFunctionItem>(AppFunctionItem::class.java).fromJson(o.toJson()) ?: continue
                                    val appItem = PermissionItem(
                                        hasPermission = 1,
                                        iconIndex = this.icon_items.size,
                                        name = appFunction.name,
                                        iconUrl = appFunction.iconUrl,
                                        icon = listDrawable.last(), type = appFunction.type, link = appFunction.link, projectId = appFunction.projectId, projectName = appFunction.projectName, aid = appFunction.aid, state = appFunction.state
                                    )
                                    if (appFunction.type == 0) {
                                        appItem.wgtInfo = MiniAppUtils.WgtInfo(
                                            appId = appFunction.ver.name ?: "暂未命名",
                                            url = appFunction.ver.appAddress ?: "",
                                            versionCode = 100,
                                            versionName = appFunction.ver.versionNumber ?: "",
                                            projectId = appFunction.projectId,
                                            uuid = appFunction.uuid,
                                            link = appFunction.link
                                        )
                                    }
                                    icon_items.add(appItem)
                                }
                                for (o in this.icon_items) {
                                    if (o is PermissionItem && (o.wgtInfo?.appId ?: "") != "") {
                                        // Unlike the type 1 check, nothing is deleted here. A
                                        // download starts when the version info is missing or its
                                        // name differs from the tile's versionName.
                                        if (DCUniMPSDK.getInstance().getAppVersionInfo(o.wgtInfo?.appId) == null || DCUniMPSDK.getInstance()
                                                .getAppVersionInfo(o.wgtInfo?.appId)?.getString("name") != o.wgtInfo?.versionName) {
                                            MiniAppUtils.downLoadMini(wgtInfo = o.wgtInfo!!, activity = requireActivity())
                                        }
                                    }
                                }
                            }
                        }
                        4 -> {
                            val list = ArrayList<MainBanner>()
                            item.data?.forEach { o ->
                                MoshiUtil.MOSHI.adapter<MainBanner>(MainBanner::class.java).fromJson(o.toJson())?.let { banner ->
                                    list.add(banner)
                                }
                            }
                            // The banner row carries the row's project id and name as strings,
                            // plus the current unread count, which defaults to 0 when none has
                            // arrived.
                            icon_items.add(Banners(
                                list, item.projectId.toString(), item.projectName.toString(), viewModel.unread_msg.value?.unReadNum ?: 0
                            ))
                        }
                        // Only the first parsed community entry becomes a row. Each entry gets the
                        // row's name and subName, or the defaults written here, plus the row's
                        // project.
                        6 -> {
                            val list = ArrayList<MainCommunity>()
                            item.data?.forEach { o ->
                                MoshiUtil.MOSHI.adapter<MainCommunity>(MainCommunity::class.java).fromJson(o.toJson())?.let { community ->
                                    community.name = item.name ?: "云享社区"
                                    community.subName = item.subName ?: "生活优质内容分享"
                                    community.projectId = item.projectId
                                    community.projectName = item.projectName
                                    list.add(community)
                                }
                            }
                            if (list.isNotEmpty()) {
                                icon_items.add(list.first())
                            }
                        }
                        // Only the first parsed news entry is shown. Each entry gets the row's
                        // project, which the click handler then copies into the launched
                        // PermissionItem.
                        7 -> {
                            val list = ArrayList<MainNews>()
                            item.data?.forEach { o ->
                                MoshiUtil.MOSHI.adapter<MainNews>(MainNews::class.java).fromJson(o.toJson())?.let { news ->
                                    news.projectId = item.projectId
                                    news.projectName = item.projectName
                                    list.add(news)
                                }
                            }
                            if (list.isNotEmpty()) {
                                icon_items.add(list.first())
                            }
                        }
                    }
                }
            }
            // In the network branch the adapter is always given the rebuilt list, even when it is
            // empty.
            requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.models = icon_items
        } else {
            // Local fallback: the cached layout is rebuilt. A type 1 header here never gets a key,
            // and banners get no unread count.
            if (main_list_local != null && !main_list_local.isNullOrEmpty()) {
                main_list_local?.sortedWith(compareBy { it.sort })?.let { localList ->
                    for (item in localList) {
                        when (item.type) {
                            1 -> {
                                val list = ArrayList<MainFunc>()
                                item.data?.forEach { o ->
                                    MoshiUtil.MOSHI.adapter<MainFunc>(MainFunc::class.java).fromJson(o.toJson())?.let { func ->
                                        list.add(func)
                                    }
                                }
                                icon_items.add(HomeHeader(list))
                            }
                            2 -> {
                                val list = ArrayList<MainMessage>()
                                item.data?.forEach { o ->
                                    MoshiUtil.MOSHI.adapter<MainMessage>(MainMessage::class.java).fromJson(o.toJson())?.let { message ->
                                        list.add(message)
                                    }
                                }
                                icon_items.add(WuYe(list))
                            }
                            3 -> {
                                // A type 3 row prefers the live app_functions tiles when that
                                // value exists, and continue then skips the row's own cached data.
                                if (viewModel.app_functions.value != null) {
                                    viewModel.app_functions.value?.forEach { it2 ->
                                        val appItem = PermissionItem(
                                            hasPermission = 1,
                                            iconIndex = this.icon_items.size,
                                            name = it2.name,
                                            iconUrl = it2.iconUrl,
                                            icon = listDrawable.last(), type = it2.type, link = it2.link, projectId = it2.projectId, projectName = it2.projectName, aid = it2.aid, state = it2.state
                                        ).apply {
                                            if (it2.type == 0) {
                                                wgtInfo = MiniAppUtils.WgtInfo(
                                                    appId = it2.ver.name ?: "暂未命名",
                                                    url = it2.ver.appAddress ?: "",
                                                    versionCode = 100,
                                                    versionName = it2.ver.versionNumber ?: "",
                                                    projectId = it2.projectId,
                                                    uuid = it2.uuid,
                                                    link = it2.link
                                                )
                                            }
                                        }
                                        this.icon_items.add(appItem)
                                    }
                                    for (o in this.icon_items) {
                                        if (o is PermissionItem && (o.wgtInfo?.appId ?: "") != "") {
                                            if (DCUniMPSDK.getInstance().getAppVersionInfo(o.wgtInfo?.appId) == null || DCUniMPSDK.getInstance()
                                                    .getAppVersionInfo(o.wgtInfo?.appId)?.getString("name") != o.wgtInfo?.versionName) {
                                                MiniAppUtils.downLoadMini(wgtInfo = o.wgtInfo!!, activity = requireActivity())
                                            }
                                        }
                                    }
                                    // continue applies to the for loop over localList, so it moves
                                    // on to the next cached row.
                                    continue
                                }
                                // Reached only when app_functions has no value, in which case the
                                // row's cached entries are used as tiles instead.
                                val data = item.data
                                if (!data.isNullOrEmpty()) {
                                    for (o in data) {
                                        val appFunction = MoshiUtil.MOSHI.adapter<AppFunctionItem>(AppFunctionItem::class.java).fromJson(o.toJson()) ?: continue
                                        val appItem = PermissionItem(
                                            hasPermission = 1,
                                            iconIndex = this.icon_items.size,
                                            name = appFunction.name,
                                            iconUrl = appFunction.iconUrl,
                                            icon = listDrawable.last(), type = appFunction.type, link = appFunction.link, projectId = appFunction.projectId, projectName = appFunction.projectName, aid = appFunction.aid, state = appFunction.state
                                        )
                                        if (appFunction.type == 0) {
                                            appItem.wgtInfo = MiniAppUtils.WgtInfo(
                                                appId = appFunction.ver.name ?: "暂未命名",
                                                url = appFunction.ver.appAddress ?: "",
                                                versionCode = 100,
                                                versionName = appFunction.ver.versionNumber ?: "",
                                                projectId = appFunction.projectId,
                                                uuid = appFunction.uuid,
                                                link = appFunction.link
                                            )
                                        }
                                        icon_items.add(appItem)
                                    }
                                    for (o in this.icon_items) {
                                        if (o is PermissionItem && (o.wgtInfo?.appId ?: "") != "") {
                                            if (DCUniMPSDK.getInstance().getAppVersionInfo(o.wgtInfo?.appId) == null || DCUniMPSDK.getInstance()
                                                    .getAppVersionInfo(o.wgtInfo?.appId)?.getString("name") != o.wgtInfo?.versionName) {
                                                MiniAppUtils.downLoadMini(wgtInfo = o.wgtInfo!!, activity = requireActivity())
                                            }
                                        }
                                    }
                                }
                            }
                            4 -> {
                                val list = ArrayList<MainBanner>()
                                item.data?.forEach { o ->
                                    MoshiUtil.MOSHI.adapter<MainBanner>(MainBanner::class.java).fromJson(o.toJson())?.let { banner ->
                                        list.add(banner)
                                    }
                                }
                                // Built without the unread count argument, unlike in the network
                                // branch.
                                icon_items.add(Banners(list, item.projectId.toString(), item.projectName.toString()))
                            }
                            6 -> {
                                // Cached community entries get neither the default names nor the
                                // row's project, unlike in the network branch.
                                val list = ArrayList<MainCommunity>()
                                item.data?.forEach { o ->
                                    MoshiUtil.MOSHI.adapter<MainCommunity>(MainCommunity::class.java).fromJson(o.toJson())?.let { community ->
                                        list.add(community)
                                    }
                                }
                                if (list.isNotEmpty()) {
                                    icon_items.add(list.first())
                                }
                            }
                            7 -> {
                                // Cached news entries also keep whatever project fields they were
                                // parsed with.
                                val list = ArrayList<MainNews>()
                                item.data?.forEach { o ->
                                    MoshiUtil.MOSHI.adapter<MainNews>(MainNews::class.java).fromJson(o.toJson())?.let { news ->
                                        list.add(news)
                                    }
                                }
                                if (list.isNotEmpty()) {
                                    icon_items.add(list.first())
                                }
                            }
                        }
                    }
                }
            }
            // From the local branch the adapter's models are replaced only when app_functions has
            // a value. The init caller still assigns whatever list is returned.
            if (viewModel.main_list.value == null) {
                if (viewModel.app_functions.value != null) {
                    requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.models = icon_items
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.models = icon_items
            }
        }


        // Returns the shared icon_items instance, not a copy.
        return icon_items

    }

    /**
     * Sets the counter to 2 before any response can arrive, so the two list observers rebuild only
     * once. getProjectList_2 leads, through the projectList observer, to requestProjectId.
     */
    fun requestAction() {
        needGeData = 2
        if (LocalData.privacyStatus != 0 && LocalData.privacyStatus != -1) {
            viewModel.initBle()
        }
        viewModel.unread_msg()
        viewModel.getProjectList_2()
    }
    /**
     * Both list requests carry the same project. The counter is reset to 2 so responses to an
     * earlier project do not trigger a rebuild on their own.
     */
    private fun requestProjectId(project_id: Int, project_name: String){
        needGeData = 2
        viewModel.app_functions(project_id, project_name)
        viewModel.main_list(project_id, project_name)
    }
    /**
     * Banner teardown exceptions are caught and ignored, so onDestroy always completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            banner_view?.destroy()
            message_banner_view?.destroy()
        } catch (e: Exception) {
        }
    }

    /**
     * Banners restart only when the fragment is visible. A hidden fragment waits for
     * onHiddenChanged(false).
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            try {
                banner_view?.start()
                message_banner_view?.start()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * onPause and onStop both stop the BLE dispatcher and the banners, so a stop is issued even if
     * only one of them runs.
     */
    override fun onPause() {
        super.onPause()
        try {
            bleStateDispatcher?.doOnStop()
            banner_view?.stop()
            message_banner_view?.stop()
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            bleStateDispatcher?.doOnStop()
            banner_view?.stop()
            message_banner_view?.stop()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs in a GlobalScope coroutine, and the view changes are posted to the views' own queues.
     * When key-search is not animating, a leftover searching label and animation are reset. Two
     * seconds later, hiding stops, and showing resumes, the BLE dispatcher and the banners.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        print("MainFragment------------onHiddenChanged")
        GlobalScope.launch {
            if (keySearch?.isAnimating() != true) {
                keySearch?.post {
                    if (mDoor?.text == "搜索中...") {
                        mDoor?.text = "附近没有钥匙"
                    }
                    keySearch?.cancelAnimation()
                    keySearch?.progress = 0F
                }
            }
            if (hidden) {
                // The delayed work is posted through banner_view, so if no banner row was ever
                // bound, neither the BLE dispatcher nor the banners are stopped or resumed from
                // here.
                banner_view?.postDelayed({
                    try {
                        bleStateDispatcher?.doOnStop()
                        banner_view?.stop()
                        message_banner_view?.stop()
                    } catch (e: Exception) {
                    }
                }, 2000L)
            } else {
                banner_view?.postDelayed({
                    try {
                        bleStateDispatcher?.doOnResume()
                        banner_view?.start()
                        message_banner_view?.start()
                    } catch (e: Exception) {
                    }
                }, 2000L)
            }
        }
    }
    @UiThread
    override fun miniError(msg: String) {
        // Errors can arrive off the main thread, so the toast is posted to the UI thread. Nothing
        // is shown once the fragment is detached and activity is null.
        activity?.runOnUiThread(Runnable {
            ToastUtil.toast(msg)
        })
    }

    @UiThread
    override fun miniProgress(status: MiniAppUtils.FileUploadStatus?) {
        // The loading text shows the reported percentage; for example, a process of 42 gives the
        // prefix followed by "42%".
        showLoading("已下载" + status?.process.toString() + "%")
    }
    @UiThread
    override fun releaseDone(status: MiniAppUtils.FileUploadStatus?) {
        // A non-null status means the package was unpacked, and the stored startApp is then
        // launched. This time no listener is passed, so this call reports nothing back here.
        hideLoading()
        if (status!=null){
            if (startApp != null) {
                LauncherUtil.launch(requireActivity() as BaseActivity, startApp!!)
            }
        }else{
            ToastUtil.toast("解包失败")
        }
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
    /**
     * 动画结束后恢复钥匙搜索动画
     * @param animation Animator?
     */
    override fun onAnimationEnd(animation: Animator?) {
        // Acts only when repeatCount is 0, as set by the open-failure path, or 9. It resets a
        // leftover searching label and loads the key_search animation paused at frame 0, posted
        // through the door label's queue.
        if (keySearch?.repeatCount == 0 || keySearch?.repeatCount ==9) {
            mDoor?.post(Runnable {
                if (mDoor?.text == "搜索中...") {
                    mDoor?.text = "附近没有钥匙"
                }
                keySearch?.setAnimation(R.raw.key_search)
                keySearch?.progress = 0F
                keySearch?.pauseAnimation()
            })
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }


    /**
     * needToast counts pending open attempts. The failure feedback appears only when a BLE failure
     * brings it to 0, so with remote support (count 2) one BLE failure leaves 1 and shows nothing.
     */
    var needToast = 0
    var isSuccess = 0
    /**
     * Both counters are reset for each attempt. Nothing is sent when privacy consent is missing or
     * Bluetooth is off.
     */
    fun openDoorBle(keyBean: KeyBean){
        needToast = 0
        isSuccess = 0
        if (LocalData.privacyStatus != 0 && LocalData.privacyStatus != -1 && TSLBleManager.isBleEnable()) {
            // Keys that support remote opening also send the HTTP request, which adds its own
            // count before the BLE attempt adds one.
            if (keyBean.isSupportRemote){
                openRemote(keyBean)
            }
            needToast++
            TSLBleManager.openDoor(keyBean, LoginCommon.user?.mobile, OpenDoorBleCallback(keyBean, this), { _, msg ->
                activity?.runOnUiThread {
                    try {
                        needToast--
                        if (needToast == 0) {
                            // Failure feedback: the lock view shows the message, and key-search
                            // plays open_failed once with this fragment as its listener, so
                            // onAnimationEnd restores the search animation afterwards.
                            lockView?.openFail(msg)
                            keySearch?.pauseAnimation()
                            keySearch?.setAnimation(R.raw.open_failed)
                            keySearch?.repeatCount = 0
                            keySearch?.addAnimatorListener(this@MainFragment)
                            keySearch?.playAnimation()
                            ToastUtil.centerToast("开锁失败：$msg")
                        }
                        // The dispatcher is resumed after every failure callback, including those
                        // that showed no feedback.
                        bleStateDispatcher?.doOnResume()
                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    /**
     * Increments needToast and posts the key's mac and uuid. On success only a toast is shown.
     */
    private fun openRemote(keyBean: KeyBean) {
        needToast++
        doRequest<RemoteResult> {
            onCall {
                TSLAPI.openRemote(jsonBodyOf("mac" to keyBean.mac, "uuid" to keyBean.uuid))
            }
            onSuccess { _, _ ->
                ToastUtils.showShort("远程开锁成功")
            }
        }
    }


    /**
     * after runs only when the permission is granted through the dialog. If the permission is
     * already granted, nothing happens here. If the user denies it, a toast pointing to settings
     * is shown.
     */
    fun permissionBleScan(after:()->Unit = {}) {
        // Checks only ACCESS_FINE_LOCATION. The system request runs from the confirm block of an
        // explanation dialog, so cancelling that dialog requests nothing.
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                content = "定位权限用于搜索附近蓝牙钥匙设备",
                title = "权限申请"
            ) {
                requireActivity().reqPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    ,
                    onGranted = {
                       after()
                    },
                    onDenied = {
                        ToastUtils.showShort("因定位权限未开启，无法搜索附近蓝牙钥匙设备，去设置中开启")
                    }
                )

            }
        }
    }
}
