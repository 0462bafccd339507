/*
 * Builds a profile screen that shows the logged-in user's avatar, nickname and selected project,
 * links menu entries to other screens, and runs a daily sign-in flow. Its state comes from a
 * ReHomeViewModel shared with the host activity: the projectList, siginIn and myProterty LiveData
 * drive the labels and the sign button. A successful sign-in or question submission opens the
 * showSignSuccess dialog, whose close button fetches the property data again. A banner of two or
 * three images, chosen once when init runs, leads to score records, a fresher dialog or a question
 * screen, and a counter shows the current page.
 */
package com.garneto.main.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.ktx.DebounceClickListener
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.SystemUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.entity.User
import com.garneto.main.data.ktdomain.MyProperty
import com.garneto.main.ui.home.MineBannerAdapter
import com.garneto.main.ui.home.aifrags.KeyBagsFragment
import com.garneto.main.ui.home.aifrags.KeysBindListFragment
import com.garneto.main.ui.home.aifrags.main.FresherFragment
import com.garneto.main.ui.mine.guest.GuestListFragment
import com.garneto.main.ui.mine.myScore.MyRecordsActivity
import com.garneto.main.ui.mine.myvisitors.list.VisitorListFragment
import com.garneto.main.ui.mine.personal.PersonalSettingActivity
import com.garneto.main.ui.mine.settings.AboutFragment
import com.garneto.main.ui.mine.settings.SettingActivity
import com.garneto.main.ui.mine.suggestions.SuggestionsActivity
import com.garneto.main.ui.room.RoomRecordActivity
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.ReHomeViewModel
import com.garneto.main.widget.dialog.DialogUtils
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener

import de.hdodenhof.circleimageview.CircleImageView

import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding.view.RxView

class MineFragment : BaseFragment() {
    /**
     * Set only by setMineInfo to the last user it displayed; it keeps its old value when
     * LoginCommon has no user.
     */
    private var user: User? = null
    /**
     * Assigned in init; showSignSuccess's close button and every observer read it, so init must
     * run before either of them is used.
     */
    lateinit var viewModel: ReHomeViewModel
    override fun getLayoutResID(): Int = R.layout.fragment_mine

    companion object {
        fun newInstance() = MineFragment()
    }

    /**
     * Does nothing when LoginCommon.getUser() returns null, so the avatar and name keep whatever
     * they showed before.
     */
    fun setMineInfo() {
        LoginCommon.getUser()?.let { user ->

            requireView().findViewById<CircleImageView>(R.id.mineAvatarIv).setImageUrl(
                user.avatorUrl,
                R.drawable.img_load_gray,
                R.drawable.ic_me_default
            )
            requireView().findViewById<TextView>(R.id.mineNameTv).text = user.nickname

            this.user = user
        }
    }

