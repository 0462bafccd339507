package com.garneto.main.ui.home.aifrags.yun

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    /**
     * Calls the owner producer on each invocation, returning that owner's store.
     */
    override fun invoke(): ViewModelStore = ownerProducer().getViewModelStore()
}
