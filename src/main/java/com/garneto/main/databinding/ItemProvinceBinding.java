/*
 * Abstract holder for a province row. It keeps the check icon, the root layout and the area name
 * text as final fields, plus a bindable ProvinceData that subclasses fill in. The constructor
 * forwards the shared arguments to ViewDataBinding and stores the three views.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.ProvinceData;

public abstract class ItemProvinceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView areaNameText;

    @Bindable
    public ProvinceData mProvince;

    public ItemProvinceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView checkIcon, ConstraintLayout rootLayout, TextView areaNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.rootLayout = rootLayout;
        this.areaNameText = areaNameText;
    }
}
