/*
 * Extends MutableLiveData so that background posts are queued and then replayed one by one on the
 * main thread.
 */
package com.garneto.main.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garneto.main.common.utils.executors.AppExecutors
import java.util.concurrent.ConcurrentLinkedQueue

class ResponsibleLiveData<T> : MutableLiveData<T>() {

    private val mDataLock = Any()

    private val cacheQueue by lazy { ConcurrentLinkedQueue<T>() }

    // Delivers every queued value in order instead of only the latest one.
    private val mPostValueRunnable = Runnable {
        synchronized(mDataLock) {
            var newValue: T?
            do {
                newValue = cacheQueue.poll()
                if (newValue != null) {
                    setValue(newValue)
                }
            } while ((newValue != null))
        }
    }

    /**
     * Values still queued when no observer is active are discarded.
     */
    override fun onInactive() {
        super.onInactive()
        cacheQueue.clear()
    }

    /**
     * Example: posts A, B and C arrive from a worker before the main thread runs. The first drain
     * delivers A, B and C in order, and the later scheduled drains find the queue empty.
     */
    override fun postValue(value: T) {
        cacheQueue.offer(value)
        AppExecutors.executeOnMainThread(mPostValueRunnable)
    }

    override fun setValue(value: T) {
        super.setValue(value)
    }
}
