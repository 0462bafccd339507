/*
 * Handles taps on other-picture rows. Tapping the add slot opens the image picker, limited by how
 * many entries remain. Tapping a filled picture asks for confirmation and then removes it, keeping
 * one empty add slot at the end.
 */
package com.garneto.main.ui.mine.guest

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.ui.home.aifrags.ImageData

class GuestFragmentSetupView14Click(private val fragment: GuestFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        if (holder.getModel<ImageData>().url.isEmpty()) {
            // When the list already holds 4 entries, a tip is shown and the picker stays closed.
            if (fragment.otherPics.size >= 4) {
                fragment.tip("上传图片最多三张")
                return
            }
            fragment.uploadType = 3
            // Example: 2 entries (one picture plus the slot) give 4 − 2 = 2 selectable images.
            fragment.imagePicker.maxSelectNums = 4 - fragment.otherPics.size
            fragment.imagePicker.show()
        } else {
            fragment.showConfirmDialog("是否删除此张上传图片") {
                // When no empty upload slot is left, append one after removing the picture
                val addSlot = fragment.otherPics.all { it.url.isNotEmpty() }
                if (addSlot) {
                    fragment.otherPics.removeAt(holder.modelPosition)
                    fragment.otherPics.add(fragment.otherPics.size, ImageData("", false, 0))
                } else {
                    fragment.otherPics.removeAt(holder.modelPosition)
                }
                fragment.binding.listOther.bindingAdapter.notifyItemRemoved(holder.modelPosition)
                if (addSlot) {
                    fragment.binding.listOther.bindingAdapter.notifyItemInserted(fragment.otherPics.size - 1)
                }
            }
        }
    }

};
