/*
 * Fixes TypeToken's type argument to YunItem and adds no members.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.YunItem

class YunItemTypeToken : TypeToken<YunItem>() {


}
