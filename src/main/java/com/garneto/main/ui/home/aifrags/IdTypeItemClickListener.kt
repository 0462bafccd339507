/*
 * Applies an ID document type chosen from an action sheet to the bind form. It clears a stale
 * number, relabels both upload prompts with the type name and re-registers the number keyboard for
 * that type.
 */
package com.garneto.main.ui.home.aifrags

import com.king.keyboard.KingKeyboard
import com.garneto.main.common.utils.hideInput
import com.garneto.main.widget.dialog.ActionSheet

internal class IdTypeItemClickListener(private val fragment: KeyBindFormFragment,
                                       private val numKeyboard: KingKeyboard) : ActionSheet.OnItemClickListener {
    override fun onItemClick(position: Int, item: ActionSheet.ActionItem) {
        // The old tag is compared before it is overwritten. A number typed for another type is
        // cleared, and reselecting the same type keeps it.
        if (item.code != fragment.binding.type.tag) {
            fragment.binding.idNumber.setText("")
        }
        fragment.binding.type.text = item.name
        fragment.binding.type.tag = item.code
        fragment.binding.idNumber.hideInput()
        fragment.binding.idFrontDes.text = "请上传" + item.name + "正面/主页"
        fragment.binding.idBackDes.text = "请上传" + item.name + "反面/附页"
        // Code "1" registers idNumber with keyboard mode 772, and every other code registers it
        // with mode 1.
        if (item.code == "1") {
            numKeyboard.register(fragment.binding.idNumber, 772)
        } else {
            numKeyboard.register(fragment.binding.idNumber, 1)
        }
    }
}
