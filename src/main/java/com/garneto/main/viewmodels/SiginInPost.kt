/*
 * Posts the whole BaseResponse to siginIn via postValue, then returns the same instance unchanged.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.entity.Empty
import com.garneto.main.data.net.core.BaseResponse

class SiginInPost (private val viewModel: ReHomeViewModel)
    : Function1<BaseResponse<Empty>, BaseResponse<Empty>> {
    override fun invoke(p1: BaseResponse<Empty>): BaseResponse<Empty> {
        viewModel.siginIn.postValue(p1)

        return p1
    }

}
