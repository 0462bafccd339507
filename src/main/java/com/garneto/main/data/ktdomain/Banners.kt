/*
 * Banner images for one project, plus the project name and unread message count, placed as a
 * single cell in a grid.
 */
package com.garneto.main.data.ktdomain

import com.garneto.main.common.ktx.GridModel

data class Banners(
    var imgs: MutableList<MainBanner>,
    var projectId: String="",
    var projectName: String="",
    var unreadMsgCount: Int=0
) :
    GridModel() {
    /**
     * Always returns the fixed value 20, so the span does not depend on how many images are in
     * imgs.
     */
    override fun getSpanSize(): Int {
        return 20
    }
}
