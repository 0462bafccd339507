/*
 * Provides an empty-state placeholder that swaps between its own image-and-text layout and a set
 * of content views. After inflation it hides itself and, unless content views were already given,
 * records every sibling in its parent as content. Public methods post their work to the view's
 * queue, so they run after that setup. Each empty-state method fills the image and text, shows
 * itself and hides the content, while `showContent` does the reverse. The `showContent` flag
 * records which side was last shown so that `showView` can restore it.
 */
package com.garneto.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.garneto.main.R
import com.garneto.main.common.ktx.hide
import com.garneto.main.common.ktx.show
import kotlinx.android.synthetic.main.layout_empty.view.*

class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(
    context, attrs, defStyleAttr
) {
    // Drawable ids for callers to pass to `custom`; `NO_NET_RES` and `NO_PROJECT_RES` point to the
    // same drawable.
    companion object {
        @DrawableRes
        @JvmField
        val NO_QUEST = R.drawable.icon_no_question

        @DrawableRes
        @JvmField
        val NO_MESSAGE = R.drawable.icon_empty_message

        @DrawableRes
        @JvmField
        val NO_ATTENDEE = R.drawable.icon_empty_attendee

        @DrawableRes
        @JvmField
        val NO_AC = R.drawable.icon_empty_ac

        @DrawableRes
        @JvmField
        val NO_MEET = R.drawable.icon_empty_meet

        @DrawableRes
        @JvmField
        val NO_SEARCH = R.drawable.icon_search_no_data

        @DrawableRes
        @JvmField
        val NO_STORE = R.drawable.icon_no_example

        @DrawableRes
        @JvmField
        val NO_PROJECT_RES = R.drawable.ic_no_project

        @DrawableRes
        @JvmField
        val NO_KEY_RES = R.drawable.ic_no_key

        @DrawableRes
        @JvmField
        val NO_DATA = R.drawable.no_data_normal

        @DrawableRes
        @JvmField
        val NO_NET_RES = R.drawable.ic_no_project

        @JvmField
        val NO_NET = R.drawable.ic_no_net
    }

    init {
        // Inflating into this view creates the `emptyIv` and `emptyTv` children used below.
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this)
    }

    // Filled either by `setContentViews` or by the sibling scan after inflation.
    private val contentViews by lazy { arrayListOf<View>() }
    private var showContent = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Posting defers the scan until after the current pass, so siblings added after this view
        // are already in the parent. A list filled earlier by `setContentViews` is kept, because
        // of the `isEmpty` check.
        post {
            hide()
            if (contentViews.isEmpty() && parent is ViewGroup) {
                val parent = parent as ViewGroup
                for (i in 0 until parent.childCount) {
                    val v = parent.getChildAt(i)
                    if (v !== this) {
                        contentViews.add(v)
                    }
                }
            }
        }
    }

    // Posted again, so the content hides after the caller's own posted block has run.
    private fun hideContent() = post {
        showContent = false
        contentViews.forEach { it.hide() }
    }

    /**
     * 视图对外只开放以下权限：
     */
    fun noData(
        text: String = "数据加载失败，请重试", @DrawableRes
        src: Int = R.drawable.no_data_normal,
        noTextDraw: Boolean = true
    ) {
        post {
            emptyIv.setImageResource(src)
            emptyTv.text = text
            // With `noTextDraw` true, any compound drawables on the text are removed.
            if (noTextDraw) emptyTv.setCompoundDrawables(null, null, null, null)
            show()
            hideContent()
        }
    }

    fun noKey(text: String = "暂无可用钥匙") {
        post {
            emptyIv.setImageResource(R.drawable.ic_no_key)
            emptyTv.text = text
            show()
            hideContent()
        }
    }

    // 附近没有项目
    fun noProject(text: String = "附近无项目，请重试") {
        post {
            emptyIv.setImageResource(R.drawable.no_data_normal)
            emptyTv.text = text
            show()
            hideContent()
        }
    }

    fun custom(resId: Int, desc: String) {
        post {
            emptyIv.setImageResource(resId)
            emptyTv.text = desc
            show()
            hideContent()
        }
    }

    // Runs immediately rather than posted. Called before the post-inflation scan, it prevents that
    // scan.
    fun setContentViews(vararg views: View) {
        contentViews.clear()
        contentViews.addAll(views)
    }

    // Sets the flag and shows every content view, then hides the placeholder.
    fun showContent() {
        post {
            showContent = true
            contentViews.forEach { it.show() }
            hide()
        }
    }

    // Synchronous, and it leaves `showContent` untouched, so a later `showView` brings back
    // whichever side was last shown.
    fun hideView() {
        contentViews.forEach { it.hide() }
        hide()
    }

    fun showView() {
        // `showContent` true restores the content; otherwise the placeholder is shown again and
        // the content hidden.
        if (showContent) showContent()
        else {
            show()
            hideContent()
        }
    }
}
