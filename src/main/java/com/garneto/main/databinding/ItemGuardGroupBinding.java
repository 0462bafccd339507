/*
 * Exposes the group name text and the nested key list of a key group row, and keeps the
 * LockKeyGroupVo shown in mM. The subclass supplies both views and implements setM.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.main.data.ktdomain.LockKeyGroupVo;

/**
 * Base binding for a key group row: the group name and its nested key list.
 */
public abstract class ItemGuardGroupBinding extends ViewDataBinding {
    @NonNull
    public final TextView groupName;
    @NonNull
    public final RecyclerView listGuardKeys;

    /**
     * The last group given to setM, or null before any call.
     */
    @Bindable
    protected LockKeyGroupVo mM;

    protected ItemGuardGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView groupName
        , RecyclerView listGuardKeys
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupName = groupName;
        this.listGuardKeys = listGuardKeys;
    }

    /**
     * Implementations record the group and schedule a rebind of the name text.
     */
    public abstract void setM(@Nullable LockKeyGroupVo m);

    @Nullable
    public LockKeyGroupVo getM() {
        return mM;
    }
}
