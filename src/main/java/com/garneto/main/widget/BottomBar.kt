/*
 * A bottom bar of three tabs that marks one tab selected and reports each tab click through
 * onTabSelectedListener. A click goes through selectTab to selectView, which moves the selected
 * state using lastIndex. After inflation, the first tab is selected in a posted call.
 */
package com.garneto.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.garneto.main.R
import com.garneto.main.app.LoginCommon
import com.garneto.main.common.ktx.dp
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_home_bottombar.*

class BottomBar : LinearLayout, LayoutContainer {

    var onTabSelectedListener: ((index: Int) -> Unit)? = null
    // Lazy so the synthetic views are looked up only after inflation. Indices 0 to 2 keep this
    // order even when llProject is hidden.
    private val tabs: Array<ViewGroup> by lazy {
        arrayOf(
            homeTab,
            llProject,
            mineTab
        )
    }

    // -1 means no tab has been selected yet.
    var lastIndex = -1

    constructor(context: Context?) : super(context) {}

    // Used by XML inflation; this constructor inflates the tab layout into the bar.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottombar, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun bindListeners() {
        tabs.forEachIndexed { index, view ->
            view.setOnClickListener { selectTab(index) }
        }
    }

    private fun selectView(index: Int) {
        val count = tabs.size
        // Reselecting the current index changes no state, though selectTab still calls the
        // listener. An index outside 0..2 throws at tabs[index].
        if (index != lastIndex) {


            if (lastIndex in 0 until count) {
                tabs[lastIndex].isSelected = false
            }

            tabs[index].isSelected = true
        }

        lastIndex = index

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindListeners()

        // Posted so that a listener assigned after inflation also receives the initial index 0.
        post {
            selectTab(0)
        }

        if (!LoginCommon.hasLoggedIn()) {
            llProject.visibility = View.GONE
        }


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is fixed at 68.dp whatever the parent allows.
        setMeasuredDimension(widthMeasureSpec, 68.dp)
    }

    fun selectTab(index: Int) {
        selectView(index)
        onTabSelectedListener?.invoke(index)
    }

    override val containerView: View
        get() = this
}
