/*
 * Declares the picker layout's twelve views as public final fields, plus the static entry points
 * that create a binding for R.layout.fragment_select. inflate builds a new view tree and bind
 * wraps an existing one; both go through ViewDataBinding, which picks the concrete subclass for
 * the layout. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The
 * constructor is protected, so instances come from these entry points or from a subclass.
 */
package com.garneto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.main.R;

/**
 * Base binding for the area/project/house picker layout: the views named by id, and the static
 * inflate/bind entry points.
 */
public abstract class FragmentSelectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final ConstraintLayout contentView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final LinearLayout header;
    @NonNull
    public final LinearLayout hintView;
    @NonNull
    public final RecyclerView list1;
    @NonNull
    public final RecyclerView list2;
    @NonNull
    public final RecyclerView list3;
    @NonNull
    public final TextView locationName;
    @NonNull
    public final TextView resultText;
    @NonNull
    public final TextView searchInput;
    @NonNull
    public final TextView updateLocation;

    /**
     * Parameters are in alphabetical order of field name, and the subclass passes slots 1 to 12 in
     * that same order.
     */
    protected FragmentSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrow
        , ConstraintLayout contentView
        , TextView emptyText
        , LinearLayout header
        , LinearLayout hintView
        , RecyclerView list1
        , RecyclerView list2
        , RecyclerView list3
        , TextView locationName
        , TextView resultText
        , TextView searchInput
        , TextView updateLocation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.contentView = contentView;
        this.emptyText = emptyText;
        this.header = header;
        this.hintView = hintView;
        this.list1 = list1;
        this.list2 = list2;
        this.list3 = list3;
        this.locationName = locationName;
        this.resultText = resultText;
        this.searchInput = searchInput;
        this.updateLocation = updateLocation;
    }

    @NonNull
    public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params, and attachToRoot decides whether the new tree is added to
        // it, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSelectBinding>inflateInternal(inflater, R.layout.fragment_select, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new root gets no parent layout params and stays
        // detached.
        return ViewDataBinding.<FragmentSelectBinding>inflateInternal(inflater, R.layout.fragment_select, null, false, component);
    }

    /**
     * For a view already inflated from fragment_select; uses the default component.
     */
    public static FragmentSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id selects a FragmentSelectBinding subclass.
        return (FragmentSelectBinding)bind(component, view, R.layout.fragment_select);
    }
}
