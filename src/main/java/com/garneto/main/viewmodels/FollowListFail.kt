/*
 * When the request fails, posts null to followList, so observers receive null instead of a page.
 */
package com.garneto.main.viewmodels

internal class FollowListFail(val self: YunViewModel) : ((Throwable) -> Unit) {
    override fun invoke(it: Throwable): Unit =
        self.followList.postValue(null)
}
