/*
 * Fills a CallBackManager builder with a guest-create request built from the given params, and
 * publishes that request's raw response through the KeyBindViewModel.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.GuestCreate
import com.garneto.main.data.net.core.CallBackManager
import com.garneto.main.data.net.core.TSLAPI
import com.garneto.main.data.net.core.toJsonBody

class KeyBindViewModelGuestCreate(private val params : GuestCreate,private val model : KeyBindViewModel) : (CallBackManager.Builder<Any>) -> Unit {
    override fun invoke(builder: CallBackManager.Builder<Any>) {
        builder.apply {
            onCall { TSLAPI.guestCreate(params.toJsonBody()) }
            onProceedOriginData {
                model.guest_create.postValue(it)
                // Returns the response unchanged, so later processing still receives it.
                it
            }
        }
    }
}
