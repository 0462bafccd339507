/*
 * Decodes drawable resources into RGB_565 bitmaps downsampled toward a target width. The bitmaps
 * are held as soft references in an Android LruCache keyed by resource id. getBitmap serves a
 * cached bitmap or decodes and stores a new one. resetCache sizes the cache to the resource list
 * and preloads it on the IO executor.
 */
package com.garneto.main.widget.lockAnim

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.widget.ImageView
import com.garneto.main.common.utils.executors.AppExecutors
import java.lang.ref.SoftReference

open class FuckingAnimationCacheBase   {


    var fuckingCache: LruCache<Int, SoftReference<Bitmap>> = LruCache(20)

    fun getBitmap(resource: Resources,targetWidth:Int, imageRes: Int): Bitmap? {
        val softReference = fuckingCache[imageRes]
        var bitmap: Bitmap? = softReference?.get()

        if (bitmap == null) {
            val options = BitmapFactory.Options();
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(resource, imageRes, options)

            val outWidth = options.outWidth
            // Example: a 1080-wide image with a target of 360 gives 3, and BitmapFactory may round
            // that down to a power of two. A target of 0 decodes at full size.
            options.inSampleSize = if (targetWidth > 0) outWidth / targetWidth else 1
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inJustDecodeBounds = false

            bitmap = BitmapFactory.decodeResource(resource, imageRes,options)

            fuckingCache.put(imageRes, SoftReference(bitmap))
        }
        return bitmap
    }

    fun resetCache(holder:ImageView, sources: ArrayList<Int>){
        fuckingCache.resize(sources.size)
        sources.forEach {
            // A cached entry whose bitmap has been reclaimed still counts as present, so it is
            // skipped.
            if (fuckingCache[it] != null)return@forEach
            AppExecutors.getIOThreadExecutor().execute {
                fuckingCache.put(it, SoftReference<Bitmap>(getBitmap(holder.resources,holder.width,it)))
            }
        }
    }

}
