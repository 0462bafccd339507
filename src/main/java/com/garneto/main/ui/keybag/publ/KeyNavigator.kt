/*
 * setupViewpager gives up when the pager is null or its adapter is not a PublicKeyPagerAdapter.
 * Otherwise it rebuilds one label for each of the adapter's fragments. select colours the label at
 * the given position blue and the rest grey. It runs once for the current page and then on every
 * page change.
 */
package com.garneto.main.ui.keybag.publ

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garneto.main.common.base.BaseFragment
import com.garneto.main.common.ktx.getDp

/**
 * The tab row above the public key pager: one label per page (the page fragment's title), the
 * current one in blue; a tap turns to that page.
 */
class KeyNavigator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setupViewpager(viewPager: ViewPager?) {
        val pager = viewPager ?: return
        val adapter = pager.adapter as? PublicKeyPagerAdapter ?: return
        // Removing the old children first keeps only these labels, so every child in select is a
        // TextView.
        removeAllViews()
        adapter.fragments.forEachIndexed { index, fragment ->
            addView(TextView(context).apply {
                // Every page fragment must be a BaseFragment, or this cast throws.
                text = (fragment as BaseFragment).getTitle()
                textSize = 15f
                gravity = Gravity.CENTER
                setPadding(getDp(15), getDp(10), getDp(15), getDp(10))
                setOnClickListener { pager.currentItem = index }
            })
        }
        // The page listener fires only on later changes, so the starting page is highlighted here.
        select(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).apply {
                // isSelected is set along with the colour, so selection-state drawables can also
                // follow the current page.
                isSelected = i == position
                setTextColor(if (i == position) Color.parseColor("#FF237CFF") else Color.parseColor("#FF666666"))
            }
        }
    }
}
