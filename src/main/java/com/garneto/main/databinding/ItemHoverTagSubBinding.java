/*
 * Abstract base for a sub-tag row binding: it holds the bindable planetSubTag that the
 * implementing class reads and displays.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.PlanetSubTag;

public abstract class ItemHoverTagSubBinding extends ViewDataBinding {

    @Bindable
    public PlanetSubTag planetSubTag;

    public ItemHoverTagSubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
