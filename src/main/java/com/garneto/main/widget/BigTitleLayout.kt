/*
 * Places exactly one child view under a collapsing big-title header. The constructor inflates the
 * header and applies the title attribute. onFinishInflate then moves the XML child into an inner
 * CoordinatorLayout with a scrolling behavior and attaches an AnimHelper for the title animation.
 */
package com.garneto.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.garneto.main.R
import kotlin.jvm.JvmOverloads
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_big_title_misc.*

class BigTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LayoutContainer {

    init {
        // Inflation must come first, because setTitle reaches bigTitle and littleTitle through
        // synthetic accessors that look them up in containerView.
        LayoutInflater.from(context).inflate(R.layout.layout_big_title_misc, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BigTitleLayout)

        // Index 0 is the first attribute of the BigTitleLayout styleable. It is null when absent,
        // which leaves both titles without text.
        val title = typedArray.getString(0)

        setTitle(title)

        typedArray.recycle()
    }


    class FullScrollingViewBehavior : AppBarLayout.ScrollingViewBehavior()


    private fun trans2CoordinatorLayoutParams(params: ViewGroup.LayoutParams): CoordinatorLayout.LayoutParams {
        val coordinatorLayoutParams = CoordinatorLayout.LayoutParams(params)
        coordinatorLayoutParams.behavior = AppBarLayout.ScrollingViewBehavior()
        return coordinatorLayoutParams
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val littleTitleViewIndex = indexOfChild(littleTitle)

        // Exactly one content view must follow the inflated header views
        val childCount = childCount
        // The inflated header views come first, so exactly one view may follow littleTitle; e.g.
        // with littleTitle at index 2, childCount must be 4.
        if (childCount - 1 - littleTitleViewIndex != 1) {
            throw IllegalStateException("只能添加一个子view 并且必须添加一个view")
        } else {

            val child = getChildAt(childCount - 1)
            removeView(child)
            val innerContainer = findViewById<CoordinatorLayout>(R.id.innerContainer)
            // The params are converted so the moved child gets AppBarLayout.ScrollingViewBehavior
            // and scrolls below the app bar.
            innerContainer.addView(child, trans2CoordinatorLayoutParams(child.layoutParams))

            val helper = AnimHelper()
            val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
            val bigTitle = findViewById<TextView>(R.id.bigTitle)
            val littleTitle = findViewById<TextView>(R.id.littleTitle)
            // No search views are passed, so only the title animation runs.
            helper.setupWithView(appBarLayout, bigTitle, littleTitle)
        }

    }

    fun setOnBackClickListener(onClickListener: OnClickListener) {
        back.setOnClickListener(onClickListener)
    }

    fun setTitle(title: String?) {
        bigTitle.text = title
        littleTitle.text = title
    }

    override val containerView get() = this
}
