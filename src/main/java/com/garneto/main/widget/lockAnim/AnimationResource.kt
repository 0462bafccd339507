/*
 * Plays a list of source items as timed frames on the main thread. The subclass turns each item
 * into a FRAME with sourceToFrame and shows it in onFrame. Frames are kept as soft references in
 * an LRU cache. start posts a FrameWork runnable to a main-looper handler and decodes all sources
 * in the background. FrameWork shows a frame, then reposts itself every interval until next()
 * returns null, which leads to stop. stop cancels pending posts, clears the cache so each evicted
 * frame is passed to onRelease, then runs the end action.
 */
package com.garneto.main.widget.lockAnim

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.util.LruCache
import com.garneto.main.common.utils.TLog
import com.garneto.main.common.utils.executors.AppExecutors
import java.lang.ref.ReferenceQueue
import java.lang.ref.SoftReference

abstract class AnimationResource<SOURCE : Any, FRAME>(
    private val source: List<SOURCE>,
    val interval:Long
) {

    /**
     * The capacity equals the source count, and Glide's LruCache counts each entry as size 1 by
     * default, so every frame fits. Any eviction, including the ones caused by clearMemory,
     * releases the frame.
     */
    private val cache: LruCache<SOURCE, SoftResource<FRAME>> by lazy {
        object : LruCache<SOURCE, SoftResource<FRAME>>(source.size.toLong()) {
            override fun onItemEvicted(key: SOURCE, item: SoftResource<FRAME>?) {
                super.onItemEvicted(key, item)
                item?.release()
            }
        }
    }

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var isLoop: Boolean = false

    /**
     * FrameWork checks this before advancing, so after stop no further frame is scheduled.
     */
    private var running: Boolean = false


    /**
     * Neither start nor stop resets this, so a later start carries on from the last index shown.
     */
    var currentIndex: Int = 0
        private set

    private var onEndAction: (() -> Unit)? = null


    /**
     * 抽象方法,原始数据变成FRAME
     */
    abstract fun sourceToFrame(source: SOURCE): FRAME

    /**
     * 抽象方法,显示当前FRAME
     */
    abstract fun onFrame(frame: FRAME)

    /**
     * 抽象方法,FRAME被释放
     */
    abstract fun onRelease(frame: FRAME)


   /**
    * Each source gets its own IO task, and a task skips a source that is already cached when it
    * runs.
    */
   fun preDecode(){
       source.forEach {
           AppExecutors.getIOThreadExecutor().execute {
               if (cache.contains(it))return@execute
               val toFrame = sourceToFrame(it)
               cache.put(it,SoftResource(toFrame, ReferenceQueue()) {
                   onRelease(it) })
           }
       }
   }

    fun start(loop: Boolean, endAct: () -> Unit = {}) {
        isLoop = loop
        running = true
        handler.post(FrameWork())
        preDecode()
        onEndAction = endAct
    }

    fun stop() {
        running = false
        handler.removeCallbacksAndMessages(null)
        cache.clearMemory()
        onStop()
    }

    /**
     * 这个方法是循环状态变为停止状态
     */
    fun stopThen(endAct: () -> Unit) {
        isLoop = false
        onEndAction = endAct
    }

    /**
     * 停止回调
     */
    private fun onStop() {
        onEndAction?.invoke()
    }

    /**
     * 下一帧的索引
     */
    fun next(): Int? {
        return if (currentIndex == source.size - 1) {
            if (isLoop) 0 else null
        } else {
            currentIndex + 1
        }
    }


    fun toEnd(endAct: () -> Unit) {
        onEndAction = endAct
    }


    inner class FrameWork : Runnable {

        override fun run() {
            val softReference = cache[source[currentIndex]]
            var frame = softReference?.get()
            // On a cache miss, or when the soft reference was cleared, the frame is decoded here
            // on the main thread and cached.
            if (frame == null) {
                frame = sourceToFrame(source[currentIndex])
                cache.put(source[currentIndex], SoftResource(frame, ReferenceQueue()) { onRelease(it) })
            }
            onFrame(frame!!)

            val next = next()
            if (next == null) {
                stop()
            }
            if (next != null) {
                if (!running)return
                currentIndex = next
                handler.postDelayed(this, interval)
            }
        }
    }

    /**
     * release() runs releaseAction on an IO thread with the referent, if it has not yet been
     * cleared by the GC.
     */
    class SoftResource<T>(ref: T, private val queue: ReferenceQueue<T>, private val releaseAction: (T) -> Unit) :
        SoftReference<T>(ref, queue),
        Runnable {
        fun release() {
            AppExecutors.getIOThreadExecutor().execute(this)
        }

        override fun run() {
            TLog.i("lockanim", "尝试release")
            val t = get()
            if (t != null) {
                releaseAction.invoke(t)
            }
        }

    }


}
