/*
 * Binds each key-bag row by its view type, which is the layout resource id chosen by the layout
 * selectors. Family key rows get a battery icon and a more-action button, and group rows hand
 * their key list to a nested RecyclerView. The empty row wires a bind button and sets fixed texts.
 * Clicks call back into the owning KeyBagsFragment, and rows of any other type are left untouched.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.data.ktdomain.FamilyKey
import com.garneto.main.data.ktdomain.LockKeyGroupVo

class KeyBagsOnBind(private val fragment: KeyBagsFragment) :
    ((BindingAdapter.BindingViewHolder) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (holder.itemViewType) {
            R.layout.item_family_key -> {
                val model = holder.model as FamilyKey
                val powerLevelView = holder.findView<ImageView>(R.id.battery_level)
                // Only the values 5, 3 and 1 get their own icon; any other powerLevel, such as 0
                // or 2, falls to the level4 icon.
                when (model.powerLevel) {
                    5 -> powerLevelView.setImageResource(R.drawable.ic_battery_level1)
                    3 -> powerLevelView.setImageResource(R.drawable.ic_battery_level2)
                    1 -> powerLevelView.setImageResource(R.drawable.ic_battery_level3)
                    else -> powerLevelView.setImageResource(R.drawable.ic_battery_level4)
                }
                // The lambda reads holder.modelPosition when the click happens, so the position it
                // passes is the row's place at click time, not at bind time.
                holder.findView<View>(R.id.more_action).setDebounceClickListener {
                    fragment.showMoreAction(model.toBleParams(), holder.modelPosition)
                }
            }
            R.layout.item_guard_group -> {
                val model = holder.model as LockKeyGroupVo
                val keysView = holder.findView<RecyclerView>(R.id.list_guard_keys)
                keysView.setModels(model.lockKeys)
            }
            R.layout.item_one_key_group -> {
                val model = holder.model as LockKeyGroupVo
                val keysView = holder.findView<RecyclerView>(R.id.list_family_keys)
                keysView.setModels(model.lockKeys)
            }
            R.layout.empty_view_bind -> {
                holder.findView<View>(R.id.toBind).setDebounceClickListener {
                    fragment.toBind()
                }
                holder.findView<ImageView>(R.id.empty_logo).setImageResource(R.drawable.icon_empty_key)
                holder.findView<TextView>(R.id.empty_title).text = "未获取到钥匙"
                holder.findView<TextView>(R.id.empty_des).text = "绑定房屋即可获取钥匙"
            }
        }
    }
}
