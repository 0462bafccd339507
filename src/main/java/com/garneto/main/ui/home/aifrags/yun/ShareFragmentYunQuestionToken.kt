/*
 * An empty subclass that fixes TypeToken's type argument to YunQuestion.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.YunQuestion

class ShareFragmentYunQuestionToken : TypeToken<YunQuestion>()
