/*
 * Supplies a ViewModelStore by calling ownerProducer on every invocation, so the owner is resolved
 * late rather than at construction.
 */
package com.garneto.main.ui.mine.guest

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }

}
