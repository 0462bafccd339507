/*
 * Declares the guest row's views (the root layout and the state, interviewee, phone and village
 * texts) and its GuestItem variable, and offers static factories. Each inflate or bind overload
 * that takes no component fills in DataBindingUtil.getDefaultComponent() and forwards to the
 * deprecated overload. That overload then inflates or binds R.layout.item_guest_bind. The subclass
 * implements setGuestItem.
 */
package com.garneto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

/**
 * Base binding for a guest record row (layout item_guest_bind): the views the layout binds or names by id, its variable,
 * and the static inflate/bind entry points.
 */
public abstract class ItemGuestBindBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView stateText;
    @NonNull
    public final android.widget.TextView intervieweeText;
    @NonNull
    public final android.widget.TextView phoneText;
    @NonNull
    public final android.widget.TextView villageText;

    /**
     * Set only through the subclass's setGuestItem, so getGuestItem returns null until that setter
     * has run.
     */
    @Bindable
    protected com.garneto.main.data.ktdomain.GuestItem guestItem;

    protected ItemGuestBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView stateText
        , android.widget.TextView intervieweeText
        , android.widget.TextView phoneText
        , android.widget.TextView villageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.stateText = stateText;
        this.intervieweeText = intervieweeText;
        this.phoneText = phoneText;
        this.villageText = villageText;
    }

    public abstract void setGuestItem(@Nullable com.garneto.main.data.ktdomain.GuestItem guestItem);

    @Nullable
    public com.garneto.main.data.ktdomain.GuestItem getGuestItem() {
        return guestItem;
    }

    @NonNull
    public static ItemGuestBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root lets the inflated layout take its layout params from the parent;
        // attachToRoot decides whether the view is also added to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGuestBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGuestBindBinding>inflateInternal(inflater, R.layout.item_guest_bind, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGuestBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGuestBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is returned detached and
        // without parent layout params, so the caller must add it to a hierarchy.
        return ViewDataBinding.<ItemGuestBindBinding>inflateInternal(inflater, R.layout.item_guest_bind, null, false, component);
    }

    public static ItemGuestBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGuestBindBinding bind(@NonNull View view, @Nullable Object component) {
        // Hands the view and this layout's id to the shared binder, so view should be the root of
        // an inflated item_guest_bind layout.
        return (ItemGuestBindBinding)bind(component, view, R.layout.item_guest_bind);
    }
}
