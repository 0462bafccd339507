/*
 * Declares the seven views of the key binding list layout as final fields, and routes every static
 * factory to the binding library with layout R.layout.fragment_key_bind_list. Callers get this
 * abstract type back, while the concrete object is created by the library for that layout. The
 * overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated counterparts.
 */
package com.garneto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the key-bind list layout: the views named by id, and the static inflate/bind
 * entry points.
 */
public abstract class FragmentKeyBindListBinding extends ViewDataBinding {
    @NonNull
    public final Button bindKey;
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView listData;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final View view;

    /**
     * Protected, so only subclasses call it. They pass each view already found and cast, and the
     * local field count goes to the base class.
     */
    protected FragmentKeyBindListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bindKey
        , View emptyView
        , RecyclerView listData
        , TextView mainTitle
        , SmartRefreshLayout refreshLayout
        , ImageView titleBack
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindKey = bindKey;
        this.emptyView = emptyView;
        this.listData = listData;
        this.mainTitle = mainTitle;
        this.refreshLayout = refreshLayout;
        this.titleBack = titleBack;
        this.view = view;
    }

    @NonNull
    public static FragmentKeyBindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKeyBindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding for it cast to this type.
        return ViewDataBinding.<FragmentKeyBindListBinding>inflateInternal(inflater, R.layout.fragment_key_bind_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentKeyBindListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKeyBindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the returned root view is detached, and its XML layout
        // parameters are not resolved against a parent.
        return ViewDataBinding.<FragmentKeyBindListBinding>inflateInternal(inflater, R.layout.fragment_key_bind_list, null, false, component);
    }

    /**
     * The view is expected to be the root of an inflated fragment_key_bind_list layout.
     */
    public static FragmentKeyBindListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentKeyBindListBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id; the cast assumes that binding
        // extends this class.
        return (FragmentKeyBindListBinding)bind(component, view, R.layout.fragment_key_bind_list);
    }
}
