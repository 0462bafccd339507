/*
 * A success callback that posts the nullable PrivacyUpdate through privacy_update.postValue and
 * ignores the Boolean argument.
 */
package com.garneto.main.viewmodels

import com.garneto.main.data.ktdomain.PrivacyUpdate

class PrivacyUpdatePost (private val viewModel: ReHomeViewModel) : Function2<PrivacyUpdate?, Boolean, Unit> {
    override fun invoke(p1: PrivacyUpdate?, p2: Boolean) {
        viewModel.privacy_update.postValue(p1)
    }

}
