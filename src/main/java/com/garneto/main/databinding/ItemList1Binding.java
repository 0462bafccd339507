/*
 * Holds the row's ConstraintLayout, its name text and a ProvinceData model. The subclass supplies
 * setM, which stores the model into mM and schedules a rebind, and getM returns the model, which
 * is null until set.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.ProvinceData;

/**
 * Base binding for a picker province/city/district row: its name; holds the row layout, the name text and the bound model.
 */
public abstract class ItemList1Binding extends ViewDataBinding {
    /**
     * In the concrete binding this layout is the root view itself, not a child of it.
     */
    @NonNull
    public final ConstraintLayout item;
    @NonNull
    public final TextView name;

    /**
     * Written only by the subclass setter.
     */
    @Bindable
    protected ProvinceData mM;

    protected ItemList1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout item
        , TextView name
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.item = item;
        this.name = name;
    }

    public abstract void setM(@Nullable ProvinceData m);

    @Nullable
    public ProvinceData getM() {
        return mM;
    }
}
