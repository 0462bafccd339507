/*
 * Binds the rows of the other-pictures list. The list is the fragment's otherPics, where an entry
 * with an empty url is the add slot. Filled rows get a delete icon and their loaded image, and the
 * empty slot shows the upload icon. Deleting runs through a confirmation dialog, edits otherPics,
 * and then tells the adapter what changed.
 */
package com.garneto.main.ui.mine.guest

import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.imageloader.setImageUrl
import com.garneto.main.ui.home.aifrags.ImageData

class GuestFragmentSetupView14Bind(private val fragment: GuestFragment) :
    (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Only rows of the item_pic_upload type are bound here. Other view types are left
        // untouched.
        if (holder.itemViewType == R.layout.item_pic_upload) {
            val model = holder.getModel<ImageData>()
            val deleteView = holder.findView<ImageView>(R.id.delete)
            // The add slot has an empty url, so it never shows a delete icon.
            deleteView.visibility = if (model.url.isNotEmpty()) View.VISIBLE else View.GONE
            deleteView.setDebounceClickListener {
                fragment.showConfirmDialog("是否删除此张上传图片") {
                    // When no empty upload slot is left, append one after removing the picture
                    val slotAppended = fragment.otherPics.all { it.url.isNotEmpty() }
                    // Example: with [a, b, c] all filled, removing b gives [a, c, ""], so one
                    // removal and one insertion at index 2 are signalled. With [a, ""], removing a
                    // leaves [""].
                    if (slotAppended) {
                        fragment.otherPics.removeAt(holder.modelPosition)
                        fragment.otherPics.add(fragment.otherPics.size, ImageData("", false, 0))
                    } else {
                        fragment.otherPics.removeAt(holder.modelPosition)
                    }
                    // The removal is signalled, followed by an insertion when an add slot was appended.
                    fragment.binding.listOther.bindingAdapter.notifyItemRemoved(holder.modelPosition)
                    if (slotAppended) {
                        fragment.binding.listOther.bindingAdapter.notifyItemInserted(fragment.otherPics.size - 1)
                    }
                }
            }

            val imageView = holder.findView<ImageView>(com.drake.brv.R.id.image)
            // A filled entry loads its url through setImageUrl with two drawables. An empty entry
            // shows the static upload drawable.
            if (model.url.isNotEmpty()) {
                imageView.setImageUrl(
                    model.url,
                    R.drawable.img_load_gray,
                    R.drawable.shape_img_add
                )
            } else {
                imageView.setImageResource(R.drawable.icon_upload)
            }
        }
    }

};
