/*
 * Holds the permissions layout's list, status text and tip container as final fields, set once by
 * the subclass constructor, together with the model that fills the tip. Subclasses store the model
 * in setModel and read it during binding; getModel returns whatever was last set, which may be
 * null.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.main.ui.mine.settings.PermissionsFragment;

/**
 * Base binding for the permissions layout: the permission list and the tip view that explains the
 * row in model.
 */
public abstract class FragmentPermissionsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listPermission;
    @NonNull
    public final TextView status;
    @NonNull
    public final LinearLayout tipView;

    /**
     * Written by setModel in FragmentPermissionsBindingImpl; it stays null until the first call.
     */
    @Bindable
    protected PermissionsFragment.PermissionLine mModel;

    public FragmentPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView listPermission
        , TextView status
        , LinearLayout tipView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listPermission = listPermission;
        this.status = status;
        this.tipView = tipView;
    }

    public abstract void setModel(@Nullable PermissionsFragment.PermissionLine model);

    @Nullable
    public PermissionsFragment.PermissionLine getModel() {
        return mModel;
    }

}
