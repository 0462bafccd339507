/*
 * Abstract base holding only a bindable title string; it has no view fields and passes its
 * arguments straight to ViewDataBinding.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleKeyBagBinding extends ViewDataBinding {
    @Bindable
    public String mTitle;

    public ItemTitleKeyBagBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
