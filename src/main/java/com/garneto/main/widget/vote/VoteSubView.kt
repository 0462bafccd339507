/*
 * A list row that shows one vote option. Every constructor inflates item_vote_new into this view
 * and builds the fade animation. After that, update() binds an OptionVo and picks the name colour
 * and check icon from checked, isDone and voteType. When isDone is true, the row moves the check
 * icon beside the name and shows the progress bar and the count text; otherwise it hides the bar,
 * clears the text and pins the icon to the end. With animation true, the layout shift runs as a
 * ChangeBounds transition and the bar fills from zero.
 */
package com.garneto.main.widget.vote

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garneto.main.R
import com.garneto.main.common.ktx.color
import com.garneto.main.data.ktdomain.OptionVo
import com.garneto.main.utils.MathUtil
import kotlinx.android.synthetic.main.item_vote_new.view.*
import java.text.NumberFormat
import kotlin.math.ceil

class VoteSubView : LinearLayout {

    /**
     * Holds the option from the latest update() call; it is null until the first bind and can only
     * be set inside this class.
     */
    var mData: OptionVo? = null
        private set
    /**
     * Every constructor assigns this through initAnimation, so it is ready before update() calls
     * start().
     */
    private lateinit var animatorSet: AnimatorSet

    /**
     * Each constructor runs the same order: inflate first, because initView and initAnimation look
     * up child views (name, progress_text) that exist only after inflation.
     */
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.item_vote_new, this)
        initView()
        initAnimation()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.item_vote_new, this)
        initView()
        initAnimation()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.item_vote_new, this)
        initView()
        initAnimation()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.item_vote_new, this)
        initView()
        initAnimation()
    }

    private fun initAnimation() {
        animatorSet = AnimatorSet()
        val animatorList = ArrayList<ObjectAnimator>()
        // With one target value, the alpha runs from its current value to 1, so text already fully
        // opaque shows no visible change.
        val objectAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.progress_text), "alpha", 1f)
        animatorList.add(objectAnimator)
        animatorSet.playTogether(animatorList as List<Animator>?)
        // Uses the same duration as the progress bar sweep in progressBarAnimation.
        animatorSet.setDuration(VoteView.mAnimationRate)
    }

    private fun initView() {
        // Placeholder text that update() replaces with the option's content.
        name.text = "测试"
    }

    private fun progressBarAnimation(
        progressBar: ProgressBar?,
        start: Int,
        total: Int,
        percent: Int
    ) {
        val nf = NumberFormat.getInstance()
        nf.maximumFractionDigits = 3
        val current = start.toFloat() / total
        val result = "result" + ceil((current * 100).toDouble())
        // The bar steps through every integer from 0 to percent. For example, percent 40 sweeps
        // 0..40 over VoteView.mAnimationRate ms.
        val valueAnimator = ValueAnimator.ofInt(0, percent)
            .setDuration(VoteView.mAnimationRate)
        // If progressBar is null, each frame does nothing.
        valueAnimator.addUpdateListener { progressBar?.progress = it.animatedValue as Int }
        valueAnimator.start()
    }

    /**
     * When animation is false (the default), the constraint changes and progress are applied at
     * once, with no transition or sweep.
     */
    fun update(data: OptionVo, animation: Boolean = false) {
        mData = data
        name.text = data.content
        if (data.checked) {
            name.setTextColor(color(R.color.tsl_blue_color))
            if (!data.isDone) {
                // voteType 1 gets icon_checked; any other voteType gets the team variant.
                check.setImageResource(if (data.voteType == 1) R.drawable.icon_checked else R.drawable.icon_team_checked)
            } else {
                check.setImageResource(R.drawable.icon_gougou)
            }
        } else {
            //未选中
            if (data.isDone) {
                name.setTextColor(color(R.color.tsl_text_color_99))
                // Resource id 0 clears the icon, so unchecked options show no mark once voting is
                // done.
                check.setImageResource(0)
                // Only unchecked, finished options switch to tsl_progress_other; checked ones keep
                // the drawable the bar already has.
                progress.progressDrawable = resources.getDrawable(
                    R.drawable.tsl_progress_other,
                    context.theme
                )
            } else {
                name.setTextColor(color(R.color.tsl_text_color33))
                if (data.voteType == 1) {
                    check.setImageResource(R.drawable.icon_uncheck)
                } else {
                    check.setImageResource(R.drawable.icon_team_unchecked)
                }
            }
        }
        // Once voting is done, the row is disabled.
        this.isEnabled = !data.isDone
        //投票完成
        if (data.isDone) {
            item_container.setBackgroundResource(0)
            // Shows the vote count followed by the percent that MathUtil.division2Percent derives
            // from voteNum and allNum.
            progress_text.text =
                data.voteNum.toString() + "票  " + MathUtil.division2Percent(
                    data.voteNum.toString(),
                    data.allNum
                ) + "%"
            // Starts from the current constraints, then detaches the icon's END and ties its START
            // to the name's END with a margin of 10, so the icon sits just right of the name.
            val constraintSet1 = ConstraintSet()
            constraintSet1.clone(item_container)
            constraintSet1.clear(check.id, ConstraintSet.END)
            constraintSet1.connect(
                check.id,
                ConstraintSet.START,
                name.id,
                ConstraintSet.END,
                10
            )
            val changeBounds = ChangeBounds()
            changeBounds.interpolator = AnticipateInterpolator(1.0f)
            changeBounds.duration = 300
            // beginDelayedTransition must come before applyTo so the transition records the old
            // bounds and animates to the new ones.
            if (animation) {
                TransitionManager.beginDelayedTransition(item_container, changeBounds)
            }
            constraintSet1.applyTo(item_container)
            progress.visibility = View.VISIBLE
            // The setProgress overload with an animate flag exists only from API 24 (N); older
            // devices use the plain setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progress.setProgress(
                    MathUtil.division2Percent(
                        data.voteNum.toString(),
                        data.allNum
                    ), true
                )
            } else {
                progress.setProgress(
                    MathUtil.division2Percent(
                        data.voteNum.toString(),
                        data.allNum
                    )
                )
            }
            if (animation) {
                // Posted, so it runs after the current layout pass; the sweep then restarts the
                // bar from 0 up to the same percent set just above.
                progress.post {
                    progressBarAnimation(
                        progress, 0, 100, MathUtil.division2Percent(
                            data.voteNum.toString(),
                            data.allNum
                        )
                    )
                }
                animatorSet.start()
            }
        } else {
            //未完成
            val constraintSet1 = ConstraintSet()
            constraintSet1.clone(item_container)
            // This reverses the done layout: the icon loses its START link and aligns its END with
            // progress_text's END.
            constraintSet1.clear(check.id, ConstraintSet.START)
            constraintSet1.connect(check.id, ConstraintSet.END, progress_text.id, ConstraintSet.END)
            progress_text.text = ""
            item_container.setBackgroundResource(R.drawable.shape_white_radius_8dp)
            val changeBounds = ChangeBounds()
            // The transition borrows the progress bar's interpolator instead of the anticipate
            // curve used in the done branch.
            changeBounds.interpolator = progress.interpolator
            changeBounds.duration = 300
            if (animation) {
                TransitionManager.beginDelayedTransition(item_container, changeBounds)
            }
            constraintSet1.applyTo(item_container)
            progress.visibility = View.GONE
            // In this branch the fade starts whether or not animation is true.
            animatorSet.start()
        }
    }

}
