/*
 * Subclass fixing TypeToken to QuestionChooseItem, recorded as its superclass type argument.
 */
package com.garneto.main.ui.mine

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.QuestionChooseItem

class QuestionChooseItemTypeToken2 : TypeToken<QuestionChooseItem>()
