/*
 * Abstract base for a tag row binding: it holds the bindable planetTag that the implementing class
 * reads and shows, and it declares no views of its own.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.PlanetTag;

public abstract class ItemHoverTagBinding extends ViewDataBinding {

    @Bindable
    public PlanetTag planetTag;

    public ItemHoverTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
