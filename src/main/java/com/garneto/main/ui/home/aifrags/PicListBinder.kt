/*
 * Binds each extra-picture row. An uploaded image shows with a delete button, and the empty slot
 * shows an upload icon. A confirmed delete edits fragment.otherPics and then notifies the list
 * adapter.
 */
package com.garneto.main.ui.home.aifrags

import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.garneto.main.R
import com.garneto.main.common.ktx.setDebounceClickListener
import com.garneto.main.common.utils.imageloader.setImageUrl

internal class PicListBinder(private val fragment: KeyBindFormFragment): (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        // Rows of any other view type are left unbound.
        if (holder.itemViewType == R.layout.item_pic_upload){
            val model = holder.getModel<ImageData>()
            val delete = holder.findView<ImageView>(R.id.delete)
            delete.visibility = if (model.url.isNotEmpty()) View.VISIBLE else View.GONE
            delete.setDebounceClickListener {
                fragment.showConfirmDialog("是否删除此张上传图片") {
                    // no empty "add" slot left, so append one after removing
                    val notSizePic = fragment.otherPics.none { t -> t.url.isEmpty() }
                    if (notSizePic){
                        fragment.otherPics.removeAt(holder.modelPosition)
                        fragment.otherPics.add(fragment.otherPics.size, ImageData("", false, 0))
                    }else{
                        fragment.otherPics.removeAt(holder.modelPosition)
                    }
                    fragment.binding.listOther.bindingAdapter.notifyItemRemoved(holder.modelPosition)
                    if (notSizePic) fragment.binding.listOther.bindingAdapter.notifyItemInserted(fragment.otherPics.size - 1)
                }
            }
            val image = holder.findView<ImageView>(com.drake.brv.R.id.image)
            // The empty add slot has no url, so it shows the upload icon instead of loading an
            // image.
            if (model.url.isNotEmpty()){
                image.setImageUrl(model.url,R.drawable.img_load_gray, R.drawable.shape_img_add)
            }else{
                image.setImageResource(R.drawable.icon_upload)
            }
        }
    }
}
