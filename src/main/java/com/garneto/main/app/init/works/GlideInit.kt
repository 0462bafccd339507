/*
 * Calling Glide.get at startup builds Glide's singleton now, not at the first image load.
 */
package com.garneto.main.app.init.works

import android.app.Application
import com.bumptech.glide.Glide
import com.garneto.main.app.init.InitWork

object GlideInit : InitWork {
    override fun init(app: Application) {
        Glide.get(app)
    }
}
