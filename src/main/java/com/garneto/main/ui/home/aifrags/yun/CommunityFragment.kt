/*
 * Shows a community screen with a tab strip, a pager that cannot be swiped holding one
 * ContentFragment per type from ReHomeViewModel, and a button that opens a bottom dialog for
 * publishing. init observes the activity-scoped view model. Project list updates count down
 * needRefresh and then request yun_types. Each yun_types update rebuilds the pager and tabs
 * through setupView once projects are present. The pager and the publish flow share frags and the
 * scope getter: scope supplies the audience list to ReleaseFragment, and frags is indexed by the
 * pager's current item to refresh the visible page after publishing.
 */
package com.garneto.main.ui.home.aifrags.yun

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.ToastUtil
import com.garneto.main.data.ktdomain.RoomProject
import com.garneto.main.data.ktdomain.YunItem
import com.garneto.main.data.ktdomain.YunTabItem
import com.garneto.main.utils.BaseDialog
import com.garneto.main.utils.TabLayoutMediatorD
import com.garneto.main.utils.ViewPager2FragmentStateAdapter
import com.garneto.main.viewmodels.ReHomeViewModel

class CommunityFragment : BaseFragment() {
    private lateinit var viewModel: ReHomeViewModel
    /**
     * Pages in pager order. setupView refills it, and the publish callbacks look up the visible
     * page by the pager's currentItem, so its order must match the adapter's list.
     */
    internal val frags = ArrayList<Fragment>()
    private var needRefresh = 2 // projectList 回调计数，减到0后才请求 yun_types

    private fun getNavigationBarHeight(): Int {
        val resources = this.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val height = resources.getDimensionPixelSize(id)
        return height
    }

    /**
     * 返回一个[RoomProject]的数组，拥有"所有人"选项和已经[[ReHomeViewModel]]的[projectList]里面所有Project
     */
    internal val scope get() = arrayListOf(
        RoomProject(0, "所有人", 0, 0, emptyList(), "", false, null, YunTabItem.TYPE_ALL)
    ).let {
        // Builds a new list on every read. Entry 0 is the all-users option with id 0 and type
        // TYPE_ALL, followed by the view model's projects; for example, three projects give four
        // entries.
        it.addAll(viewModel.projectList.value ?: emptyList())
        // Clears checked on every entry, including the project objects shared with projectList,
        // because addAll copies references rather than objects.
        it.forEach {
            it.checked = false
        }
        it[0].checked
        it
    }

    private var mediator: TabLayoutMediatorD? = null

    override fun init() {
        (requireView().findViewById<TextView>(R.id.title_text)).setText("云享社区")
        (requireView().findViewById<ImageView>(R.id.icon_back)).visibility=View.GONE
        // Scoped to the activity, so other fragments of the same activity share these LiveData
        // values.
        viewModel = ViewModelProvider(requireActivity()).get(ReHomeViewModel::class.java)
        viewModel.projectList.observe(this) {
            // needRefresh starts at 2. The first projectList value brings it to 1 and requests
            // nothing, the second brings it to 0 and calls yun_types(), and every later value, now
            // negative, requests again.
            if (--needRefresh <= 0) {
                viewModel.yun_types()
            }
        }
        //projectList setView
        viewModel.yun_types.observe(this@CommunityFragment) {
            // Page arguments need the project list, so a type list that arrives before the
            // projects builds nothing.
            if (viewModel.projectList.value != null) {
                setupView()
            }
        }
        //发布按钮
        requireView().findViewById<ImageView>(R.id.release_dynamics).setDebounceClickListener {
            showRelease()
        }
    }

