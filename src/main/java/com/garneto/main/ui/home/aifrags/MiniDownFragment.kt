/*
 * Launches a mini app from one of two inputs: a deep link whose host is looked up through
 * ProjectMiniViewModel, or WgtInfo and UserInfo passed ready-made in the arguments. On the link
 * path, the observer shows the icon and either launches directly when exactly one project comes
 * back, or opens a dialog to pick one. The dialog marks the choice by setting checked on the
 * shared ProjectsVo objects, and launchMiniApp reads that flag back. The fragment passes itself as
 * the listener to MiniAppUtils, so progress updates draw a circular progress view and releaseDone
 * starts the launch again through whichever path set its state.
 */
package com.garneto.main.ui.home.aifrags

import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.tip
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.ProjectsVo
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.MiniAppUtils
import com.garneto.main.utils.MiniAppUtils.UserInfo
import com.garneto.main.utils.MiniAppUtils.WgtInfo
import com.garneto.main.viewmodels.ProjectMiniViewModel
import com.garneto.main.widget.CircleProgress

class MiniDownFragment : BaseFragment(), MiniAppUtils.MiniListener {

    private val viewModel: ProjectMiniViewModel by viewModels()

    /**
     * Assigned only on the link path; on the argument path it stays uninitialised and is never
     * read.
     */
    private lateinit var link: String

    /**
     * Non-null only on the link path, and releaseDone uses it to choose launchMiniApp.
     */
    private var uri: Uri? = null

    /**
     * Kept as a field rather than a local, along with userInfo, so releaseDone can repeat the
     * argument-path launch.
     */
    private var wgtInfo: WgtInfo? = null

