/*
 * Shows the chosen picture paths as rounded thumbnails in a RecyclerView, followed by one trailing
 * "add" cell. Binding turns each path into a content or file Uri for Glide. Tapping a thumbnail
 * opens the detail screen with the full list, and the delete label removes that path and redraws
 * everything. The add cell checks storage permission, explains and requests it if needed, then
 * starts the selector for a result with the same list. That list is mutated in place, so the host
 * and this adapter share one selection.
 */
package com.garneto.main.ui.mine.suggestions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garneto.main.R
import com.garneto.main.common.base.BaseActivity

import java.io.File

/**
 * The context must be a BaseActivity, because binding casts it both to Activity and to
 * BaseActivity. onDeny runs only when the storage permission request is refused.
 */
class PicSelectedAdapter(
    var context: Context,
    var strList: ArrayList<String>,
    var onDeny:()->Unit = {}
) :
    RecyclerView.Adapter<PicSelectedAdapter.BaseHolder>() {

    val TYPE_FOOTER = 1
    var TYPE_ITEM = 0

    // Returns the adapter's own list rather than a copy, so later deletions show through it.
    val selected get() = strList

    override fun getItemCount(): Int {
        // One extra slot holds the footer. With two paths the count is 3: positions 0 and 1 are
        // thumbnails and 2 is the add cell.
        return strList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the "add picture" footer
        if (position + 1 == itemCount) {
            return TYPE_FOOTER
        }
        return TYPE_ITEM
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (getItemViewType(position) == TYPE_ITEM) {
            holder as PicHolder
            val string = strList[position]
            // From API 24 a FileProvider content Uri is built instead of a file Uri. The authority
            // must match a provider declared in the manifest, and the file must lie under that
            // provider's configured paths, or getUriForFile throws.
            val uri = if (Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(
                    context,
                    "com.garneto.main.provider",
                    File(string)
                )
            } else {
                Uri.fromFile(File(string))
            }
            // Corners are rounded with a 24 pixel radius.
            Glide.with(context).load(uri)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(24)))
                .into(holder.image)
            holder.image.setOnClickListener {
                // The whole list is passed, not just the tapped path.
                PicDetailActivity.launch(context as Activity, strList)
            }
            holder.cbBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Removes the value at the bound position. The full refresh rebinds every
                    // cell, so the footer's new position and visibility are recomputed.
                    strList.remove(strList[position])
                    notifyDataSetChanged()
                }
            })
        } else {
            holder as PicAddHolder
            holder.imageAddPic.setOnClickListener {
                if (!PermissionUtils.isGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // The reason is explained first, then access is requested.
                    (context as BaseActivity).showConfirmDialog(
                        "存储权限用于在您使用相册图片", title = "权限申请",
                        action = {
                            PermissionUtils.permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ).apply {
                                // A denial is reported to the caller through onDeny. A grant goes
                                // straight to the selector, the same as when permission was
                                // already held.
                                callback(object : PermissionUtils.SimpleCallback {
                                    override fun onDenied() {
                                        onDeny()
                                    }
                                    override fun onGranted() {
                                        PicSelectorActivity.launch(context, strList)
                                    }
                                })
                            }.request()
                        })
                } else {
                    PicSelectorActivity.launch(context, strList)
                }
            }
            // Hide the add button once three pictures are selected
            if (position == 3) {
                // The footer sits at position 3 only when three paths are held. INVISIBLE rather
                // than GONE keeps the cell's space in the grid.
                holder.imageAddPic.visibility = View.INVISIBLE
            } else {
                holder.imageAddPic.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder {
        // Only TYPE_ITEM gets the thumbnail layout; any other view type gets the add layout.
        if (viewType == TYPE_ITEM) {
            val itemView =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_pic_selected, parent, false)
            return PicHolder(itemView)
        }
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_pic_add, parent, false)
        return PicAddHolder(itemView)
    }

    open class BaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    // Child views are looked up once per holder and reused on every bind.
    class PicHolder(var itemView: View) : BaseHolder(itemView) {
        var image = itemView.findViewById<ImageView>(R.id.imageSelected)
        var cbBtn = itemView.findViewById<TextView>(R.id.tvDelete)
    }

    class PicAddHolder(var itemView: View) : BaseHolder(itemView) {
        var imageAddPic = itemView.findViewById<ImageView>(R.id.imageAddPic)
    }

}
