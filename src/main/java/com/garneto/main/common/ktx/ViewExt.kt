/*
 * Kotlin extensions for Android views: padding, visibility switches with shared-axis transitions
 * or fades, debounced clicks, endless RecyclerView scrolling, closing SmartRefreshLayout refresh
 * and load-more, grid spans, tinted or icon-prefixed text, colour alpha and larger touch areas.
 * The plain hide and show helpers are the base that backTo, transitionTo, setTextOrGone and the
 * fade helpers call. Endless scrolling shares state through the RecyclerView tag. setLoadState or
 * canLoadMore writes it, and the scroll listener from setOnLoadMoreListener reads it. A state must
 * be stored before the list first reaches its end, because getLoadState casts the tag to Int.
 */
package com.garneto.main.common.ktx

import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialSharedAxis
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garneto.main.common.utils.TypeFaceUtil

/**
 * Each default is the current padding, so only the sides that are named change.
 */
fun View.setPaddingEasy(
    left: Int = this.paddingLeft,
    top: Int = this.paddingTop,
    right: Int = this.paddingRight,
    bottom: Int = this.paddingBottom
) = this.setPadding(left, top, right, bottom)

/**
 * Adds to the current padding, so each call adds again; for example, paddingTop 8 with top = 4
 * gives 12.
 */
fun View.addPadding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) =
    this.setPadding(
        left + this.paddingLeft,
        top + this.paddingTop,
        right + this.paddingRight,
        bottom + this.paddingBottom
    )

fun View.backTo(from: View) {
    // Acts only on siblings that share a parent; otherwise neither view's visibility changes.
    if (parent == from.parent) {
        // 转场动画
        val transition: Transition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        transition.addTarget(from)
        transition.addTarget(this)
        // The transition must begin before the visibility changes so that it captures the
        // before-state and animates the changes.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, transition)
        this.hide()
        from.show()
    }
}

/**
 * 判断并显示隐藏。
 */
fun View.showDependentOn(shouldShow: () -> Boolean) {
    this.visibility = if (shouldShow()) View.VISIBLE else View.GONE
}

/**
 * 隐藏view
 */
fun View.hide(gone: Boolean = true) {
    // Passing gone = false uses INVISIBLE, which keeps the view's layout space.
    this.visibility = if (gone) View.GONE else View.INVISIBLE
}

fun hide(vararg view: View) {
    view.forEach {
        it.hide()
    }
}

/**
 * 显示view
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

fun show(vararg views: View) {
    views.forEach { it.show() }
}


/**
 * 切换view，转场动画
 */
fun View.transitionTo(to: View) {
    if (parent == to.parent) {
        // 转场动画
        val transition: Transition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        transition.addTarget(this)
        transition.addTarget(to)
        TransitionManager.beginDelayedTransition(parent as ViewGroup, transition)
        this.hide()
        to.show()
    }
}

/**
 * 获取颜色
 */
fun View.color(@ColorRes color: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) this.context.getColor(color)
    else this.context.resources.getColor(color)

fun TextView.setTextOrGone(text: String?) {
    // Hides on empty text; a non-empty text later makes the view visible again.
    if (text.isNullOrEmpty()) {
        hide()
    } else {
        this.text = text
        show()
    }
}

private const val DEFAULT_CLICK_DEBOUNCE_TIME: Long = 500
fun View.setDebounceClickListener(
    debounceTime: Long = DEFAULT_CLICK_DEBOUNCE_TIME,
    action: (v: View) -> Unit
) {
    // setOnClickListener holds one listener, so this replaces any earlier click listener; the
    // default window is 500 ms.
    val listener = DebounceClickListener(debounceTime, action)
    this.setOnClickListener(listener)
}

fun RecyclerView.setLoadState(value: Int) {
    // Stores the state in View.tag and overwrites anything else kept in the tag.
    tag = value
}

fun RecyclerView.getLoadState(): Int {
    // Throws if the tag was never set or holds something other than an Int.
    return tag as Int
}

fun RecyclerView.setOnLoadMoreListener(onLoadMore: OnLoadMoreListener) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false at the bottom, and dy > 0 limits the check to
            // downward scrolls, so layout passes with dy 0 do not trigger it.
            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                // already loading or nothing more to load
                val shouldLoad = LoadState.LOADING <= recyclerView.getLoadState() &&
                        LoadState.NOMORE >= recyclerView.getLoadState()
                if (!shouldLoad) {
                    // LOADING is stored before the callback runs, so the callback can replace it
                    // through canLoadMore.
                    recyclerView.setLoadState(LoadState.LOADING)
                    onLoadMore.onLoadMore()
                }
            }
        }
    })
}

fun EditText.addInputStyle(){
    this.addTextChangedListener(object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


        }

        override fun afterTextChanged(editable: Editable?) {
            // Runs after every edit: blank text, including whitespace only, gets the normal face,
            // and anything else gets bold.
            if (editable.toString().isNullOrBlank()){
                //Edittext 空
                TypeFaceUtil.normal(this@addInputStyle)
            }else{
                TypeFaceUtil.bold(this@addInputStyle)
            }
        }
    })
}

