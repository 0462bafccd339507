/*
 * Sends the personal info form to the server. On success it stores the returned user and posts a
 * true BooleanEvent that observers can react to.
 */
package com.garneto.main.ui.mine.personal

import com.garneto.main.app.LoginCommon
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.data.entity.User
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.doRequest
import com.garneto.main.data.net.core.toJsonBody
import com.garneto.main.ui.event.BooleanEvent

class PersonalInfoViewModel : BaseEventViewModel() {
    /**
     * 保存用户信息
     */
    fun saveUserInfo(userForm: PersonalInfoFragment.UserInfoForm) {
        doRequest<User> {
            onCall {
                TSLAPI.setUserInfo(userForm.toJsonBody())
            }
            onSuccess { user, _ ->
                LoginCommon.updateUser(user!!)
                postEvent(BooleanEvent(true))
            }
        }
    }
}
