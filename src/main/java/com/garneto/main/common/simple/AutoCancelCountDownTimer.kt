/*
 * Ties a CountDownTimer to a lifecycle owner: the constructor adds an observer whose onDestroy
 * override calls cancel(). Subclasses supply onTick and onFinish, and callers still call start()
 * themselves.
 */
package com.garneto.main.common.simple

import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 *  倒计时器会在生命周期销毁时自动关闭
 * */
abstract class AutoCancelCountDownTimer(
    lifecycleOwner: LifecycleOwner,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    init {
        WeakReference(lifecycleOwner).get()
            ?.lifecycle
            ?.addObserver(object : SimpleLifecycleEventObserver() {
                override fun onDestroy() {
                    super.onDestroy()
                    cancel()
                }
            })
    }
}
