/*
 * Shows the project page of the home screen: a pull-to-refresh grid built from several view-model
 * streams, plus a project picker and app launching. The activity-scoped ReHomeViewModel supplies
 * the project list. When that list emits, init picks a selected project and initData asks the
 * fragment's ProjectViewModel for apps, ads, resolutions and examples. Each of those streams calls
 * getData, which rebuilds icon_items in place; that list is the adapter's model list, so
 * notifyDataSetChanged is enough to redraw. Tapping an app builds startApp and hands it to
 * LauncherUtil, and the MiniListener callbacks later reuse startApp.
 */
package com.garneto.main.ui.home.project

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import coil.load
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.getDp
import com.garneto.main.common.ktx.gridlayout
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.ktx.tintDrawable
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.entity.Empty
import com.garneto.main.data.entity.LineBg
import com.garneto.main.data.ktdomain.Banners
import com.garneto.main.data.ktdomain.ExampleBanner
import com.garneto.main.data.ktdomain.ExampleItem
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.data.ktdomain.PlanetTag
import com.garneto.main.data.ktdomain.ResolutionBanner
import com.garneto.main.data.ktdomain.ResolutionItem
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.Ver
import com.garneto.main.data.project.AppVo
import com.garneto.main.ui.home.ExampleBannerAdapter
import com.garneto.main.ui.home.ProjectBannerAdapter
import com.garneto.main.ui.home.ResolutionBannerAdapter
import com.garneto.main.ui.store.StoreActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.LauncherUtil
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.TSLRefreshLayout
import com.garneto.main.widget.dialog.ListOptionPopWindow
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

class ProjectFragment : BaseFragment(), MiniAppUtils.MiniListener {

    /**
     * Scoped to the activity and assigned in init before initListener or any observer reads it.
     */
    lateinit var viewModel: ReHomeViewModel
    /**
     * Holds the last app the user asked to open, set by a grid tap or the demo dialog. releaseDone
     * reads it again, so it must stay assigned until that callback arrives.
     */
    private var startApp: PermissionItem? = null
    val appViewModel: ProjectViewModel by viewModels()
    /**
     * Holds the mixed row models for the grid. The same instance is handed to the adapter as its
     * models, so getData only clears and refills it and never replaces it.
     */
    private val icon_items: java.util.ArrayList<Any> = arrayListOf()
    /**
     * Kept so the lifecycle overrides can start, stop and destroy the banner from the latest
     * onBind. Each of the three banner fields stays null until its row type is first bound.
     */
    var banner_view: Banner<MainBanner, ProjectBannerAdapter<MainBanner>>? = null
    /**
     * The demo dialog edits this entry. Its projectId and ver are overwritten on confirm, so
     * values typed there are prefilled the next time the dialog opens.
     */
    private var demo: AppVo = AppVo(-1, "0", "", "", "", 0, "", "动态小程序", 0, 0, 0, "0",null)
    var banner_view_reso: Banner<ResolutionItem, ResolutionBannerAdapter<ResolutionItem>>? = null
    var banner_view_exp: Banner<ExampleItem, ExampleBannerAdapter<ExampleItem>>? = null
    /**
     * The project whose content is shown, chosen in the projectList observer. It is null when
     * there are no projects, and data requests then use id 0.
     */
    var selectedRoomProject: RoomProject? = null

    companion object {
        fun getInstance(): ProjectFragment {
            return ProjectFragment()
        }
    }

    override fun getLayoutResID() = R.layout.fragment_project