    private fun setupView() {
        hideLoading()
        // Rebuilt from scratch on each yun_types update. Each type becomes a ContentFragment with
        // its id under "type" and a copy of the project list under "project_list".
        frags.clear()
        viewModel.yun_types.value?.forEach {
            frags.add(ContentFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", it.id)
                    viewModel.projectList.value?.let {
                        putParcelableArrayList("project_list", ArrayList(it))
                    }
                }
            })
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager).apply {
            adapter = ViewPager2FragmentStateAdapter(this@CommunityFragment, frags)
            // Keeps every page alive offscreen. With user input disabled, pages change only
            // through the tabs.
            offscreenPageLimit = frags.size
            isUserInputEnabled = false
        }
        // Links tab_layout to the pager; attach() creates one tab per page, each with a custom
        // view inflated from tsl_tab_item.
        mediator = TabLayoutMediatorD(
            requireView().findViewById<TabLayout>(R.id.tab_layout),
            requireView().findViewById<ViewPager2>(R.id.view_pager),
            false,
            true,
            object : TabLayoutMediatorD.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.customView = layoutInflater.inflate(R.layout.tsl_tab_item, null).apply {
                        with(this.findViewById<TextView>(R.id.tab)) {
                            // The title comes from the type at the same position, matching the
                            // page order built in setupView.
                            text = viewModel.yun_types.value?.get(position)?.title
                            textSize = 14F
                            gravity = Gravity.CENTER
                            setTextColor(Color.parseColor("#333333"))
                        }
                    }
                }

                // The selected tab switches to the bold font and grows from 14 to 18 over 300 ms.
                // ObjectAnimator calls setTextSize, so the values are in sp.
                override fun onTabSelect(tab: TabLayout.Tab, position: Int) {
                    if (tab.customView is ViewGroup) {
                        val textView = (tab.customView as ViewGroup).findViewById<TextView>(R.id.tab)
                        textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.alibaba_puhuiti_bold)
                        ObjectAnimator.ofObject(textView, "textSize", FloatEvaluator(), 14F, 18F)
                            .setDuration(300L)
                            .start()
                    }
                }

                // Reverses the selection effect: regular font, shrinking from 18 back to 14.
                override fun onTabUnSelect(tab: TabLayout.Tab, position: Int) {
                    if (tab.customView is ViewGroup) {
                        var textView = (tab.customView as ViewGroup).findViewById<TextView>(R.id.tab)
                        textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.alibaba_puhuiti_regular)
                        ObjectAnimator.ofObject(textView, "textSize", FloatEvaluator(), 18F, 14F)
                            .setDuration(300L)
                            .start()
                    }
                }

                override fun onTabReSelect(tab: TabLayout.Tab, position: Int) {
                }
            }
        ).also { it.attach() }
        hideLoading()
    }

    /**
     * 发帖 提问 投票
     */
    private fun showRelease() {
        // The "gravity" argument places dialog_dynamic at the bottom of the screen.
        val dialog = BaseDialog.getInstance()
            .setResourceLayoutId(R.layout.dialog_dynamic)
            .apply {
                arguments = Bundle().apply {
                    putInt("gravity", Gravity.BOTTOM)
                }
            }
        dialog.setHandleView(object : BaseDialog.HandleView {
                override fun handle(view: View) {
                    view.run {
                            findViewById<TextView>(R.id.bt3).setDebounceClickListener {
                                // Each of bt3, bt2 and bt1 opens ReleaseFragment with its own type
                                // and a freshly built scope list. bt3 dismisses the dialog after
                                // calling toFragment; the other two dismiss it before.
                                toFragment(
                                    ReleaseFragment::class.java,
                                    Bundle().apply {
                                        putInt("type", YunItem.DYNAMIC_QUESTION)
                                        putParcelableArrayList("scope", scope)
                                    },
                                    {
                                        // The callback shows a toast, then after 1000 ms refreshes
                                        // the ContentFragment at the pager's current position. The
                                        // cast holds because setupView fills frags only with
                                        // ContentFragment.
                                        ToastUtil.centerToast("发布成功")
                                        requireView().findViewById<ImageView>(R.id.release_dynamics)
                                            .postDelayed({
                                                (frags[requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem] as ContentFragment)
                                                    .freshPage()
                                            }, 1000L)
                                    }
                                )
                                dialog.dismiss()
                            }
                            findViewById<TextView>(R.id.bt2).setDebounceClickListener {
                                dialog.dismiss()
                                toFragment(
                                    ReleaseFragment::class.java,
                                    Bundle().apply {
                                        // Same flow as bt3, with the vote type.
                                        putInt("type", YunItem.DYNAMIC_VOTE)
                                        putParcelableArrayList("scope", scope)
                                    },
                                    {
                                        ToastUtil.centerToast("发布成功")
                                        requireView().findViewById<ImageView>(R.id.release_dynamics)
                                            .postDelayed({
                                                (frags[requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem] as ContentFragment)
                                                    .freshPage()
                                            }, 1000L)
                                    }
                                )
                            }
                            findViewById<TextView>(R.id.bt1).setDebounceClickListener {
                                dialog.dismiss()

                                toFragment(
                                    ReleaseFragment::class.java,
                                    Bundle().apply {
                                        // Same flow as bt3, with the post type.
                                        putInt("type", YunItem.DYNAMIC_POST)
                                        putParcelableArrayList("scope", scope)
                                    },
                                    {
                                        ToastUtil.centerToast("发布成功")
                                        requireView().findViewById<ImageView>(R.id.release_dynamics)
                                            .postDelayed({
                                                (frags[requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem] as ContentFragment)
                                                    .freshPage()
                                            }, 1000L)
                                    }
                                )
                            }
                            findViewById<ImageView>(R.id.close).setDebounceClickListener {
                                dialog.dismiss()
                            }
                    }
                }
            })
        // Shown on the parent fragment manager under the tag "post_dialog".
        dialog.show(parentFragmentManager, "post_dialog")
    }

    /**
     * This layout must contain the title_text, icon_back, release_dynamics, view_pager and
     * tab_layout views that the code looks up by id.
     */
    override fun getLayoutResID(): Int {
        return R.layout.fragment_community
    }

    companion object {
        /**
         * Takes no arguments; data comes from the activity-scoped view model in init.
         */
        fun newInstance() = CommunityFragment()
    }
}
