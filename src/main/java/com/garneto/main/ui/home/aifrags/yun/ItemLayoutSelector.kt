package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

/**
 * 按内容类型选择条目布局：活动或文章
 */
val ItemLayoutSelector = { item: YunItem, _: Int ->
    if (item.sourceType == YunItem.DYNAMIC_ACTIVITY) R.layout.item_activity
    else R.layout.item_article
}
