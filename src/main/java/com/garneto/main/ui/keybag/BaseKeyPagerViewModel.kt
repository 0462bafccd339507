/*
 * Holds four observable lists shared through this view model: raw KeyBean entries plus home, guard
 * and gate list items.
 */
package com.garneto.main.ui.keybag

import androidx.lifecycle.MutableLiveData
import com.garneto.bluetooth.domain.KeyBean
import com.garneto.main.common.base.viewmodel.BaseEventViewModel
import com.garneto.main.ui.dataandview.GateKeyListItem
import com.garneto.main.ui.dataandview.GuardKeyItem
import com.garneto.main.ui.dataandview.HomeKeyListItem

class BaseKeyPagerViewModel : BaseEventViewModel() {

    /**
     * Each LiveData is built on first access and holds no value until one is set, so observers get
     * nothing before that.
     */
    val orList by lazy { MutableLiveData<List<KeyBean>>() }
    val homeKeyList by lazy { MutableLiveData<List<HomeKeyListItem>>() }
    val guardKeyList by lazy { MutableLiveData<List<GuardKeyItem>>() }
    val gateKeyList by lazy { MutableLiveData<List<GateKeyListItem>>() }
}
