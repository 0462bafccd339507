/*
 * Declares the Bluetooth help layout binding with two views, divider and txt51, which the
 * constructor sets once; the layout has no variables to bind.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the Bluetooth help layout: the title bar and the phone number line.
 */
public abstract class FragmentBleHelpBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout divider;
    @NonNull
    public final TextView txt51;

    /**
     * Receives the views that the subclass has already resolved from the layout.
     */
    public FragmentBleHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout divider
        , TextView txt51
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.txt51 = txt51;
    }

}
