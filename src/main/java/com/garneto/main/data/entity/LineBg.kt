/*
 * Grid item that draws a separator line with a height converted by dp and a color resource.
 */
package com.garneto.main.data.entity

import androidx.annotation.ColorRes
import com.garneto.main.R
import com.garneto.main.common.ktx.GridModel
import com.garneto.main.common.ktx.dp

class LineBg(var size: Int, var height: Int = 12.dp,@ColorRes var color:Int =R.color.line_bg ) : GridModel() {
    /**
     * The line spans size grid columns.
     */
    override fun getSpanSize(): Int {
       return size
    }
}
