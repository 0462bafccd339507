/*
 * Binds one ungrouped key to a row in the vertical list. The row shows an icon cycled by position,
 * for example position 5 with 4 icons using icon 1, along with the key's device name and code. A
 * tap posts the key to the shared view model's target_key. Views absent from the row are skipped.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.garneto.bluetooth.domain.AiKey
import com.garneto.main.R
import com.garneto.main.common.base.BaseRecyclerViewHolder
import com.garneto.main.common.base.ItemHandleCallBack
import com.garneto.main.ui.dataandview.keyIcons
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class NoGroupKeyHandler(private val fragment: KeysFragment) : ItemHandleCallBack<AiKey> {
    override fun handle(holder: BaseRecyclerViewHolder, key: AiKey, position: Int) {
        holder.getView<View>(R.id.icon)?.let { it as ImageView }?.setImageResource(keyIcons[(position % keyIcons.size)])
        holder.getView<View>(R.id.b_name)?.let { it as TextView }
            ?.apply {
                text = key.detail.key.deviceName
            }
        holder.getView<View>(R.id.b_key_des)?.let { it as TextView }
            ?.apply {
                text = "${ key.detail.key.deviceCode}"
            }
        holder.getView<View>(R.id.click_item)?.let {
            it as CardView
            // Throttling to the first tap per second keeps a quick double tap from posting the key
            // twice.
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    fragment.viewModel.target_key.postValue(key)
                }
        }
    }
}
