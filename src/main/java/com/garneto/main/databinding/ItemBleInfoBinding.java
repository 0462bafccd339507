/*
 * Exposes the row container, name text and signal image of a scanned BLE device row, and keeps the
 * ScanDevice shown in mM. The subclass fills the views once and implements setM to store the
 * device and schedule a rebind.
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

import com.dorsario.lock.library.scan.ScanDevice;

/**
 * Base binding for a scanned BLE device row: signal icon and device name.
 */
public abstract class ItemBleInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bleItem;
    @NonNull
    public final TextView bleName;
    @NonNull
    public final ImageView singalLevel;

    /**
     * Null until setM is called; getM returns it unchanged.
     */
    @Bindable
    protected ScanDevice mM;

    protected ItemBleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bleItem
        , TextView bleName
        , ImageView singalLevel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bleItem = bleItem;
        this.bleName = bleName;
        this.singalLevel = singalLevel;
    }

    /**
     * Implementations mark the row dirty; the views change only on the next binding pass.
     */
    public abstract void setM(@Nullable ScanDevice m);

    @Nullable
    public ScanDevice getM() {
        return mM;
    }
}
