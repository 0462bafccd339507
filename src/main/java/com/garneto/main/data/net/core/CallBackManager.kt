/*
 * Holds the hooks for one coroutine-based network call: a suspend main function, start, success,
 * failure, no-network and final callbacks, plus two transform steps, one for the whole
 * BaseResponse and one for its data. Builder collects these through setters, most of them
 * chainable, and build copies every hook and the tag into a fresh CallBackManager, so later
 * builder changes do not reach a manager already built. The hooks default to no-ops or identity,
 * except failure, which prints the stack trace and toasts the message, and no-network, which
 * toasts a fixed message. NetErrorHandler invokes noNet, failAction and finalAction from this
 * manager.
 */
package com.garneto.main.data.net.core

import com.garneto.main.common.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

class CallBackManager<A> {
    /**
     * Must be assigned before it is read; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainFun: suspend CoroutineScope.() -> Any?
    var preAction: () -> Unit = {}
    var failAction: (Throwable) -> Unit = {
        it.printStackTrace()
        val message = it.message
        if (message != null) {
            ToastUtil.toast(message)
            it.printStackTrace()
        }
    }
    var successAction: (A,Boolean) -> Unit = { _,_ -> }
    /**
     * Identity by default; works on the whole response, while dataProcess works on the data value
     * alone.
     */
    var oriProcess: (BaseResponse<A>) -> BaseResponse<A> = { it }
    var dataProcess: (A) -> A = { it }
    var finalAction: () -> Unit = {}
    var noNet:() -> Unit ={ ToastUtil.toast("当前网络异常，请检查网络后重试") }
    /**
     * Random per instance, but build overwrites it with the builder's own random tag.
     */
    var tag = Random.nextInt()

    class Builder<A> {
        lateinit var mainFun: suspend CoroutineScope.() -> Any?
        private var preAction: () -> Unit = {}
        private var failAction: (Throwable) -> Unit = {
            it.printStackTrace()
            val message = it.message
            if (message != null) {
                ToastUtil.toast(message)
            }
        }
        private var successAction: (A,Boolean) -> Unit = { _,_ -> }
        private var oriProcess: (BaseResponse<A>) -> BaseResponse<A> = { it }
        private var dataProcess: (A) -> A = { it }
        private var finalAction: () -> Unit = {}
        private var noNet:() -> Unit ={ ToastUtil.toast("当前网络异常，请检查网络后重试") }

        var tag = Random.nextInt()

        fun onStart(before: () -> Unit) {
            preAction = before
        }

        fun onCall(mainFun: suspend CoroutineScope.() -> Any?): Builder<A> {
            this.mainFun = mainFun
            return this
        }

        fun onFinal(finalAction: () -> Unit): Builder<A> {
            this.finalAction = finalAction
            return this
        }

        fun onFail(fail: (Throwable) -> Unit): Builder<A> {
            this.failAction = fail
            return this
        }

        fun onSuccess(success: (A,Boolean) -> Unit): Builder<A> {
            this.successAction = success
            return this
        }

        fun onNoNet(noNet: () -> Unit): Builder<A> {
            this.noNet = noNet
            return this
        }

        fun onProceedOriginData(ori: (BaseResponse<A>) -> BaseResponse<A>): Builder<A> {
            this.oriProcess = ori
            return this
        }

        fun onProceedRealData(realProcess: (A) -> A): Builder<A> {
            dataProcess = realProcess
            return this
        }

        fun build(): CallBackManager<A> {
            val cbMgr = CallBackManager<A>()
            cbMgr.preAction = this.preAction
            cbMgr.failAction = this.failAction
            cbMgr.successAction = this.successAction
            cbMgr.oriProcess = this.oriProcess
            cbMgr.dataProcess = this.dataProcess
            cbMgr.finalAction = this.finalAction
            // Throws UninitializedPropertyAccessException here if onCall was never called on this
            // builder.
            cbMgr.mainFun = this.mainFun
            cbMgr.tag = this.tag
            cbMgr.noNet = this.noNet
            return cbMgr
        }
    }
}