    private var userInfo: UserInfo? = null

    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_mini_down
    }

    override fun init() {
        // The presence of the key picks the path, not its value: a present but null link becomes
        // an empty Uri with no host, so no query is sent while the observer is still registered.
        if (arguments?.containsKey("UNI_LINK") == true) {
            link = arguments?.getString("UNI_LINK") ?: ""
            uri = Uri.parse(link)
            uri?.host?.let {
                showLoading()
                viewModel.project_mini_info(it)
            }
            viewModel.project_mini_info.observe(this) {
                hideLoading()
                if (it != null) {
                    requireView().findViewById<ImageView>(R.id.mini_icon).setImageUrl(
                        it.iconUrl,
                        R.drawable.icon_home_more,
                        R.drawable.icon_home_more
                    )
                    // A single project is marked checked first, because launchMiniApp picks the
                    // first checked entry. An empty list still opens the dialog, while a null list
                    // does nothing beyond hiding the loading view.
                    if (it.projectsVos?.size == 1) {
                        it.projectsVos?.get(0)?.checked = true
                        launchMiniApp()
                    } else {
                        it.projectsVos?.let {
                            showProjectsDialog()
                        }
                    }
                } else {
                    tip("查询信息失败")
                }
            }
        } else {
            wgtInfo = arguments?.getParcelable<WgtInfo>("wgtInfo")
            userInfo = arguments?.getParcelable<UserInfo>("userInfo")

            // If either parcelable is missing, only a tip is shown and the activity stays open.
            if (wgtInfo != null && userInfo != null) {
                requireView().findViewById<ImageView>(R.id.mini_icon).setImageUrl(
                    wgtInfo!!.iconUrl,
                    R.drawable.icon_home_more,
                    R.drawable.icon_home_more
                )

                // 验证必要参数
                val valid = wgtInfo!!.url?.isEmpty() != true && wgtInfo!!.appId?.isNotEmpty() == true
                // A null url passes this test and only an empty one fails, since null?.isEmpty()
                // != true is true. appId must be both non-null and non-empty.
                if (valid) {
                    launchMiniAppFromProject(wgtInfo!!, userInfo!!)
                } else {
                    tip("小程序配置错误,请联系管理员")
                    requireActivity().finishAfterTransition()
                }
            } else {
                tip("启动小程序失败，数据缺失")
            }
        }
    }

    private fun showProjectsDialog() {
        val projectDialog = BaseDialog.getInstance()
        projectDialog.setResourceLayoutId(R.layout.dialog_projects)
        projectDialog.setHandleView(
            object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    val projectsList: List<ProjectsVo> =
                        viewModel.project_mini_info.value?.projectsVos ?: listOf()
                    val list = view.findViewById<RecyclerView>(R.id.list_projects)
                    list.linear().setup {
                        addType<ProjectsVo>(R.layout.item_project_mini)
                        onBind {
                            when (itemViewType) {
                                R.layout.item_project_mini -> {
                                    val projectVo: ProjectsVo = getModel<ProjectsVo>()
                                    findView<CheckBox>(R.id.item_project_mini).apply {
                                        // The old listener is removed before isChecked is set, so
                                        // a recycled row does not write the new state into the
                                        // model it held before.
                                        setOnCheckedChangeListener(null)
                                        isChecked = projectVo.checked
                                        text = projectVo.appProName

                                        setOnCheckedChangeListener { _, b ->
                                            projectVo.checked = b
                                            // Checking one row clears every other row with a
                                            // different appProId, which gives single selection.
                                            // Rows that share an appProId can stay checked
                                            // together.
                                            if (b) {
                                                viewModel.project_mini_info.value?.projectsVos?.forEach {
                                                    if (it.appProId != projectVo.appProId) {
                                                        it.checked = false
                                                    }
                                                }
                                            }

                                            // Calling notifyDataSetChanged while the RecyclerView
                                            // is computing layout throws IllegalStateException. If
                                            // this listener fires in the middle of layout, the
                                            // refresh is skipped in that case.
                                            if (list.isComputingLayout) return@setOnCheckedChangeListener
                                            // Rebinds all rows so the boxes that were cleared in
                                            // the model show as unchecked.
                                            notifyDataSetChanged()
                                        }
                                    }
                                }

                                else -> {

                                }
                            }
                        }
                    }.models = projectsList
                    view.findViewById<TextView>(R.id.yes).setOnClickListener {
                        val anyChecked: Boolean? =
                            viewModel.project_mini_info.value?.projectsVos?.any { it.checked }
                        // A null result, from a missing value or list, counts as nothing chosen.
                        if (anyChecked == true) {
                            projectDialog.dismiss()
                            launchMiniApp()
                        } else {
                            tip("请选择项目")
                        }
                    }

                    view.findViewById<TextView>(R.id.cancel).setOnClickListener {
                        projectDialog.dismiss()
                        // Cancelling closes the whole host activity, not only the dialog.
                        requireActivity().finishAfterTransition()
                    }
                }
            },
        )
        projectDialog.show(parentFragmentManager, "projectDialog")
    }

    /**
     * 启动小程序
     */
    private fun launchMiniApp() {
        // first throws if no project is checked. Callers set a checked entry beforehand, either on
        // the single-project path or behind the confirm button's any check.
        viewModel.project_mini_info.value?.projectsVos?.first { it.checked }.let { projectVo ->
            val appVerVo = viewModel.project_mini_info.value?.ver
            appVerVo?.let { appVer ->
                projectVo?.let { projectVo ->
                    val wgtInfo = WgtInfo(
                        appVer.name ?: "",
                        appVer.appAddress ?: "",
                        0,
                        appVer.versionNumber ?: "",
                        projectVo.appProId ?: 0,
                        arguments?.getString("UNI_LINK"),
                        false,
                        projectVo.uuid ?: "",
                    )
                    // ProjectId is the uuid as text, so a missing uuid becomes "0". UserToken is
                    // always empty here.
                    val userInfo =
                        UserInfo(
                            NickName = LoginCommon.user?.nickname ?: "",
                            ProjectId = (projectVo.uuid ?: 0).toString(),
                            ProjectName = projectVo.appProName ?: "",
                            UserPhone = LoginCommon.user?.mobile ?: "",
                            UserToken = "",
                        )
                    // MiniParams converts the uuid with toInt, which needs a numeric uuid such as
                    // "42"; a null uuid becomes 0. The activity is finished only when the open
                    // call returns true.
                    if (MiniAppUtils.openUniWithAppId(
                            wgtInfo,
                            userInfo,
                            requireActivity(),
                            MiniAppUtils.MiniParams(
                                (projectVo.uuid ?: "0").toInt(),
                                projectVo.appProName ?: "",
                            ),
                            redirectPath = arguments?.getString("UNI_LINK"),
                            listener = this,
                        )
                    ) {
                        requireActivity().finishAfterTransition()
                    }
                }
            }
        }
    }

    /**
     * 从项目启动小程序（直接传递数据）
     */
    private fun launchMiniAppFromProject(wgtInfo: WgtInfo, userInfo: UserInfo) {
        // 调用封装的启动方法，带回调
        if (MiniAppUtils.openUniWithAppId(
                wgt_info = wgtInfo,
                userInfo = userInfo,
                activity = requireActivity(),
                params = MiniAppUtils.MiniParams(
                    userInfo.ProjectId.takeIf { it.isNotEmpty() }?.toInt() ?: 0,
                    userInfo.ProjectName,
                ),
                redirectPath = wgtInfo.link,
                listener = this@MiniDownFragment,
            )
        ) {
            // When the open call returns false, the activity stays up, so later progress and
            // releaseDone callbacks can still reach this fragment.
            requireActivity().finishAfterTransition()
        }
    }

    /**
     * Only shows the message and does not close the screen.
     */
    override fun miniError(msg: String) {
        tip(msg)
    }

    override fun miniProgress(status: MiniAppUtils.FileUploadStatus?) {
        // The update is posted to the view's queue, so the progress view is touched from its UI
        // thread whichever thread the callback uses.
        requireView().findViewById<CircleProgress>(R.id.progress_bar)?.post {
            requireView().findViewById<CircleProgress>(R.id.progress_bar)?.visibility =
                View.VISIBLE
            requireView().findViewById<CircleProgress>(R.id.progress_bar)?.setProgress(
                status?.process ?: 0,
            )
            // A status of 45 shows "已下载45%,请稍等". A null process sets the ring to 0 and leaves the
            // text as it was.
            status?.process?.let {
                requireView().findViewById<TextView>(R.id.progress_text)?.text = "已下载${it}%,请稍等"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the listener = this passed to every openUniWithAppId call in this class.
        MiniAppUtils.clearListener()
    }

    override fun releaseDone(status: MiniAppUtils.FileUploadStatus?) {
        // The argument-path data takes precedence over the link; the status is not read. If
        // neither path set its state, nothing is launched.
        if (wgtInfo != null && userInfo != null) {
            launchMiniAppFromProject(wgtInfo!!, userInfo!!)
        } else if (uri != null) {
            launchMiniApp()
        }
    }
}
