/*
 * Plays a frame animation from an array resource inside an ImageView. toArray turns the typed
 * array into a list of drawable ids, and with reverse set it also appends them backwards, skipping
 * the last one. That list and the interval go to the AnimationResource base. sourceToFrame decodes
 * each id to an RGB_565 bitmap, and onFrame shows it. A bitmap passed to onRelease goes into
 * queue, so a later decode can write into its memory instead of allocating a new one.
 */
package com.garneto.main.widget.lockAnim

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.garneto.main.common.utils.TLog
import java.util.ArrayDeque

class ResArrayAnimationResource(
        private val ivHolder: ImageView,
        arrayRes: Int,
        interval: Long,
        reverse:Boolean
) :
        AnimationResource<Int, Bitmap>(toArray(arrayRes, ivHolder.resources,reverse), interval) {

    companion object {
        /**
         * A missing or non-resource entry yields id 0.
         */
        fun toArray(resId: Int, r: Resources, reverse: Boolean): ArrayList<Int> {
            val array = r.obtainTypedArray(resId)
            val imageLen = array.length()
            val resIds = ArrayList<Int>()
            for (i in 0 until imageLen) {
                resIds.add(array.getResourceId(i, 0))
            }
            if (reverse)
            // With ids a,b,c,d this appends c,b,a, giving a,b,c,d,c,b,a, so the turning frame is
            // not shown twice. With 0 or 1 entries the range is empty.
            for (i in  imageLen - 2 downTo  0 )
                resIds.add(array.getResourceId(i, 0))
            array.recycle()
            return resIds
        }
    }

    val queue: ArrayDeque<Bitmap> by lazy { ArrayDeque<Bitmap>() }

    override fun onFrame(frame: Bitmap) {
        ivHolder.setImageBitmap(frame)
    }

    override fun onRelease(frame: Bitmap) {
        TLog.i("zhjh", "onRelease")
        queue.offer(frame)
    }

    private val defaultConfig: Bitmap.Config by lazy { Bitmap.Config.RGB_565 }

    override fun sourceToFrame(source: Int): Bitmap {
        var start = System.currentTimeMillis()
        val options = BitmapFactory.Options()
        // This pass only reads the image size into options and returns no bitmap.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(ivHolder.resources, source, options)
        // Decoding into an inBitmap needs the options to ask for a mutable result.
        options.inMutable = true
        // Reuse a released frame's memory when one is available
        options.inBitmap = queue.poll()
        if (options.inBitmap != null)
            TLog.i("zhjh", "命中bitmap 缓存")

        options.inJustDecodeBounds = false
        // RGB_565 uses 2 bytes per pixel and has no alpha channel.
        options.inPreferredConfig = defaultConfig
        options.inSampleSize = 1
        val bitmap = BitmapFactory.decodeResource(ivHolder.resources, source, options)

        TLog.i("zhjh", "解密耗时：" + (System.currentTimeMillis() - start))
        return bitmap

    }


}
