/*
 * Binds one key to a row in a group's horizontal list. The row shows a cycling gate icon and the
 * device name and code, and a tap hands the key to the shared view model. Views missing from the
 * row are skipped.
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
import com.garneto.main.ui.dataandview.gateIcons
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

class GroupKeyHandler(private val fragment: KeysFragment) : ItemHandleCallBack<AiKey> {
    override fun handle(holder: BaseRecyclerViewHolder, key: AiKey, position: Int) {

        // The modulo keeps the index in range: with 3 icons, positions 0 to 5 use icons
        // 0,1,2,0,1,2.
        holder.getView<View>(R.id.switch_icon)?.let { it as ImageView }
            ?.setImageResource(gateIcons[(position % gateIcons.size)])
        holder.getView<View>(R.id.gate_name)?.let { it as TextView }
            ?.apply {
                text = key.detail.key.deviceName
            }
        holder.getView<View>(R.id.gete_key_des)?.let { it as TextView }
            ?.apply {
                text = key.detail.key.deviceCode
            }
        holder.getView<View>(R.id.click_item)?.let {
            it as CardView
            // throttleFirst passes only the first tap in each one-second window, so a double tap
            // posts once.
            RxView.clicks(it).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    fragment.viewModel.target_key.postValue(key)
                }
        }
    }
}
