/*
 * Holds a grid cell's icon image, its name text and its containing layout, plus a PermissionItem
 * model. The subclass's setM stores the model into mM and schedules a rebind, and getM returns it,
 * which is null until set.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.PermissionItem;

/**
 * Base binding for a function grid cell: icon and name.
 */
public abstract class ItemMainFuncBinding extends ViewDataBinding {
    @NonNull
    public final ImageView fragPicWy;
    @NonNull
    public final TextView funcName;
    /**
     * In the concrete binding this layout is the root view, and the icon and name sit inside it.
     */
    @NonNull
    public final LinearLayout itemFunc;

    /**
     * Written only by the subclass setter.
     */
    @Bindable
    protected PermissionItem mM;

    protected ItemMainFuncBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView fragPicWy
        , TextView funcName
        , LinearLayout itemFunc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragPicWy = fragPicWy;
        this.funcName = funcName;
        this.itemFunc = itemFunc;
    }

    public abstract void setM(@Nullable PermissionItem m);

    @Nullable
    public PermissionItem getM() {
        return mM;
    }
}
