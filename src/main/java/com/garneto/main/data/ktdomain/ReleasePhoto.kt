/*
 * Holds one photo for a draggable grid: its path, name, size, an uploaded flag and a file id.
 */
package com.garneto.main.data.ktdomain

import com.drake.brv.item.ItemDrag
import com.garneto.main.common.ktx.GridModel

/**
 * Uploaded starts false and file_id starts at 0 until set.
 */
data class ReleasePhoto(

    var file_path: String,
    var name: String,
    var size: Long,
    var uploaded: Boolean = false,

    var file_id: Int = 0,

    // 15: drag allowed in all directions
    override var itemOrientationDrag: Int = 15,

    ): GridModel(), ItemDrag {

    /**
     * Each photo fills one grid span.
     */
    override fun getSpanSize(): Int
        = 1

}
