/*
 * Shows toasts through one shared Toast that later calls reuse by changing its text, so a new
 * message replaces the current one. Each show method runs directly on the main thread, and from
 * any other thread posts the same steps to AppExecutors.mainThreadExecutor. The T, t and getT
 * accessors all return this same object.
 */
package com.garneto.main.common.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.garneto.main.TSLApplication
import com.garneto.main.common.ktx.dp
import com.garneto.main.common.utils.executors.AppExecutors
import java.lang.ref.WeakReference

/**
 * Lets fragments and activities call T.toast(...); the receiver itself is not used.
 */
val Fragment.T: ToastUtil get() = ToastUtil
val Activity.T: ToastUtil get() = ToastUtil

object ToastUtil {
    /**
     * Created by the first show call after start or after clearToast; its duration is fixed at
     * creation, and later calls change only its text and gravity.
     */
    private var toast: Toast? = null
    /**
     * Filled once from TSLApplication.instance and not reset, even by clearToast.
     */
    private var appContextRef: WeakReference<Context>? = null

    /**
     * 短toast,时间2s,居中显示
     */
    fun centerToast(msg: String) {
        // Toasts are created and shown on the main thread, hence this direct path and the posted
        // copy of the same steps below.
        if (AppExecutors.isMainThread()) {
            if (toast == null) {
                if (appContextRef == null) {
                    appContextRef = WeakReference(TSLApplication.instance)
                }
                toast = Toast.makeText(appContextRef?.get(), msg, Toast.LENGTH_SHORT)
            } else {
                toast?.setText(msg)
            }
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        } else {
            // The posted block reads toast when it runs, so it reuses a toast created by calls
            // queued before it.
            AppExecutors.mainThreadExecutor.execute {
                if (toast == null) {
                    if (appContextRef == null) {
                        appContextRef = WeakReference(TSLApplication.instance)
                    }
                    toast = Toast.makeText(appContextRef?.get(), msg, Toast.LENGTH_SHORT)
                } else {
                    toast?.setText(msg)
                }
                toast?.setGravity(Gravity.CENTER, 0, 0)
                toast?.show()
            }
        }
    }

    /**
     * 清空toast
     */
    fun clearToast() {
        // Only drops the reference so the next call builds a new toast; a toast already on screen
        // is not cancelled here.
        toast = null
    }

    /**
     * 长toast,时间3.5s,居中显示
     */
    fun longToast(msg: String) {
        if (AppExecutors.isMainThread()) {
            if (toast == null) {
                if (appContextRef == null) {
                    appContextRef = WeakReference(TSLApplication.instance)
                }
                toast = Toast.makeText(appContextRef?.get(), msg, Toast.LENGTH_LONG)
            } else {
                toast?.setText(msg)
            }
            toast?.setGravity(Gravity.CENTER, 0, 0)
            toast?.show()
        } else {
            AppExecutors.mainThreadExecutor.execute {
                if (toast == null) {
                    if (appContextRef == null) {
                        appContextRef = WeakReference(TSLApplication.instance)
                    }
                    toast = Toast.makeText(appContextRef?.get(), msg, Toast.LENGTH_LONG)
                } else {
                    toast?.setText(msg)
                }
                toast?.setGravity(Gravity.CENTER, 0, 0)
                toast?.show()
            }
        }
    }

    /**
     * Bottom-aligned variant raised 100.dp from the bottom; gravity is set on every call, so this
     * overrides a center setting left on the shared toast.
     */
    fun toast(msg: String) {
        if (AppExecutors.isMainThread()) {
            if (toast == null) {
                if (appContextRef == null) appContextRef = WeakReference(TSLApplication.instance)
                toast = Toast.makeText(appContextRef?.get(), msg, Toast.LENGTH_SHORT)
            } else {
                toast?.setText(msg)
            }
            toast?.setGravity(Gravity.BOTTOM, 0, 100.dp)
            toast?.show()
        } else {
            AppExecutors.mainThreadExecutor.execute {
                if (toast == null) {
                    if (appContextRef == null) appContextRef = WeakReference(TSLApplication.instance)
                    toast = Toast.makeText(appContextRef?.get(), msg, Toast.LENGTH_SHORT)
                } else {
                    toast?.setText(msg)
                }
                toast?.setGravity(Gravity.BOTTOM, 0, 100.dp)
                toast?.show()
            }
        }
    }
}

/** ToastUtil under the short name some screens use. */
val t: ToastUtil
    get() = ToastUtil

@JvmName("toastUtil")
fun getT(): ToastUtil = ToastUtil
