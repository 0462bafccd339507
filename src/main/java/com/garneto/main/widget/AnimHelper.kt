/*
 * Moves and shrinks a big title onto a small title as an AppBarLayout collapses, and cross-fades
 * the two; it can also cross-fade a search view with a small search icon. setupWithView records
 * the big title's starting position and size after layout. It then registers an offset listener
 * that turns each scroll offset into a progress value and passes it to transTitle and transSearch.
 * The four recorded fields are shared between that deferred setup and every later listener call.
 */
package com.garneto.main.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.garneto.main.R
import com.garneto.main.common.ktx.show
import com.garneto.main.common.ktx.valueInProcess

class AnimHelper {

    /**
     * Set inside the posted block in setupWithView and stay zero until it runs.
     */
    private var startTitleX: Float = 0f
    private var startTitleY: Float = 0f
    private var bigTitleWidth: Float = 0f
    private var bigTitleHeight: Float = 0f

    companion object {
        private const val endTextSize = 17f
        private const val startTextSize = 26f
    }

    fun setupWithView(
        appbar: AppBarLayout,
        bigTitle: TextView,
        littleTitle: TextView,
        searchView: View? = null,
        littleSearchView: ImageView? = null
    ) {

        // Deferred with post so x, y and measured size are read after the pending layout pass. The
        // listener is added in the same block, so no animation can use the fields before they are
        // filled.
        bigTitle.post {
            startTitleX = bigTitle.x
            startTitleY = bigTitle.y
            bigTitleWidth = bigTitle.measuredWidth.toFloat()
            bigTitleHeight = bigTitle.measuredHeight.toFloat()

            val appbarContext = appbar.context

            val dimens = appbarContext.resources

            val actionBarHeight = dimens.getDimensionPixelSize(R.dimen.common_header_height)
            val dimensionPixelSize = dimens.getDimensionPixelSize(R.dimen.action_bar_height)

            // Distance the app bar can scroll before the big title is fully collapsed
            val toolbarHeight = (actionBarHeight - dimensionPixelSize)

            appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->

                val hiddenProcess = (-offset) * 1f / (toolbarHeight)

                transTitle(bigTitle, littleTitle, hiddenProcess)

                if (searchView != null && littleSearchView != null) {

                    transSearch(searchView, littleSearchView, hiddenProcess)
                }

            })
        }

    }

    private fun transSearch(searchView: View, littleSearchView: ImageView, hiddenProcess: Float) {
        searchView.show()
        littleSearchView.show()
        searchView.alpha = 1 - hiddenProcess
        littleSearchView.alpha = hiddenProcess

    }

    private fun transTitle(bitTitle: TextView, littleTitle: TextView, hiddenProcess: Float) {

        if (hiddenProcess < 1f) {
            littleTitle.show()
            littleTitle.alpha = 0f
            bitTitle.alpha = 1f

        } else {
            littleTitle.alpha = 1f
            bitTitle.alpha = 0f


        }

        // Horizontal centre of the little title, where measuredWidth / 2 is integer division. The
        // big title's target x subtracts half its own width so both centres line up.
        val endTitleX = littleTitle.x + littleTitle.measuredWidth / 2

        bitTitle.x = valueInProcess(startTitleX,
            endTitleX - bigTitleWidth / 2,
            hiddenProcess
        )
        bitTitle.y =
            valueInProcess(startTitleY,
                littleTitle.y + littleTitle.measuredHeight / 2 - bigTitleHeight / 2,
                hiddenProcess
            )

        // 0.65384614 is endTextSize / startTextSize (17 / 26), so at progress 1 the big title is
        // drawn at 17/26 of its size.
        bitTitle.scaleX = valueInProcess(1f, 0.65384614f, hiddenProcess)
        bitTitle.scaleY = valueInProcess(1f, 0.65384614f, hiddenProcess)
    }
}
