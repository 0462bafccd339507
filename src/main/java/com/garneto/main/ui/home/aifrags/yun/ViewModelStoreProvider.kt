/*
 * Returns the viewModelStore of the producer's result, which must implement ViewModelStoreOwner or
 * the cast throws.
 */
package com.garneto.main.ui.home.aifrags.yun

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
