/*
 * Keeps the first inflated view in cachedView and returns it from every later onCreateView, using
 * viewIsNew to tell onViewCreated whether the view is fresh. parseArguments and init run only for
 * a fresh view. onOnce sits behind a lazy value that is touched on every onViewCreated, so it runs
 * once per fragment instance.
 */
package com.garneto.main.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garneto.main.common.autosize.AutoSizeConfig

/**
 * Fragment that inflates its layout once and hands the same view back each time its view is
 * recreated (returning to it on a navigation back stack), so what was typed stays. init runs when
 * the view is new, onOnce once per instance.
 */
abstract class CacheViewFragment : Fragment(), SuperBase {

    abstract val layoutResID: Int

    private var cachedView: View? = null
    private var viewIsNew = false

    private val lazyHolder by lazy { onOnce() }

    override fun getAutoSizeConfig(): AutoSizeConfig? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        cachedView?.let {
            // The old container still holds the view until it is detached from it.
            (it.parent as? ViewGroup)?.removeView(it)
            return it
        }
        // Only a fresh inflation sets this flag, and onViewCreated clears it.
        viewIsNew = true
        return inflater.inflate(layoutResID, container, false).also { cachedView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (viewIsNew) {
            viewIsNew = false
            parseArguments()
            init()
        }
        // The first access runs onOnce, after init; later accesses do nothing.
        lazyHolder
    }

    open fun init() {
    }

    open fun onOnce() {
    }
}
