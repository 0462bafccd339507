/*
 * Gives view models one event stream: postEvent pushes any object into a ResponsibleLiveData.
 * Observers receive each event either through a supplied Observer or through AnnotationObserver,
 * which calls the owner's @TEvent method for the event's class.
 */
package com.garneto.main.common.base.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garneto.main.common.simple.SimpleLifecycleEventObserver
import com.garneto.main.common.utils.executors.AppExecutors
import java.lang.reflect.Method
import kotlin.reflect.KClass

open class BaseEventViewModel : ViewModel() {

    private val eventLiveData = ResponsibleLiveData<Any>()

    fun observeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<Any>? = null) {
        if (observer == null) {
            eventLiveData.observe(lifecycleOwner, AnnotationObserver(lifecycleOwner))
        } else {
            eventLiveData.observe(lifecycleOwner, observer)
        }
    }

    /**
     * Subscribes with observeForever from the onStart hook and unsubscribes in onDestroy, so the
     * observer stays attached through stopped states until destruction.
     */
    fun observeEventForever(lifecycleOwner: LifecycleOwner, observer: Observer<Any>) {
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleEventObserver() {

            override fun onDestroy() {
                super.onDestroy()
                eventLiveData.removeObserver(observer)
            }

            override fun onStart() {
                super.onStart()
                eventLiveData.observeForever(observer)
            }
        })
    }

    /**
     * On the main thread the event is delivered synchronously; elsewhere it is queued, so several
     * posts made before the main thread runs are all delivered rather than merged.
     */
    fun postEvent(any: Any) {
        if (AppExecutors.isMainThread()) {
            eventLiveData.setValue(any)
        } else {
            eventLiveData.postValue(any)
        }
    }

    fun observeEvent(eventOwner: Any, lifecycleOwner: LifecycleOwner, observer: Observer<Any>? = null) {
        if (observer == null) {
            observeEventForever(lifecycleOwner, AnnotationObserver(eventOwner))
        } else {
            observeEventForever(lifecycleOwner, observer)
        }
    }

    // Dispatches each event to the @TEvent method of eventOwner whose single parameter matches the event's class.
    class AnnotationObserver(private val eventOwner: Any) : Observer<Any> {

        private val arrayMap: ArrayMap<KClass<*>, Method> by lazy { ArrayMap<KClass<*>, Method>() }

        /**
         * Only methods declared directly on eventOwner's class are scanned, and two handlers with
         * the same parameter type leave just one in the map.
         */
        init {
            eventOwner.javaClass.declaredMethods.forEach { method ->
                if (null != method.getAnnotation(TEvent::class.java)) {
                    if (method.parameterTypes.size == 1) {
                        arrayMap[method.parameterTypes[0].kotlin] = method
                    } else {
                        throw IllegalStateException("${TEvent::class.java.name}修饰的方法有且只能有一个参数")
                    }
                }
            }
        }

        override fun onChanged(t: Any) {
            if (t != null) {
                // Lookup uses the event's exact runtime class, so an event that is a subclass of a
                // handler's parameter type finds no handler and throws.
                val method = arrayMap[t.javaClass.kotlin]
                if (method == null) {
                    throw IllegalStateException("${eventOwner.javaClass.name}中没有定义 处理事件${t.javaClass.name}的方法")
                } else {
                    method.isAccessible = true
                    method.invoke(eventOwner, t)
                }
            }
        }
    }
}
