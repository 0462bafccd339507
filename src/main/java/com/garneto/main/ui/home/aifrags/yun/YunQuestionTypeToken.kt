/*
 * Fixes TypeToken's type argument to YunQuestion and adds no members.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.YunQuestion

class YunQuestionTypeToken : TypeToken<YunQuestion>() {


}
