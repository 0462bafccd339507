/*
 * Declares no child views and only the LineBg model. The subclass's setM stores the model into mM
 * and schedules a rebind, and getM returns it, which is null until set.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.entity.LineBg;

/**
 * Base binding for the spacer row: height and colour come from the LineBg model.
 */
public abstract class ItemLineBgBinding extends ViewDataBinding {

    /**
     * This model is the row's only state; the height and colour it carries are applied to the root
     * view.
     */
    @Bindable
    protected LineBg mM;

    protected ItemLineBgBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setM(@Nullable LineBg m);

    @Nullable
    public LineBg getM() {
        return mM;
    }
}
