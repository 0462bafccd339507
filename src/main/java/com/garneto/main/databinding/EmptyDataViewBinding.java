/*
 * Declares the empty-state row binding: the icon, message and action button views plus the
 * EmptyDataView held as m. The subclass stores m and fills the views from it.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.EmptyDataView;

/**
 * Base binding for the empty/error row: icon, message and the action button.
 */
public abstract class EmptyDataViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView emptyLogo;
    @NonNull
    public final TextView emptyTitle;
    /**
     * rightBtn is only exposed here; no bound value of m drives it.
     */
    @NonNull
    public final Button rightBtn;

    /**
     * Holds the row's data; getM returns it as last set, or null before any set.
     */
    @Bindable
    protected EmptyDataView mM;

    protected EmptyDataViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView emptyLogo
        , TextView emptyTitle
        , Button rightBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLogo = emptyLogo;
        this.emptyTitle = emptyTitle;
        this.rightBtn = rightBtn;
    }

    public abstract void setM(@Nullable EmptyDataView m);

    @Nullable
    public EmptyDataView getM() {
        return mM;
    }
}
