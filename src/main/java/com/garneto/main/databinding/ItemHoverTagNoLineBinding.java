/*
 * Abstract base for a tag row binding that exposes a bindable planetTag for the implementing class
 * to display; it declares no view fields.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.PlanetTag;

public abstract class ItemHoverTagNoLineBinding extends ViewDataBinding {

    @Bindable
    public PlanetTag planetTag;

    public ItemHoverTagNoLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
