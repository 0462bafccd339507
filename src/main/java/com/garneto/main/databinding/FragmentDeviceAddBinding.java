/*
 * Declares the add-device layout binding. The constructor sets backBtn, deviceList and toolTitle
 * once, and with no variables, nothing in the binding fills the list or the title.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the add-device screen: title bar and the scanned device list.
 */
public abstract class FragmentDeviceAddBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final TextView toolTitle;

    /**
     * The views arrive already resolved from the subclass, in the order backBtn, deviceList,
     * toolTitle.
     */
    protected FragmentDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backBtn
        , RecyclerView deviceList
        , TextView toolTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.deviceList = deviceList;
        this.toolTitle = toolTitle;
    }
}
