/*
 * Helpers for list rows and backgrounds. The holder setters find a view by id in itemView and set
 * one property on it. shape builds a fresh GradientDrawable from a ShapeBuilder that the caller's
 * block fills in.
 */
package com.garneto.main.common.ktx

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.drake.brv.BindingAdapter

/** Row setters by view id on a list holder; an id missing from the row is skipped. */
fun BindingAdapter.BindingViewHolder.setText(@IdRes id: Int, text: CharSequence?) {
    itemView.findViewById<TextView>(id)?.text = text
}

fun BindingAdapter.BindingViewHolder.setTextColor(@IdRes id: Int, @ColorInt color: Int) {
    itemView.findViewById<TextView>(id)?.setTextColor(color)
}

fun BindingAdapter.BindingViewHolder.setBackgroundColor(@IdRes id: Int, @ColorInt color: Int) {
    itemView.findViewById<View>(id)?.setBackgroundColor(color)
}

fun BindingAdapter.BindingViewHolder.setBackgroundResource(@IdRes id: Int, @DrawableRes resId: Int) {
    itemView.findViewById<View>(id)?.setBackgroundResource(resId)
}

/** A rectangle background: fill colour, optional stroke and per-corner radii in px. */
class ShapeBuilder {
    /**
     * The default of 0 leaves the fill fully transparent.
     */
    @ColorInt
    var solid: Int = 0
    @ColorInt
    var strokeColor: Int = 0
    /**
     * A width of 0 or less draws no stroke.
     */
    var strokeWidth: Int = 0
    var radius: Float = 0f
    var topLeftRadius: Float = 0f
    var topRightRadius: Float = 0f
    var bottomLeftRadius: Float = 0f
    var bottomRightRadius: Float = 0f

    fun build(): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(solid)
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        // A positive radius rounds all corners alike, and the four per-corner fields are then
        // ignored.
        if (radius > 0f) {
            cornerRadius = radius
        } else {
            // cornerRadii takes x and y pairs clockwise from top-left, so bottom-right comes
            // before bottom-left.
            cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
            )
        }
    }
}

/** Gives the view a new shape background built by [block]. */
fun View.shape(block: ShapeBuilder.() -> Unit) {
    // Each call starts from a new builder with default values, so settings from an earlier shape
    // do not carry over.
    background = ShapeBuilder().apply(block).build()
}

fun BindingAdapter.BindingViewHolder.shape(@IdRes id: Int, block: ShapeBuilder.() -> Unit) {
    itemView.findViewById<View>(id)?.shape(block)
}
