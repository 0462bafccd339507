/*
 * Holds the key row's name text, its button and a LockKey model. The subclass supplies setM, which
 * stores the model into mM and schedules a rebind, and getM reads the model back.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.LockKey;

/**
 * Base binding for a guard key row in a key group: the key name and the open button.
 */
public abstract class ItemGuardKeyBinding extends ViewDataBinding {
    @NonNull
    public final TextView projectName;
    @NonNull
    public final Button rightBtn;

    /**
     * Only the subclass setter writes this field, so getM returns null until setM has been called
     * at least once.
     */
    @Bindable
    protected LockKey mM;

    protected ItemGuardKeyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView projectName
        , Button rightBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.projectName = projectName;
        this.rightBtn = rightBtn;
    }

    public abstract void setM(@Nullable LockKey m);

    @Nullable
    public LockKey getM() {
        return mM;
    }
}
