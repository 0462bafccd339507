/*
 * Function object that asks ownerProducer for its owner on each call and returns that owner's
 * ViewModelStore.
 */
package com.garneto.main.ui.home.project

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