    /**
     * Rebuilds the rows from whatever the streams currently hold: an ad banner row, a resolution
     * banner, then each entry group as a separator, a header and its apps, with the example banner
     * placed among them. A stream that is still null is skipped, and an Empty row is added when
     * nothing else was added.
     */
    private fun getData() {
        icon_items.clear()
        val ads = appViewModel.ads.value
        if (ads != null) {
            // An ad response with null data or records still adds the banner row, with an empty
            // image list. Missing images and titles fall back to empty text, and missing ids fall
            // back to 0.
            icon_items.add(Banners(imgs = ads.data?.records?.map { record ->
                MainBanner(
                    imageUrl = record.coverImage ?: "",
                    schemeUri = "",
                    title = record.title ?: "",
                    id = record.id ?: 0
                )
            }?.toMutableList() ?: mutableListOf(), projectName = selectedRoomProject?.appProName ?: "", projectId = selectedRoomProject?.appProId?.toString() ?: ""))
        }
        val resolution_list = appViewModel.resolution_list.value
        if (resolution_list != null && resolution_list.isNotEmpty()) {
            icon_items.add(ResolutionBanner(resolution_list))
        }
        val projectEnrty_list = appViewModel.projectEnrty.value
        if (projectEnrty_list != null) {
            // With more than two groups the example banner goes before the third group, otherwise at the end
            val examPos = if ((projectEnrty_list.data?.size ?: 0) > 2) {
                2
            } else {
                -1
            }

            // Worked case with four groups and resolutions present: examPos is 2. Group 0 gets no
            // leading separator, group 1 gets a LineBg, group 2 comes after the example banner and
            // its LineBg, and group 3 gets a LineBg. With two groups examPos is -1, no index
            // matches, and the banner is appended after the loop.
            projectEnrty_list.data?.forEachIndexed { index, projectEnrty ->
                if (index == examPos) {
                    val example_list = appViewModel.example_list.value
                    if (example_list != null) {
                        icon_items.add(ExampleBanner(examples = example_list))
                        icon_items.add(LineBg(20))
                    }
                } else if (resolution_list.isNullOrEmpty() || index != 0)
                    icon_items.add(LineBg(20))

                // The edit flag is true only for the group whose name matches that exact string,
                // and onBind uses the flag to show the edit button.
                icon_items.add(
                    PlanetTag(
                        projectEnrty.name ?: "",
                        projectEnrty.name == "常用应用",
                        false
                    )
                )
                projectEnrty.appVoList?.forEach {
                    val appVo = it
                    icon_items.add(appVo)
                }
            }

            // Handles the cases the loop cannot: examPos of -1, which covers null, empty, one or
            // two groups. When examPos is 2 the banner was already placed inside the loop, so this
            // adds nothing.
            if (projectEnrty_list.data?.isEmpty() == true || examPos == -1) {
                val example_list = appViewModel.example_list.value
                if (example_list != null) {
                    icon_items.add(ExampleBanner(examples = example_list))
                    icon_items.add(LineBg(20))
                }
            }
        }
        if (icon_items.isEmpty()) {
            icon_items.add(Empty())
        }
        // Looks up the adapter on every call, so the view must exist and initListener must already
        // have run setup.
        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter.notifyDataSetChanged()
    }