fun SmartRefreshLayout.doneData(page: Int, dSize: Int, pSize: Int = 10) {
    // Page 1 counts as a refresh; for example, with pSize 10 and dSize 7 the footer switches to
    // no-more-data.
    if (page == 1) {
        // refresh
        finishRefresh()
        if (dSize < pSize) {
            setEnableFooterFollowWhenNoMoreData(true)
            setNoMoreData(true)
        }
    } else {
        // load more
        if (dSize < pSize) {
            setEnableFooterFollowWhenNoMoreData(true)
            finishLoadMoreWithNoMoreData()
        } else {
            finishLoadMore()
        }
    }
}

/**
 * Maps hasMore onto the load state that setOnLoadMoreListener reads.
 */
fun RecyclerView.canLoadMore(hasMore: Boolean) {
    setLoadState(
        if (hasMore) LoadState.CAN_LOAD else LoadState.NOMORE
    )
}

fun View.showWithAnimation() {
    show()
    // Alpha is reset to 0 first, so the view fades in from transparent even if it was already
    // visible.
    alpha = 0f
    animate()
        .alpha(1f)
        .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        .start()
}

fun View.hideWithAnimation() {
    // isShown is false when the view or any ancestor is not visible; then nothing happens.
    if (isShown) {
        alpha = 1f
        // The view is hidden only when the fade ends, and its alpha stays 0; showWithAnimation
        // resets it.
        animate()
            .alpha(0f)
            .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .withEndAction { hide() }
            .start()
    }
}

/** A grid of fixCount columns; a GridModel row takes the span it asks for, any other row the whole width. */
fun RecyclerView.gridlayout(fixCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, fixCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // If models is null or the position is out of range, the row spans all fixCount
            // columns.
            override fun getSpanSize(position: Int): Int =
                (bindingAdapter.models?.getOrNull(position) as? GridModel)?.getSpanSize() ?: fixCount
        }
    }
    return this
}

/** Sets the given drawables around the text, each tinted with the colour resource. */
fun TextView.tintDrawable(@ColorRes color: Int, left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // An id of 0 leaves that side empty; mutate keeps the tint off other users of the same
    // drawable resource.
    val drawables = listOf(left, top, right, bottom).map { id ->
        if (id == 0) null else ContextCompat.getDrawable(context, id)?.mutate()?.let {
            DrawableCompat.wrap(it).apply { DrawableCompat.setTint(this, ContextCompat.getColor(context, color)) }
        }
    }
    // List order left, top, right, bottom matches this call's parameters.
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
}


/** Ends a refresh (failed or not); hasMore false switches the footer to no-more. */
fun SmartRefreshLayout.doneData(success: Boolean, hasMore: Boolean) {
    // When success is false, the refresh is reported as failed.
    finishRefresh(success)
    setNoMoreData(!hasMore)
}

/** The colour with its alpha replaced by [alpha] (0..1). */
fun Int.alpha(alpha: Float): Int =
    (this and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255 + 0.5f).toInt() shl 24)

/** Enlarges the touch area by [width] px left and right and [height] px top and bottom, once laid out. */
fun View.expand(width: Int, height: Int) {
    // Returns without effect if the parent is not a View.
    val parentView = parent as? View ?: return
    // Posting defers the work until after layout, so getHitRect, which is in parent coordinates,
    // has real bounds. A parent holds one touchDelegate, so a later call for another child
    // replaces it.
    parentView.post {
        val rect = android.graphics.Rect()
        getHitRect(rect)
        rect.left -= width
        rect.right += width
        rect.top -= height
        rect.bottom += height
        parentView.touchDelegate = android.view.TouchDelegate(rect, this)
    }
}

/**
 * Shows [text] after the given icons (each [hRound] px square), painting the text with [shader]
 * when one is given.
 */
fun TextView.shader(
    text: CharSequence?,
    shader: android.graphics.Shader?,
    vararg icons: Int?,
    hRound: () -> Float = { textSize }
) {
    val size = hRound().toInt()
    val builder = android.text.SpannableStringBuilder()
    // Null ids and ids that resolve to no drawable are skipped.
    icons.filterNotNull().forEach { id ->
        ContextCompat.getDrawable(context, id)?.let { drawable ->
            drawable.setBounds(0, 0, size, size)
            val start = builder.length
            // The ImageSpan draws the icon over a zero-width space, and a plain space then
            // separates each icon from the next one.
            builder.append("\u200B")
            builder.setSpan(
                android.text.style.ImageSpan(drawable, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE),
                start, builder.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(" ")
        }
    }
    builder.append(text ?: "")
    // The shader paints all text in this view, not just this call's text; null clears it.
    paint.shader = shader
    this.text = builder
}
