/*
 * Shows image file paths as thumbnails, each with a checkbox, and tracks the checked paths in a
 * list of its own. Each checkbox change updates that list, keeps it below four, and reports the
 * new count and path to the ImageSelectedLisenter. setSelectedPath seeds earlier picks, and
 * selected reads them back.
 */
package com.garneto.main.ui.mine.suggestions

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garneto.main.R
import java.io.File

class PicAdapter(
    var context: Context,
    var strList: ArrayList<String>,
    var onImageSelectedLisenter: ImageSelectedLisenter
) :
    RecyclerView.Adapter<PicAdapter.PicHolder>() {

    /**
     * Holds paths rather than positions, so a pick survives the rebinding of any row that shows
     * the same path.
     */
    private var selectedPath = arrayListOf<String>()
    val selected: ArrayList<String>?
        get() = selectedPath

    override fun getItemCount(): Int {
        return strList.size
    }


    /**
     * Appends to the current picks without clearing them, and null is ignored.
     */
    fun setSelectedPath(lastPagePath: ArrayList<String>?) {
        lastPagePath?.let { selectedPath.addAll(it) }
    }

    override fun onBindViewHolder(
        holder: PicHolder,
        position: Int
    ) {
        val item = strList[position]
        // From API 24 the path becomes a content URI via the FileProvider authority, while earlier
        // versions use a plain file URI.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.garneto.main.provider", File(item))
        } else {
            Uri.fromFile(File(item))
        }
        Glide.with(context).load(uri).into(holder.image)

        holder.cbBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (!selectedPath.contains(strList[position])) {
                    selectedPath.add(strList[position])
                }
            } else {
                selectedPath.remove(strList[position])
            }
            // Reaching four selections undoes the current one
            if (selectedPath.size >= 4) {
                // With three paths already picked, checking a fourth gives size 4, so it is
                // removed and unchecked. Unchecking fires this listener again, which reports 3.
                selectedPath.remove(strList[position])
                holder.cbBtn.isChecked = false
            }
            onImageSelectedLisenter?.onImageSelected(selectedPath.size, strList[position])
        }
        // Restores the row's check state from the picks, since holders are reused for other paths.
        holder.cbBtn.isChecked = selectedPath.contains(strList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PicHolder {
        return PicHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_pic_select, parent, false)
        )
    }

    class PicHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image = itemView.findViewById<ImageView>(com.drake.brv.R.id.image)
        var cbBtn = itemView.findViewById<CheckBox>(R.id.cbBtn)

    }

    interface ImageSelectedLisenter {
        fun onImageSelected(count: Int, map: String)
    }
}
