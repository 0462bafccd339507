/*
 * Subclass fixing TypeToken to QuestionItem, recorded as its superclass type argument.
 */
package com.garneto.main.ui.mine

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.QuestionItem

class QuestionItemTypeToken2 : TypeToken<QuestionItem>()