    /**
     * Wires the view listeners and registers the grid's row types and binders. The adapter created
     * here is the one getData notifies, so this must run before any observer emits.
     */
    private fun initListener() {
        requireView().findViewById<TextView>(R.id.tvAppCenter)
            .setDebounceClickListener(action = {
                StoreActivity.launch(requireActivity())
            })

        // The spinner shows at once. The projectEnrty or no_net observers turn it off, and so does
        // an empty project list.
        requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        requireView().findViewById<TextView>(R.id.tvProject)
            .setDebounceClickListener(action =
                action@{
                    // The list may still be null before the first load. An empty or missing list
                    // only shows a toast, which also guards the non-null assertion below.
                    if (viewModel.projectList.value.isNullOrEmpty()) {
                        ToastUtil.toast("项目数据为空")
                        return@action
                    }
                    // The arrow is drawn pointing up before the popup opens. The projectList
                    // observer draws it pointing down again on each non-empty emission.
                    requireView().findViewById<TextView>(R.id.tvProject)
                        .tintDrawable(
                            right = R.drawable.ic_arrow_up_solid,
                            color = R.color.tsl_text_color33
                        )
                    ListOptionPopWindow<RoomProject>()
                        .with(
                            context = requireContext(),
                            dataList = viewModel.projectList.value!!,
                            listener = ProjectOptionClickListener(this)
                        ).show(requireView().findViewById<TextView>(R.id.tvProject), TintArrowAction(this))
                }
            )

        requireView().findViewById<RecyclerView>(R.id.list_func).gridlayout(
            fixCount = 20
        ).setup {

            // Each model class maps to one layout id, and onBind switches on that id as
            // itemViewType. A new row type needs an addType entry here and, if it has views to
            // fill, a branch below.
            addType<Banners> { R.layout.item_project_banner }
            addType<ResolutionBanner> { R.layout.item_resolution_banner }
            addType<ExampleBanner> { R.layout.item_example_banner }
            addType<PlanetTag> { R.layout.item_application_header }
            addType<AppVo> { R.layout.item_application }
            addType<LineBg> { R.layout.item_line_bg }
            addType<Empty> { R.layout.empty_view }

            onBind {
                when (itemViewType) {
                    R.layout.item_project_banner -> {
                        findView<TextView>(R.id.tvImageNotice).setDebounceClickListener(action = OpenNoticeClick(this@ProjectFragment))
                        // Reassigned on every bind, so the field tracks the latest bound banner.
                        // The adapter is rebuilt from the current Banners model each time.
                        banner_view = findView(R.id.banner)
                        val adapter =
                            ProjectBannerBinder(this@ProjectFragment, getModel<Banners>().imgs)
                        banner_view?.apply {
                            setAdapter(adapter)
                            indicator = CircleIndicator(requireContext())

                            // Loop times differ per banner: 5000 here, 3000 for resolutions and
                            // 4000 for examples. Only this banner and the example banner call
                            // isAutoLoop(true).
                            isAutoLoop(true)
                            setBannerRound(getDp(10f))
                            setLoopTime(5000)
                            setBannerGalleryMZ(getDp(10), 1f)
                            addPageTransformer(OverrideScaleTransformer())

                            addOnPageChangeListener(object : OnPageChangeListener {
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int
                                ) {
                                }

                                override fun onPageScrollStateChanged(state: Int) {
                                }

                                override fun onPageSelected(position: Int) {
                                }
                            })
                        }

                    }

                    R.layout.item_resolution_banner -> {
                        banner_view_reso = findView(R.id.banner)
                        banner_view_reso?.apply {
                            setAdapter(ResolutionBannerBinder(this@ProjectFragment, getModel<ResolutionBanner>().resolutions.toMutableList()))
                            indicator = CircleIndicator(requireContext())

                            setBannerRound(getDp(10f))
                            setLoopTime(3000)
                            setBannerGalleryMZ(getDp(10), 1f)
                            addPageTransformer(OverrideScaleTransformer())
                        }
                    }

                    R.layout.item_example_banner -> {
                        banner_view_exp = findView(R.id.banner)
                        banner_view_exp?.apply {
                            // The ExampleBanner model is passed both whole and as a copied list of
                            // its examples.
                            setAdapter(ExampleBannerBinder(getModel<ExampleBanner>(), this@ProjectFragment, getModel<ExampleBanner>().examples.toMutableList()))
                            indicator = CircleIndicator(requireContext())

                            isAutoLoop(true)
                            setBannerRound(getDp(10f))
                            setLoopTime(4000)
                            setBannerGalleryMZ(getDp(10), 1f)
                            addPageTransformer(OverrideScaleTransformer())

                            // The indicator's bottom margin is 50 + 8 + 37 = 95, converted through
                            // getDp. The selected dot width is 6, also converted.
                            val bottom = getDp(50 + 8 + 37)
                            setIndicatorSelectedWidth(getDp(6))
                            setIndicatorMargins(
                                IndicatorConfig.Margins(
                                    0,
                                    0,
                                    0,
                                    bottom
                                )
                            )
                            indicator = CircleIndicator(requireContext())
                        }
                    }

                    R.layout.item_application_header -> {
                        findView<TextView>(R.id.tvHeaderName).text = getModel<PlanetTag>().name
                        // Visibility follows the header's edit flag set in getData, so only the
                        // one named group shows an edit button.
                        findView<TextView>(R.id.tvEdit).visibility = if (getModel<PlanetTag>().edit) View.VISIBLE else View.GONE
                        findView<TextView>(R.id.tvEdit).setDebounceClickListener(action = EditAppClick(this@ProjectFragment))
                    }

                    R.layout.item_application -> {
                        val appvo = getModel<AppVo>()
                        val url = appvo.iconUrl
                        findView<AppCompatImageView>(R.id.ivAppLogo).load(url)
                        findView<AppCompatTextView>(R.id.item_text).text =
                            appvo.name
                        // The label shows only when type is exactly 1. A null type or any other
                        // value hides it.
                        findView<AppCompatImageView>(R.id.label).visibility = if (appvo.type == 1) View.VISIBLE else View.GONE
                    }
                }
            }
        }.models = icon_items

