/*
 * No-argument callback that, when run, calls the fragment's openDoorBle with its stored key.
 */
package com.garneto.main.ui.home.aifrags

import com.garneto.main.data.ktdomain.FamilyKey

class OpenDoorBleAction(private val fragment: KeyBagsFragment, private val data: FamilyKey) :Function0<Unit>{
    override fun invoke() {
        fragment.openDoorBle(data)
    }
}
