/*
 * Runs network calls in coroutines and tracks them so a caller can cancel them. doRequest builds a
 * CallBackManager, runs preAction, and then runs mainFun on the IO dispatcher. Back on Main it
 * routes a BaseResponse through RequestConfig.errorHandler before the success or fail callback.
 * Each job is stored in requestMap under a weak reference to the caller, keyed by the manager's
 * tag. finalAction is extended to drop that entry.
 */
package com.garneto.main.data.net.core

import android.util.ArrayMap
import android.util.SparseArray
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garneto.main.common.utils.TLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * 使用ktx 进行网络请求的封装
 */

val requestMap: ArrayMap<WeakReference<Any>, SparseArray<Job>> by lazy { ArrayMap() }

/**
 * The caller's existing tag map is reused, otherwise a new one is made. A second request with the
 * same tag replaces the earlier job in that map.
 */
fun cacheRequest(retriever: Any, mgr: CallBackManager<*>, job: Job) {
    val real = requestMap.getReal(retriever)
    if (real != null) {
        real.put(mgr.tag, job)
        real
    } else {
        SparseArray<Job>().also {
            it.put(mgr.tag, job)
            requestMap[WeakReference(retriever)] = it
        }
    }.apply {
        // 加上移除的任务
        mgr.finalAction = mgr.finalAction.plus {
            remove(mgr.tag)
        }
    }
}

/** 对某个类的所有的请求进行取消 */
fun Any.cancelAllRequests() {
    requestMap.getReal(this)?.apply {
        repeat(size()) {
            keyAt(it)
            valueAt(it).cancel()
        }
    }
}

/** 对某个类的某个进行取消 */
fun Any.cancelRequest(tag: Int) {
    requestMap.getReal(this)?.get(tag)?.cancel()
}

inline fun <reified A> Any.doRequest(builderInit: CallBackManager.Builder<A>.() -> Unit) {
    val builder: CallBackManager.Builder<A> = CallBackManager.Builder()
    builderInit.invoke(builder)
    val manager = builder.build()
    // Lifecycle and ViewModel scopes cancel the job when their owner ends; any other caller falls
    // back to GlobalScope.
    val scope: CoroutineScope = when (this) {
        is LifecycleOwner -> this.lifecycleScope
        is ViewModel -> this.viewModelScope
        else -> GlobalScope
    }
    // 先执行preAction
    manager.preAction.invoke()
    val context = NetErrorHandler(cbMgr = manager)
        .plus(Dispatchers.Main)
    val job = scope.launch(context) {
        // 通过数据的传递进行返回
        val result = try {
            withContext(Dispatchers.IO) {
                TLog.i("doRequest", "当前线程：${Thread.currentThread().name}")
                manager.mainFun(this)
            }
        } catch (e: CancellationException) {
            manager.finalAction()
            throw e
        }
        var responseData: Any? = null
        var hasBizError = false
        // If handleError returns true, hasBizError is set, oriProcess runs and failAction gets the
        // message. Otherwise the data is unwrapped, and a null data or the string "null" counts as
        // no data.
        if (result is BaseResponse<*>) {
            // 进行错误的统一处理
            if (RequestConfig.errorHandler.handleError(result)) {
                // 处理完了 到这儿结束
                hasBizError = true
                run {
                    val oriProcess = manager.oriProcess(result as BaseResponse<A>)
                    // 失败回调
                    manager.failAction(RuntimeException(result.message ?: ""))
                }

            } else {
                val response = manager.oriProcess(result as BaseResponse<A>) as BaseResponse<*>
                val data = if (response.data != null && response.data != "null") response.data as A else null
                responseData = data?.let { manager.dataProcess(it) }
            }
        } else {
            // 如果返回的信息不是 BaseResponse，则不做处理，直接返回结果
            responseData = result as A
        }
        // The final action runs after either callback, so the cache entry is removed whenever the
        // request finishes.
        if (!hasBizError) {
            (manager.successAction as (A?, Boolean) -> Unit)(responseData as A?, false)
        }
        manager.finalAction()

    }
    // 利用map进行缓存
    cacheRequest(this, manager, job)

}

/**
 * This is a linear scan that compares each referent with ==. Keys whose referent has been cleared
 * never match and stay in the map.
 */
fun ArrayMap<WeakReference<Any>, SparseArray<Job>>.getReal(key: Any): SparseArray<Job>? {
    for (lifecycleOwnerWeakReference in keys) {
        if (lifecycleOwnerWeakReference.get() == key) return get(lifecycleOwnerWeakReference)
    }
    return null
}


/**
 * Chains two callbacks so the left one runs first; cacheRequest uses it to append tag removal
 * after any existing finalAction.
 */
operator fun (() -> Unit).plus(other: () -> Unit): () -> Unit {
    return {
        invoke()
        other.invoke()
    }
}
