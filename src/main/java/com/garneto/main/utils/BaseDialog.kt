/*
 * DialogFragment set up through fluent setters before it is shown: onCreateView inflates
 * resourceLayoutId and passes the view to handleView, and onStart then makes the window background
 * transparent and applies the gravity argument. updateView runs the current handleView again on
 * the live view, so its content can be changed while the dialog is still showing. resourceLayoutId
 * must be set before the view is created.
 */
package com.garneto.main.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * A dialog that shows the layout resourceLayoutId and hands the inflated view to handleView.
 * The "gravity" argument places the window; it is centred by default.
 */
class BaseDialog : DialogFragment() {

    fun interface HandleView {
        fun handle(view: View)
    }

    /**
     * The setter gets a different JVM name because setResourceLayoutId(Int) already exists as the
     * fluent method, and the two would otherwise clash.
     */
    @set:JvmName("assignResourceLayoutId")
    var resourceLayoutId: Int = 0

    @set:JvmName("assignHandleView")
    var handleView: HandleView? = null

    fun setResourceLayoutId(layoutId: Int): BaseDialog {
        resourceLayoutId = layoutId
        return this
    }

    fun setHandleView(handleView: HandleView): BaseDialog {
        this.handleView = handleView
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The no-title feature has to be requested before any content is set, which is why it
        // comes first in onCreateView.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(resourceLayoutId, container, false).also { handleView?.handle(it) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(arguments?.getInt("gravity", Gravity.CENTER) ?: Gravity.CENTER)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): BaseDialog = BaseDialog()

        /**
         * The getter is renamed to newInstance to avoid clashing with getInstance(); both create a
         * new dialog on every call.
         */
        @get:JvmName("newInstance")
        val instance: BaseDialog
            get() = BaseDialog()
    }

    /** Runs the handle view again on the shown dialog's view, after setHandleView swapped it. */
    fun updateView() {
        // This does nothing before onCreateView or after the view is destroyed, because view is
        // null at those times.
        view?.let { handleView?.handle(it) }
    }
}
