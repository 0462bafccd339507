/*
 * Configures a callback builder for the provinces request: the integer area code is sent as a
 * string, and success or failure updates the view model's areas.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.ProvinceData
import com.garneto.main.data.net.core.CallBackManager

class AreasBuilderBlock(
    private val areaCode: Int,
    private val model: KeyBindViewModel
) : (CallBackManager.Builder<List<ProvinceData>>) -> Unit {
    override fun invoke(it: CallBackManager.Builder<List<ProvinceData>>) {
        it.run {
            onCall { areasOnCall(areaCode) }
            onSuccess(AreasOnSuccess(model))
            onFail(AreasOnFail(model))
        }
    }

}
