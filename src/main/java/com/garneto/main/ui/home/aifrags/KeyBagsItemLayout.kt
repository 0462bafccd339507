/*
 * Chooses each key group's row layout (guard layout if any key has deviceType 9, else one-key
 * layout) and fills in a blank groupName first.
 */
package com.garneto.main.ui.home.aifrags

import com.garneto.main.R
import com.garneto.main.data.ktdomain.LockKeyGroupVo

object KeyBagsItemLayout : ((LockKeyGroupVo, Int) -> Int) {
    override fun invoke(model: LockKeyGroupVo, index: Int): Int {
        val isHaveGuardKey = model.lockKeys.any { it.deviceType == 9 }
        if (model.groupName.isEmpty()){
            model.groupName = if (isHaveGuardKey) "未分组" else "所有钥匙"
        }
        return if (isHaveGuardKey) R.layout.item_guard_group else R.layout.item_one_key_group
    }
}
