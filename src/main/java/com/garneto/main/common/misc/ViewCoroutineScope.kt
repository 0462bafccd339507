/*
 * Gives a View a coroutine scope on the main dispatcher, cached in a view tag and reused while it
 * is active.
 */
package com.garneto.main.common.misc

import android.annotation.SuppressLint
import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive

@SuppressLint("WrongConstant")
fun View.getCoroutineScope(): ViewLifecycleScope {
    (getTag(0b1111110001) as? ViewLifecycleScope)?.takeIf { it.isActive }?.let {
        it.register()
        return it
    }
    return ViewLifecycleScope(
            this,
            SupervisorJob() + Dispatchers.Main.immediate
    ).also {
        it.register()
        setTag(0b1111110001, it)
    }
}
