/*
 * Posts only the records list to follow_users. A null response posts null, and the Boolean flag is
 * ignored.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.FollowResponse

internal class FollowUsersSuccess(val self: YunViewModel) : ((FollowResponse?, Boolean) -> Unit) {
    override fun invoke(it: FollowResponse?, flag: Boolean) {
        self.follow_users.postValue(it?.records)
    }
}
