/*
 * Handles taps in the extra-pictures list. Only the empty add slot reacts, and it opens the image
 * picker limited to the room left.
 */
package com.garneto.main.ui.home.aifrags

import com.drake.brv.BindingAdapter

internal class PicItemClickListener(private val fragment: KeyBindFormFragment) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val model = holder.getModel<ImageData>()
        if (model.url.isEmpty()){
            if (fragment.otherPics.size >= 4) {
                fragment.tip("上传图片最多三张")
                return
            }
            // With two entries held, the picker allows 4 - 2 = 2 more selections.
            fragment.uploadType = 3
            fragment.imagePicker.maxSelectNums = 4 - fragment.otherPics.size
            fragment.imagePicker.show()
        }
    }
}
