/*
 * Applies bundled font resources to a TextView, resolving each with ResourcesCompat.getFont from
 * the view's own context; a null view is skipped. The Din variants load the same resources as
 * their counterparts without Din.
 */
package com.garneto.main.common.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garneto.main.R

/**
 * 字体管理类
 */
object TypeFaceUtil {

    /**
     * A NotFoundException falls back to Typeface.DEFAULT, so a missing font leaves the text in the
     * default face instead of throwing.
     */
    private fun getTypefaceById(context: Context, id: Int): Typeface? {
        try {
            return ResourcesCompat.getFont(context, id)
        } catch (e: Resources.NotFoundException) {
            return Typeface.DEFAULT
        }
    }

    fun bold(textView: TextView?) {
        textView?.let {
            val context = it.context
            it.typeface = getTypefaceById(context, R.font.alibaba_puhuiti_bold)
        }
    }

    fun boldDin(textView: TextView?) {
        textView?.let {
            val context = it.context
            it.typeface = getTypefaceById(context, R.font.alibaba_puhuiti_bold)
        }
    }

    fun normal(textView: TextView?) {
    }

    fun light(textView: TextView?) {
        textView?.let {
            val context = it.context
            it.typeface = getTypefaceById(context, R.font.alibaba_puhuiti_light)
        }
    }

    fun lightDin(textView: TextView?) {
        textView?.let {
            val context = it.context
            it.typeface = getTypefaceById(context, R.font.alibaba_puhuiti_light)
        }
    }

    /**
     * The only method that loads the medium weight.
     */
    fun mediumDin(textView: TextView?) {
        textView?.let {
            val context = it.context
            it.typeface = getTypefaceById(context, R.font.alibaba_puhuiti_medium)
        }
    }
}