        // Clicks are registered on the logo view only, so taps elsewhere in an app cell do
        // nothing. Other row types fall through the when.
        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter
            .onClick(R.id.ivAppLogo) {

                when (itemViewType) {
                    R.layout.item_application -> {
                        val appvo = getModel<AppVo>()
                        // An aid of -1 opens the demo configuration dialog instead of launching
                        // anything.
                        if (appvo.aid == -1) {
                            showDemoInfo()
                            return@onClick
                        }
                        // Null fields fall back to type 1, projectId 0 and aid 0. iconIndex is the
                        // row's position in the whole mixed list, not its index within its group.
                        startApp = PermissionItem(
                            hasPermission = 1,
                            iconIndex = modelPosition,
                            name = appvo.name,
                            iconUrl = appvo.iconUrl,
                            type = appvo.type ?: 1,
                            link = appvo.link,
                            projectId = appvo.projectId ?: 0,
                            projectName = selectedRoomProject?.appProName,
                            aid = appvo.aid ?: 0,
                        )

                        // Only type 0 entries get package info. The app id falls back to a
                        // placeholder name, the version code is fixed at 100, and the url is the
                        // ver's appAddress.
                        if (appvo.type == 0) {
                            startApp?.wgtInfo = MiniAppUtils.WgtInfo(
                                appId = appvo.ver?.name ?: "暂未命名",
                                versionCode = 100,
                                versionName = appvo.ver?.versionNumber ?: "",
                                projectId = appvo.projectId ?: 0,
                                link = appvo.link,
                                uuid = appvo.uuid ?: "",
                                url = appvo.ver?.appAddress ?: "",
                                iconUrl = appvo.iconUrl ?: ""
                            )
                        }

                        // Passes this fragment as the MiniListener, so progress, errors and
                        // completion for this launch arrive in the overrides below.
                        LauncherUtil.launch(requireActivity() as BaseActivity, startApp!!, this@ProjectFragment)
                    }
                }

            }

        // A long press on a type 0 app that has version info deletes its local files and cache by
        // the ver name, then reports the outcome in a toast. Other entries are ignored.
        requireView().findViewById<RecyclerView>(R.id.list_func).bindingAdapter
            .onLongClick(R.id.ivAppLogo) {
                when (itemViewType) {
                    R.layout.item_application -> {
                        val appvo = getModel<AppVo>()
                        if (appvo.type == 0 && appvo.ver != null) {
                            if (MiniAppUtils.deleteMiniApp(requireContext(), appvo.ver!!.name ?: "")) {
                                ToastUtil.toast("文件/缓存删除成功")
                            } else {
                                ToastUtil.toast("文件/缓存删除失败")
                            }
                        }
                    }
                }
            }

