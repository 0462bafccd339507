/*
 * A full-screen transparent dialog that plays a frame animation and shows status text while a lock
 * is being opened, driven through the ILockAnimationView callbacks. Only the Activity constructor
 * keeps the activity and starts a loader that captures the activity's content view, blurs it in
 * the background and stores the result as a drawable when loading finishes. onCreate builds the
 * layout and creates the animation handle. The state methods then switch its animation and
 * register a stop listener, and every outcome's listener dismisses the dialog. opening() shows the
 * dialog first, so the views exist before its text is set.
 */
package com.garneto.main.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.util.concurrent.FutureTask

import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.AsyncTaskLoader
import androidx.loader.content.Loader

import com.garneto.main.R
import com.garneto.main.common.utils.StatusBarUtils
import com.garneto.main.common.utils.TLog
import com.garneto.main.widget.lockAnim.ILockAnimationView

import jp.wasabeef.blurry.Blurry

/**
 * 加载动画Dialog带有背景虚化
 */
class FrameImageDialog : Dialog, ILockAnimationView, LoaderManager.LoaderCallbacks<Bitmap> {

    private var activity: Activity? = null
    /**
     * Created in onCreate; null until then, which is why the state methods check it before use.
     */
    private var insideAnimation: TSLFrameAnimation.InsideAnimationUtils? = null
    private var blurDrawable: Drawable? = null
    private var tvState: TextView? = null
    var blurBitmapLoader: AsyncTaskLoader<Bitmap>? = null

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context, cancelable, cancelListener
    )

    /**
     * Starts the blur before the dialog is shown, so the capture reflects the activity as it
     * looked when the dialog was built.
     */
    constructor(context: Activity) : super(context, R.style.dialogTransparent) {
        activity = context
        setOwnerActivity(context)
        blur()
    }

    private fun blur() {
        // The cast requires an AppCompatActivity. forceLoad is needed because an AsyncTaskLoader
        // does not call loadInBackground on its own after initLoader.
        LoaderManager.getInstance(activity as AppCompatActivity).initLoader(1009, null, this).forceLoad()
    }

    private fun initImage(imageView: ImageView) {
        insideAnimation = TSLFrameAnimation.getInstance(R.array.loading_common, 40).showAnimInImageView(imageView)
    }

    /**
     * Expects onCreate to have run, because the animation handle is dereferenced without a check
     * after the window is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        insideAnimation!!.stop()
    }

    override fun noLock() {
        if (null != insideAnimation) {
            insideAnimation!!.setWithoutKey()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reminder)
        // Full width and height with a 0.8 dim, and no decor padding, so the layout covers the
        // whole screen.
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 0.8f
        window.attributes = layoutParams
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.CENTER)
        val blurImageView = findViewById<ImageView>(R.id.frameImageView)
        tvState = findViewById<TextView>(R.id.tvState)
        initImage(blurImageView)
        // Starts in the success animation with dismiss on stop; later state calls register their
        // own listener.
        insideAnimation!!.setOpenSuccess()
        insideAnimation!!.setOnAnimStopListener { this@FrameImageDialog.dismiss() }
        // Makes the status bar translucent and transparent so the dialog also draws behind it.
        StatusBarUtils.addTranslucentFlag(activity!!)
        window.statusBarColor = activity!!.resources.getColor(R.color.transparent)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Bitmap> {
        blurBitmapLoader = object : AsyncTaskLoader<Bitmap>(getContext()) {
            override fun loadInBackground(): Bitmap {
                // Captures the activity's content view on the UI thread, waiting for it from the
                // loader's background thread, and blurs it with a radius of 30.
                TLog.i("blurBitmapLoader", "解析汇总:")
                val task = FutureTask<Bitmap> {
                    val content = activity!!.findViewById<View>(android.R.id.content)
                    Blurry.with(activity).radius(30).capture(content).get()
                }
                activity!!.runOnUiThread(task)
                // Blocks the loader thread until the UI thread has run the capture; a failure in
                // the capture surfaces here as an ExecutionException.
                val bitmap: Bitmap = task.get()
                return bitmap
            }
        }
        return blurBitmapLoader!!
    }

    override fun oneLock() {
        if (null != insideAnimation) {
            insideAnimation!!.setKey()
        }
    }

    override fun openFail(message: String?) {
        // A null message falls back to the default failure text.
        tvState!!.text = message ?: "开锁失败"
        if (null != insideAnimation) {
            insideAnimation!!.setOpenFail()
            insideAnimation!!.setOnAnimStopListener {
                TLog.i("FrameImageDialog", "onAnimStopp")
                dismiss()
            }
        }
    }

    override fun openSuccess() {
        tvState!!.text = "开锁成功"
        if (null != insideAnimation) {
            insideAnimation!!.setOpenSuccess()
            insideAnimation!!.setOnAnimStopListener { dismiss() }
        }
    }

    override fun openSuccessThenClose() {
        tvState!!.text = "开锁成功"
        if (null != insideAnimation) {
            // Uses the open-then-close animation instead of the plain success one.
            insideAnimation!!.setOpen2Close()
            insideAnimation!!.setOnAnimStopListener { dismiss() }
        }
    }

    override fun opening() {
        // Showing the dialog the first time runs onCreate, so tvState and insideAnimation are set
        // before they are used below.
        if (!isShowing) {
            show()
        }
        tvState!!.text = "开锁中"
        if (null != insideAnimation) {
            insideAnimation!!.setKey()
        }
    }

    override fun onLoadFinished(loader: Loader<Bitmap>, data: Bitmap?) {
        TLog.i("blurBitmapLoader", "解析完成")
        // data may be null; the drawable wraps whatever the loader delivered, using the activity's
        // resources.
        blurDrawable = BitmapDrawable(activity!!.resources, data)
    }

    /**
     * Nothing is released on reset; blurDrawable keeps the last bitmap.
     */
    override fun onLoaderReset(loader: Loader<Bitmap>) {

    }
}
