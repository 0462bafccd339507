/*
 * Handles row taps. Only family key rows react: the tapped key is wrapped in an OpenDoorBleAction
 * and handed to the fragment's actionWithBleChecked as afterAction, and other row types ignore
 * taps.
 */
package com.garneto.main.ui.home.aifrags

import com.drake.brv.BindingAdapter
import com.garneto.main.R
import com.garneto.main.data.ktdomain.FamilyKey

class KeyBagsOnClick(private val fragment: KeyBagsFragment) :
    ((BindingAdapter.BindingViewHolder, Int) -> Unit) {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_family_key -> {
                val model = holder.model as FamilyKey
                fragment.actionWithBleChecked(afterAction = OpenDoorBleAction(fragment, model))
            }
        }
    }

}
