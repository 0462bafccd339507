/*
 * Declares the row binding. It keeps the name TextView and the VisitorType held as m, and leaves
 * storing m and pushing its name into the view to the subclass.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.VisitorType;

/**
 * Base binding for an action sheet row without a check mark: the option name.
 */
public abstract class ActionSheetItemNoBinding extends ViewDataBinding {
    @NonNull
    public final TextView sheetItemName;

    /**
     * Holds the row's option; getM returns it as last set, or null before any set.
     */
    @Bindable
    protected VisitorType mM;

    protected ActionSheetItemNoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView sheetItemName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sheetItemName = sheetItemName;
    }

    public abstract void setM(@Nullable VisitorType m);

    @Nullable
    public VisitorType getM() {
        return mM;
    }
}
