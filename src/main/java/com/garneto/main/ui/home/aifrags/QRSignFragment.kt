/*
 * Shows the sign-in screen for one activity. It loads the activity detail through YunViewModel
 * using the uuid from the fragment arguments, then fills in the cover image, the title, a tips
 * line and a sign-in button based on the applicant status. Tapping the button asks the view model
 * to sign in. When that result arrives, a success dialog opens and the detail is requested again,
 * so the page redraws in its signed-in state. setupView reads the detail LiveData's current value
 * instead of taking a parameter, so it is only called from that LiveData's observer after a
 * non-null value arrives.
 */
package com.garneto.main.ui.home.aifrags

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.garneto.main.R
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.DateTimeUtil
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.utils.BaseDialog
import com.garneto.main.viewmodels.YunViewModel
import com.blankj.utilcode.util.ColorUtils
import com.jakewharton.rxbinding.view.RxView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class QRSignFragment : BaseFragment() {
    override fun getLayoutResID(): Int {
        setStatusBarBg(true)
        return R.layout.fragment_qr_sign
    }

    private var uuid: String? = null
    private val viewModel: YunViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun init() {
        requireView().findViewById<ImageView>(R.id.icon_back).setOnClickListener {
            requireActivity().finish()
        }

        // The loading indicator stays up until the first detail response, and the observer hides
        // it even when that response is null.
        showLoading()
        requireView().findViewById<TextView>(R.id.title_text).text = "签到"
        uuid = arguments?.getString("uuid")
        // A missing uuid is sent as an empty string rather than skipping the request.
        viewModel.dynamic_dtl(uuid ?: "")
        viewModel.dynamic_dtl.observe(this) {
            hideLoading()
            if (it == null) return@observe
            setupView()
        }
        viewModel.activity_signin.observe(this) {
            if (it == null) return@observe
            showSignSuccess()
            // Fetching the detail again lets the isSignIn check in setupView hide the button and
            // show the signed-in text.
            viewModel.dynamic_dtl(uuid ?: "")
        }
    }
    private fun setupView() {
        val item = viewModel.dynamic_dtl.value
        if (item?.imgList?.isNotEmpty() == true) {
            requireView().findViewById<ImageView>(R.id.user_photo).setImageUrl(item.imgList[0])
        }
        requireView().findViewById<TextView>(R.id.ac_title).text = item?.title
        val applyStatus = item?.activityVo?.applyStatus
        // Statuses 0 and 4 show the status text with a start-to-end time range. If a time can't be
        // parsed, the current time is shown in its place.
        if (applyStatus == 0 || applyStatus == 4) {
            requireView().findViewById<TextView>(R.id.tips).text =
                "活动" + item?.activityVo?.applyStatus() + "\n" +
                        DateTimeUtil.dateToString(
                            DateTimeUtil.stringToSimpleDateTime(item?.activityVo?.startTime) ?: Date(),
                            SimpleDateFormat("yyyy-MM-dd HH:mm")
                        ) + " ~ " + DateTimeUtil.dateToString(
                    DateTimeUtil.stringToSimpleDateTime(item?.activityVo?.endTime) ?: Date(),
                    SimpleDateFormat("yyyy-MM-dd HH:mm")
                )
            requireView().findViewById<TextView>(R.id.sign_bt).visibility = View.GONE
        } else if (applyStatus == 1 || applyStatus == 3) {
            requireView().findViewById<TextView>(R.id.tips).setTextColor(ColorUtils.getColor(R.color.image_color_red))
            requireView().findViewById<TextView>(R.id.tips).text = "您未报名参加活动，无法签到"
            requireView().findViewById<TextView>(R.id.sign_bt).visibility = View.GONE
        } else if (applyStatus == 2) {
            requireView().findViewById<TextView>(R.id.tips).visibility = View.GONE
            // The listener is attached again on every setupView call. item is non-null here
            // because applyStatus could only equal 2 if item was non-null.
            requireView().findViewById<TextView>(R.id.sign_bt).setDebounceClickListener {
                viewModel.activity_signin(item!!.uuid)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tips).text = item?.activityVo?.statusText()
            requireView().findViewById<TextView>(R.id.sign_bt).visibility = View.GONE
        }
        // This check runs after the status branches and overrides them: a signed-in user always
        // sees the success text and no button, whatever the status.
        if (item?.activityVo?.isSignIn == true){
            requireView().findViewById<TextView>(R.id.tips).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tips).text = "您已签到成功"
            requireView().findViewById<TextView>(R.id.sign_bt).visibility = View.GONE
        }
    }

    private fun showSignSuccess(score: String = "感谢你参与此次活动") {
        val instance = BaseDialog.getInstance()
        instance.setResourceLayoutId(R.layout.layout_dialog_registe_succ)
        instance.setHandleView(object : BaseDialog.HandleView {
            @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
            override fun handle(view: View) {
                view.findViewById<TextView>(R.id.score).text = score
                // The title is chosen by exact string match. The only caller passes the default
                // text, so the first title is what currently shows.
                view.findViewById<TextView>(R.id.title).text = if (score == "今日签到成功积分+1" || score == "感谢你参与此次活动") "签到成功" else "提交成功"
                // throttleFirst lets only the first tap in each one-second window dismiss the
                // dialog.
                val d = RxView.clicks(view.findViewById(R.id.imageView))
                    .throttleFirst(1, TimeUnit.SECONDS)
                d.subscribe {
                    instance.dismiss()
                }

                // Passing false lets each child animation keep its own interpolator and repeat
                // settings.
                val animationSet = AnimationSet(false)
                val rAnim =
                    RotateAnimation(
                        0F,
                        360F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F,
                        Animation.RELATIVE_TO_SELF,
                        0.5F
                    )
                // One full turn about the image centre every 10 seconds, restarting forever at
                // constant speed.
                rAnim.duration = 10000
                rAnim.repeatCount = Animation.INFINITE
                rAnim.repeatMode = Animation.RESTART
                rAnim.interpolator = LinearInterpolator()
                animationSet.addAnimation(rAnim)

                val alphaAnim = AlphaAnimation(0.8f, 0.3f)
                alphaAnim.duration = 600
                alphaAnim.repeatCount = Animation.INFINITE
                // REVERSE makes the fade run from 0.8 to 0.3 and back, so one full pulse takes 1.2
                // seconds.
                alphaAnim.repeatMode = Animation.REVERSE
                alphaAnim.interpolator = LinearInterpolator()
                animationSet.addAnimation(alphaAnim)
                view.findViewById<ImageView>(R.id.imBg).startAnimation(animationSet)
            }
        })
        instance.isCancelable = true
        instance.show(parentFragmentManager, "mine_register")
    }
}
