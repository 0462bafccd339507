/*
 * Invoking it asks the fragment's view model to delete this question, passing its id as a string.
 */
package com.garneto.main.ui.home.aifrags.yun

import com.garneto.main.data.ktdomain.YunQuestion

class DeleteYunQuestionAction(private val fragment: ShareFragment, private val data: YunQuestion) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.delete_dynamic(data.id.toString())
    }
}
