/*
 * Returns the ViewModelStore of the object that ownerProducer yields, which must be a
 * ViewModelStoreOwner or the cast throws.
 */
package com.garneto.main.ui.mine

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class QuestionFragmentViewModelStore(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
