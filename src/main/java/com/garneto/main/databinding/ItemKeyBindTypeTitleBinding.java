/*
 * Abstract base for a title row binding that keeps one title text view and a bindable title string
 * for the implementing class to show.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemKeyBindTypeTitleBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;

    @Bindable
    public String title;

    public ItemKeyBindTypeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
}
