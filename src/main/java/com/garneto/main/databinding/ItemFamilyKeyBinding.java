/*
 * Exposes the battery icon, more-action icon, name text and right button of a family key row, and
 * keeps the FamilyKey shown in mM. The subclass supplies the four views and implements setM.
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

import com.garneto.main.data.ktdomain.FamilyKey;

/**
 * Base binding for a family key row: name, battery, more action and open button.
 */
public abstract class ItemFamilyKeyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView batteryLevel;
    @NonNull
    public final ImageView moreAction;
    @NonNull
    public final TextView projectName;
    @NonNull
    public final Button rightBtn;

    /**
     * Holds the last key given to setM; getM returns it, and null means no key has been set yet.
     */
    @Bindable
    protected FamilyKey mM;

    protected ItemFamilyKeyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView batteryLevel
        , ImageView moreAction
        , TextView projectName
        , Button rightBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryLevel = batteryLevel;
        this.moreAction = moreAction;
        this.projectName = projectName;
        this.rightBtn = rightBtn;
    }

    /**
     * Implementations must store the key and flag it dirty, so the next binding pass rewrites the
     * name.
     */
    public abstract void setM(@Nullable FamilyKey m);

    @Nullable
    public FamilyKey getM() {
        return mM;
    }
}
