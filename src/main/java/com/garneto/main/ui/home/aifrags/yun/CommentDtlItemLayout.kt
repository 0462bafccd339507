/*
 * Chooses the layout for the dynamic content item. An activity sourceType gets
 * item_activity_content, every other sourceType gets item_article, and position is ignored.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

/**
 *
 * <b>@description</b>
 * 1.提供了评论详情页中动态内容对应的布局视图资源（活动或文章） \n
 * <br>
 */
object CommentDtlItemLayout : (YunItem, Int) -> Int {
    override fun invoke(addType: YunItem, position: Int): Int {
        return if (addType.sourceType == YunItem.DYNAMIC_ACTIVITY) R.layout.item_activity_content else R.layout.item_article
    }
}
