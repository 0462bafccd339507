package com.garneto.main.ui.mine

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.QuestionVo

/**
 * Subclassing TypeToken fixes QuestionVo as the captured type argument for runtime lookup.
 */
class QuestionVoTypeToken : TypeToken<QuestionVo>()
