/*
 * Posts the whole response to followList and returns it unchanged, so it can serve as a
 * pass-through processing step. postValue allows it to run off the main thread.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.Yun
import com.garneto.main.data.net.core.BaseResponse

internal class FollowListSuccess(val self: YunViewModel) : ((BaseResponse<Yun>) -> BaseResponse<Yun>) {
    override fun invoke(it: BaseResponse<Yun>): BaseResponse<Yun> {
        self.followList.postValue(it)
        return it
    }
}
