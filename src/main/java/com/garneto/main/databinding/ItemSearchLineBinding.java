/*
 * Abstract holder for a search result row. It keeps the root layout and the name text view as
 * final fields, plus the bindable VillageItem that subclasses set and bind. The constructor
 * forwards the shared arguments to ViewDataBinding.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.VillageItem;

public abstract class ItemSearchLineBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @Bindable
    public VillageItem mVillage;

    public ItemSearchLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, TextView nameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }
}
