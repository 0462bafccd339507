/*
 * Subclass fixing TypeToken to QuestionEtItem, recorded as its superclass type argument.
 */
package com.garneto.main.ui.mine

import com.garneto.main.common.utils.TypeToken
import com.garneto.main.data.ktdomain.QuestionEtItem

class QuestionEtItemTypeToken2 : TypeToken<QuestionEtItem>()
