/*
 * Singleton function turning an OptionItem into its id as text; id 3 gives "3".
 */
package com.garneto.main.ui.mine

import com.garneto.main.data.ktdomain.OptionItem

object QuestionFillAnswerTransform : Function1<OptionItem, CharSequence> {
    override fun invoke(option: OptionItem): CharSequence {
        return option.id.toString()
    }
}
