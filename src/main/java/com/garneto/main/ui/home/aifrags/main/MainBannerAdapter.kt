/*
 * Binds home banner items, each showing its image and title in the row. A debounced tap on the
 * container is ignored when the login gate fires; otherwise it launches the banner's scheme URI
 * through LauncherUtil. The launch request is also kept in the fragment's startApp, and the
 * fragment is passed in as the launch listener.
 */
package com.garneto.main.ui.home.aifrags.main

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.data.ktdomain.MainBanner
import com.garneto.main.data.ktdomain.PermissionItem
import com.garneto.main.ui.home.HomeBannerAdapter
import com.garneto.main.utils.LauncherUtil

class MainBannerAdapter(private val fragment: MainFragment, list: List<MainBanner>) :
    HomeBannerAdapter<MainBanner>(list) {
    override fun onBindView(
        holder: BaseRecyclerViewHolder?,
        data: MainBanner?,
        position: Int,
        size: Int
    ) {
        // A null holder or item leaves the row's views as they were.
        if (holder == null || data == null) return
        holder.getView<ImageView>(R.id.imageView)?.setImageUrl(
            data.imageUrl,
            R.drawable.img_load_gray,
            R.drawable.ic_banner_place_holder
        )
        holder.getView<TextView>(R.id.textView)?.text = data.title
        holder.getView<ConstraintLayout>(R.id.container)?.setDebounceClickListener {
            if (fragment.needLoginAction()) return@setDebounceClickListener
            val uri = data.schemeUri
            // Kept on the fragment rather than in a local, so the fragment, acting as listener,
            // can read what was launched. The !! below relies on this assignment.
            fragment.startApp = PermissionItem(1, 1, type = 2, link = uri)
            LauncherUtil.launch(
                context = fragment.requireActivity() as BaseActivity,
                params = fragment.startApp!!,
                listener = fragment
            )
        }
    }
}