    /**
     * The title depends on an exact string match: the default score text gives "签到成功", and any
     * other text, such as the question result "感谢您的参与！积分+5", gives "提交成功".
     */
    fun showSignSuccess(score: String = "今日签到成功积分+1") {
        val instance = BaseDialog.getInstance()
        instance.resourceLayoutId = R.layout.layout_dialog_registe_succ
        instance.setHandleView(object : BaseDialog.HandleView {
            override fun handle(v: View) {
                v.findViewById<TextView>(R.id.score).text = score
                v.findViewById<TextView>(R.id.title).text =
                    if (score == "今日签到成功积分+1" || score == "感谢你参与此次活动") "签到成功" else "提交成功"
                // throttleFirst keeps only the first tap in each one-second window, so a double
                // tap does not dismiss twice or start two refreshes.
                RxView.clicks(v.findViewById(R.id.imageView))
                    .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                        instance.dismiss()
                        // Reloading the property data updates the sign-in count, the points and
                        // the sign button state through the myProterty observer in init.
                        viewModel.getMyProperty()
                    }
                // With false, each child animation keeps its own interpolator, repeat count and
                // repeat mode instead of sharing the set's.
                val animationset = AnimationSet(false)
                // Pivots at the view's centre (0.5, 0.5 relative to itself) and makes one full
                // turn every 10 seconds, without end.
                val rotateAnimation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 10000
                    repeatCount = Animation.INFINITE
                    repeatMode = Animation.RESTART
                    interpolator = LinearInterpolator()
                }
                animationset.addAnimation(rotateAnimation)
                val alphAnimation = AlphaAnimation(0.8f, 0.3f).apply {
                    duration = 600

                    // With REVERSE mode, each 600 ms pass fades 0.8→0.3 and the next pass fades
                    // back, so one full pulse takes 1200 ms.
                    repeatCount = AlphaAnimation.INFINITE

                    // 设置重复模式为 REVERSE，表示反向
                    repeatMode = AlphaAnimation.REVERSE
                    interpolator =
                        LinearInterpolator() // 设置插值器，这里使用的是线性插值器，也可以根据需要选择其他插值器
                }
                animationset.addAnimation(alphAnimation)
                v.findViewById<ImageView>(R.id.imBg).startAnimation(animationset)
            }

        })
        instance.isCancelable = true

        // isCancelable is set just above this call, so a tap outside or Back can close the dialog
        // as well as the image button.
        instance.show(parentFragmentManager, "mine_register")
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.my_bind).setDebounceClickListener {
            // When needLoginAction returns true the tap stops here. The same guard protects most
            // entries below; settingBtn and aboutFuture have no guard.
            if (needLoginAction()) return@setDebounceClickListener
            val bundle = Bundle()
            bundle.putBoolean("isBindType", false)
            // isBindType=false goes to KeysBindListFragment, and the block given to toFragment
            // opens KeyBagsFragment.
            toFragment(KeysBindListFragment::class.java, bundle) {
                toFragment(KeyBagsFragment::class.java)
            }
        }

        requireView().findViewById<TextView>(R.id.my_share).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            toFragment(GuestListFragment::class.java)
        }
        // Scoped to the activity, so this fragment shares one ReHomeViewModel instance with the
        // other fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(ReHomeViewModel::class.java)
        viewModel.projectList.observe(this@MineFragment) {

            // A non-empty list with no checked project shows the "游客" label.
            if (!it.isNullOrEmpty()) {
                // Uses the first project with checked set; if several are checked, only the first
                // one's appProName is shown.
                requireView().findViewById<TextView>(R.id.minePhoneTv).text =
                    it.firstOrNull { it.checked }.let { p -> if (p != null) p.appProName else "游客" }
            } else {
                // A null or empty list also falls back to "游客".
                requireView().findViewById<TextView>(R.id.minePhoneTv).text = "游客"

            }
        }
        requireView().findViewById<TextView>(R.id.myKeysBtn).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            SettingActivity.launch(requireContext())
        }
        requireView().findViewById<TextView>(R.id.myVisitorsBtn).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            SuggestionsActivity.launch(requireContext())
        }
        requireView().findViewById<TextView>(R.id.llVisitor).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            toFragment(VisitorListFragment::class.java)
        }

        requireView().findViewById<TextView>(R.id.settingBtn).setDebounceClickListener {
            val phones = listOf<String>("400-0000-000")
            // The tapped position indexes into phones, and the dashes are removed before dialing,
            // so "400-0000-000" is dialed as "4000000000".
            DialogUtils.getInstance(context as Activity?)
                .setDatas(phones) { position: Int -> SystemUtil.call(requireContext(), phones[position].replace("-", "")) }
        }
        requireView().findViewById<TextView>(R.id.aboutFuture).setDebounceClickListener {
            toFragment(AboutFragment::class.java)
        }
        // One debounced listener is shared by the four profile views below, so a tap on any of
        // them opens the same personal settings screen.
        val toPersonSettingAction = DebounceClickListener {
            if (needLoginAction()) return@DebounceClickListener
            // When the settings activity returns, the block redraws the avatar and name from
            // LoginCommon.
            startActivityForResult(PersonalSettingActivity.newIntent(requireContext())) {
                setMineInfo()
            }
        }
        requireView().findViewById<ImageView>(R.id.tvEdit).setOnClickListener(toPersonSettingAction)
        requireView().findViewById<CircleImageView>(R.id.mineAvatarIv).setOnClickListener(toPersonSettingAction)
        requireView().findViewById<TextView>(R.id.mineNameTv).setOnClickListener(toPersonSettingAction)
        requireView().findViewById<TextView>(R.id.minePhoneTv).setOnClickListener(toPersonSettingAction)
        // Fills the profile once now, then again each time LoginCommon reports a user change for
        // this owner.
        setMineInfo()
        LoginCommon.addOnUserInfoChange(this, {
            setMineInfo()
        })

        requireView().findViewById<TextView>(R.id.room_record).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            RoomRecordActivity.launch(requireContext())
        }
        requireView().findViewById<TextView>(R.id.keys_share).setDebounceClickListener {
            if (needLoginAction()) return@setDebounceClickListener
            toFragment(VisitorListFragment::class.java)
        }
        requireView().findViewById<LinearLayout>(R.id.llMyScore).setOnClickListener {
            if (needLoginAction()) return@setOnClickListener
            MyRecordsActivity.launcher(
                requireContext(), viewModel.myProterty.value?.data?.pointDesc, viewModel.myProterty.value?.data?.point ?: 0
            )
        }


        viewModel.siginIn.observe(this) {
            // Only code 200 counts as success. The button then gets the same disabled "已签到"
            // styling as the myProterty observer applies when status is non-zero.
            if (it?.code == 200) {
                showSignSuccess()
                requireView().findViewById<TextView>(R.id.tvRegister).setPadding(0, 0, 0, 0)
                requireView().findViewById<TextView>(R.id.tvRegister).gravity = Gravity.CENTER
                requireView().findViewById<TextView>(R.id.tvRegister).text = "已签到"
                requireView().findViewById<TextView>(R.id.tvRegister).isEnabled = false
                requireView().findViewById<TextView>(R.id.tvRegister).background =
                    resources.getDrawable(R.drawable.shape_regiter)
                //重新获取签到状态
                viewModel.getMyProperty()
            } else {
                // On any other result, or a null one, the button becomes tappable again so the
                // user can retry.
                requireView().findViewById<TextView>(R.id.tvRegister).isEnabled = true
                requireView().findViewById<TextView>(R.id.tvRegister).text = "签到"
            }
        }
        requireView().findViewById<TextView>(R.id.tvRegister).setOnClickListener {
            if (needLoginAction()) return@setOnClickListener
            viewModel
                .siginIn()
        }
        viewModel.myProterty.observe(this) {
            // Responses with a code other than 200 leave the counters and the button unchanged.
            if (it?.code == 200) {
                val data = it.data as MyProperty
                requireView().findViewById<TextView>(R.id.tvRegisterCount).text =
                    data.attendanceNum.toString()
                requireView().findViewById<TextView>(R.id.tvRecoeds).text = data.point.toString()
                // Status 0 means not signed in today. This branch only resets the text; it leaves
                // padding, background and the enabled state as they were.
                if (data.status == 0) {
                    requireView().findViewById<TextView>(R.id.tvRegister).text = "签到"

                } else {
                    requireView().findViewById<TextView>(R.id.tvRegister).text = "已签到"
                    requireView().findViewById<TextView>(R.id.tvRegister).background =
                        resources.getDrawable(R.drawable.shape_regiter)
                    requireView().findViewById<TextView>(R.id.tvRegister).setPadding(0, 0, 0, 0)
                    requireView().findViewById<TextView>(R.id.tvRegister).gravity = Gravity.CENTER
                    requireView().findViewById<TextView>(R.id.tvRegister).isEnabled = false
                }
            }
        }
        val banner = requireView().findViewById<Banner<Int, MineBannerAdapter<Int>>>(R.id.banner_view)
        // Lets the banner follow this fragment's lifecycle, so its autoplay starts and stops with
        // the fragment.
        banner.addBannerLifecycleObserver(this)
        val imgs = mutableListOf<Int>()
        // fresher_check is read only once, here, so the list is [0, 1, 2] when a fresher value
        // already exists and [0, 2] otherwise. A value that arrives later does not add page 1.
        if (viewModel.fresher_check.value != null) {
            imgs.add(0)
            imgs.add(1)

        } else {
            imgs.add(0)
        }
        imgs.add(2)
        banner.setAdapter(object : MineBannerAdapter<Int>(imgs) {
            override fun onBindView(
                holder: BaseRecyclerViewHolder?, data: Int, position: Int, size: Int
            ) {
                val img =
                    holder?.getView<ImageView>(R.id.ivMineBanner)
                // Each code picks both the image and the click action below. Codes 0, 1 and 2 are
                // the only values imgs holds.
                when (data) {
                    0 -> img?.setImageResource(R.drawable.ic_score_bg)
                    1 -> img?.setImageResource(R.drawable.ic_mine_banner)
                    2 -> img?.setImageResource(R.drawable.icon_question_banner)
                }
                img?.setOnClickListener {
                    if (needLoginAction()) return@setOnClickListener
                    when (data) {
                        0 -> {
                            MyRecordsActivity.launcher(
                                requireContext(),
                                viewModel.myProterty.value?.data?.pointDesc,
                                viewModel.myProterty.value?.data?.point ?: 0
                            )


                        }

                        1 -> {
                            (viewModel.fresher_check.value)?.apply {
                                FresherFragment.with(this)
                                    .show(parentFragmentManager, "fresher")
                            }
                        }

                        2 -> {
                            // The question screen's result intent may carry "score". For example,
                            // score 5 opens the dialog with "感谢您的参与！积分+5" and the title "提交成功". A
                            // null intent or a missing extra shows nothing.
                            toFragment(QuestionFragment::class.java) {
                                it?.apply {
                                    if (it.hasExtra("score")) showSignSuccess(
                                        "感谢您的参与！积分+" + it.getIntExtra(
                                            "score", 0
                                        )
                                    )
                                }
                            }
                        }
                    }

                }


            }

        })
        // With three images the counter starts at "1/3". When there are no images the counter
        // keeps the text from the layout.
        val realCount = requireView().findViewById<Banner<Int, MineBannerAdapter<Int>>>(R.id.banner_view).adapter.realCount
        if (realCount > 0) {
            requireView().findViewById<TextView>(R.id.tvIndex).text = "1/" + realCount
        }
        requireView().findViewById<Banner<Int, MineBannerAdapter<Int>>>(R.id.banner_view).addOnPageChangeListener(object :
            OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Updates on every scroll callback, not only when a page is selected. With three
                // images, position 1 shows "2/3".
                requireView().findViewById<TextView>(R.id.tvIndex).text =
                    (position + 1).toString() + "/" + requireView().findViewById<Banner<Int, MineBannerAdapter<Int>>>(R.id.banner_view).adapter.realCount
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Only a logged-in user triggers the property fetch that fills the counters and the sign
        // button. Otherwise the name field shows "去登录".
        if (LoginCommon.hasLoggedIn()) {
            viewModel.getMyProperty()
        } else {
            requireView().findViewById<TextView>(R.id.mineNameTv).text = "去登录"

        }

    }

}
