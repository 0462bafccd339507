/*
 * When the request fails, posts null to follow_users, so observers receive null instead of
 * records.
 */
package com.garneto.main.viewmodels

internal class FollowUsersFail(val self: YunViewModel) : ((Throwable) -> Unit) {
    override fun invoke(it: Throwable) = self.follow_users.postValue(null)
}
