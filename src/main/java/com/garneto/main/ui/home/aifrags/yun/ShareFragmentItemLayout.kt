/*
 * Chooses a row layout for each YunItem. Activity-type items get item_activity, and every other
 * source type gets item_article. The position argument is ignored.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.R
import com.garneto.main.data.ktdomain.YunItem

val ShareFragmentItemLayout = { it: YunItem, _: Int ->
    if (it.sourceType == YunItem.DYNAMIC_ACTIVITY) {
        R.layout.item_activity
    } else {
        R.layout.item_article
    }
}
