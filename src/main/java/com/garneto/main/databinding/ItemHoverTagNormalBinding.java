/*
 * Abstract base for a tag row binding that holds a bindable planetTag read by the implementing
 * class; its view fields are declared in the subclass.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.PlanetTag;

public abstract class ItemHoverTagNormalBinding extends ViewDataBinding {

    @Bindable
    public PlanetTag planetTag;

    public ItemHoverTagNormalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