        // Pulling to refresh reloads the project list through the shared view model. The observers
        // in init clear the spinner.
        requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            viewModel.getProjectList_2()
        }
    }

    /**
     * Opens a dialog for launching a package by hand. App id, host, project id and project name
     * are prefilled from demo and the checked project, and confirm builds startApp from the edited
     * demo entry.
     */
    private fun showDemoInfo() {
        val nf = BaseDialog.getInstance()
        nf.setResourceLayoutId(R.layout.item_demo_info)
        nf.setHandleView(object : BaseDialog.HandleView {
            override fun handle(view: View) {
                val et_appid = view.findViewById<EditText>(R.id.et_appid)
                et_appid.setText(demo.ver?.name)
                val et_ip = view.findViewById<EditText>(R.id.et_ip)
                et_ip.setText(Uri.parse(demo.ver?.appAddress ?: "").host)
                val et_pid = view.findViewById<EditText>(R.id.et_pid)
                et_pid.setText(
                    viewModel.projectList.value?.firstOrNull { it.checked }?.uuid?.toString()
                        ?: "9152"
                )
                val close = view.findViewById<ImageView>(R.id.close)
                close.setDebounceClickListener(action = {
                    nf.dismiss()
                })
                val et_p_name = view.findViewById<EditText>(R.id.et_p_name)
                et_p_name.setText(
                    viewModel.projectList.value?.firstOrNull { it.checked }?.appProName
                        ?: "测试项目名称"
                )
                val confirm = view.findViewById<Button>(R.id.demo_bt)
                confirm.setOnClickListener {
                    // All four fields must be non-empty. Otherwise a toast asks for input and the
                    // dialog stays open.
                    if (et_appid.text.toString().isNotEmpty() && et_ip.text.isNotEmpty() && et_pid.text.isNotEmpty() && et_p_name.text.isNotEmpty() == true) {
                        demo.projectId = et_pid.text.toString().toInt()
                        demo.ver = Ver(
                            appAddress = "http://${et_ip.text}:5501/${et_appid.text}.wgt",
                            name = et_appid.text.toString(),
                            versionNumber = "1.0.0"
                        )
                        startApp = PermissionItem(
                            hasPermission = 1,
                            iconIndex = 0,
                            name = demo.name,
                            iconUrl = demo.iconUrl,
                            type = demo.type ?: 1,
                            link = demo.link,
                            projectId = demo.projectId ?: 0,
                            projectName = selectedRoomProject?.appProName,
                            aid = demo.aid ?: 0,
                        )

                        if (demo.type == 0) {
                            startApp?.wgtInfo = MiniAppUtils.WgtInfo(
                                appId = demo.ver?.name ?: "暂未命名",
                                versionCode = 100,
                                versionName = demo.ver?.versionNumber ?: "",
                                projectId = demo.projectId ?: 0,
                                link = demo.link,
                                uuid = demo.uuid ?: "",
                                url = demo.ver?.appAddress ?: "",
                                iconUrl = demo.iconUrl ?: ""
                            )
                        }
                        // Unlike the grid tap, this call passes no listener argument.
                        LauncherUtil.launch(requireActivity() as BaseActivity, startApp!!)
                        nf.dismiss()

                    } else {
                        ToastUtil.toast("请输入必要信息")
                    }
                }
            }
        })
        nf.show(parentFragmentManager, "demo")
    }

    /**
     * Order matters here. The view model is fetched before initListener, whose listeners use it,
     * and initListener runs before the observers so the adapter exists when getData first runs.
     */
    override fun init() {
        requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout)
            .setProgressViewEndTarget(true, getDp(120))
        // Scoped to the activity, so the project list is shared across that activity.
        // appViewModel, by contrast, belongs to this fragment.
        viewModel = ViewModelProvider(requireActivity()).get(ReHomeViewModel::class.java)

        initListener()
        viewModel.projectList.observe(this) { rooms ->
            if (!rooms.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvProject).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.guest_container).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tvProject)
                    .tintDrawable(
                        right = R.drawable.ic_arrow_down_solid,
                        color = R.color.tsl_text_color33
                    )

                // Picks a checked room first, then one whose appProId equals the logged-in user's
                // projectId, then the first room. For rooms A and a checked B, B wins. With none
                // checked and the user's id matching C, C wins.
                selectedRoomProject = if (rooms.any { it.checked }) {
                    rooms.first { it.checked }
                } else if (rooms.any { it.appProId == LoginCommon.user?.projectId }) {
                    rooms.first { it.appProId == LoginCommon.user?.projectId }
                } else {
                    rooms[0]
                }
                requireView().findViewById<TextView>(R.id.tvProject)
                    .text = selectedRoomProject?.appProName
                requireView().findViewById<TextView>(R.id.tvProject)
                    .tag = selectedRoomProject?.appProId

                // Every non-empty emission reloads all four content streams for the selected
                // project.
                initData()

            } else {
                // With no projects the guest container is shown. initData still runs and requests
                // content for project id 0.
                selectedRoomProject = null
                requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).isRefreshing =
                    false
                requireView().findViewById<TextView>(R.id.tvProject).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.guest_container).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.guest_container)
                    .setDebounceClickListener(action = BindRecordsClick(this))
                requireView().findViewById<TextView>(R.id.tvProject).text = "暂无项目"
                requireView().findViewById<TextView>(R.id.tvProject)
                    .setCompoundDrawables(null, null, null, null)

                initData()
            }
        }
        // Ads, resolutions and examples rebuild only once entries exist, so the grid is first
        // filled when projectEnrty emits. Later emissions of any of these streams redraw it.
        appViewModel.ads.observe(this) {
            if (appViewModel.projectEnrty.value != null) {
                getData()
            }
        }
        appViewModel.projectEnrty.observe(this) {
            requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            getData()
        }
        // A no_net emission still rebuilds from whatever values are held. That gives the Empty row
        // if nothing has loaded.
        appViewModel.no_net.observe(this) {
            requireView().findViewById<TSLRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            getData()
        }
        appViewModel.resolution_list.observe(this) {
            if (appViewModel.projectEnrty.value != null) {
                getData()
            }
        }
        appViewModel.example_list.observe(this) {
            if (appViewModel.projectEnrty.value != null) {
                getData()
            }
        }

    }

    /**
     * Sends the four requests separately. Results arrive through the observers in init in any
     * order, which is why getData accepts any of them being null.
     */
    private fun initData() {
        appViewModel.projectApp(selectedRoomProject?.appProId ?: 0)
        appViewModel.getAds(selectedRoomProject?.appProId ?: 0)
        appViewModel.resolution_list()
        appViewModel.example_list()
    }

    @UiThread
    override fun miniError(msg: String) {
        // Posts the toast to the main thread. When activity is null the message is dropped.
        activity?.runOnUiThread { ToastUtil.toast(msg) }
    }

    @UiThread
    override fun miniProgress(status: MiniAppUtils.FileUploadStatus?) {
        // Shows the percentage from the status. The loading display stays until releaseDone hides
        // it.
        showLoading("已下载${status?.process}%")
    }

    /**
     * A non-null status launches the stored startApp again, this time with no listener argument. A
     * null status shows a failure toast instead.
     */
    @UiThread
    override fun releaseDone(status: MiniAppUtils.FileUploadStatus?) {
        hideLoading()
        if (status != null) {
            if (startApp != null) {
                LauncherUtil.launch(requireActivity() as BaseActivity, startApp!!)
            }
        } else {
            ToastUtil.toast("解包失败")
        }
    }


    /**
     * When the EditAppActivity request returns RESULT_OK, only the app groups of the selected
     * project are reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EditAppActivity.EXTRA_SAVE && resultCode == Activity.RESULT_OK) {
            selectedRoomProject?.let {
                appViewModel.projectApp(it.appProId)
            }
        }
    }

    /**
     * Calls reach only banners that have been bound. Any exception thrown inside the block is
     * caught and ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            banner_view?.destroy()
            banner_view_reso?.destroy()
            banner_view_exp?.destroy()
        } catch (e: Exception) {
        }
    }

    /**
     * Auto-play is stopped in both onPause and onStop and started again in onResume, so banners do
     * not scroll while the fragment is hidden.
     */
    override fun onPause() {
        super.onPause()
        try {
            banner_view?.stop()
            banner_view_reso?.stop()
            banner_view_exp?.stop()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            banner_view?.start()
            banner_view_reso?.start()
            banner_view_exp?.start()
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            banner_view?.stop()
            banner_view_reso?.stop()
            banner_view_exp?.stop()
        } catch (e: Exception) {
        }
    }

}
