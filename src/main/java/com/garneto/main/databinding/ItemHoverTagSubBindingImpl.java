/*
 * Shows the name of a planet sub-tag in a text view inside a constraint layout root. Assigning the
 * sub-tag sets dirty bit 0x1 and invalidateAll sets bit 0x2; either one schedules executeBindings.
 * That method snapshots and clears the bits, then copies the name into the view.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHoverTagSubBindingImpl extends ItemHoverTagSubBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;

    public ItemHoverTagSubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots, the root layout in 0 and the name text in 1, with no id
        // table or includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemHoverTagSubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // This call comes last so that it schedules the first pass only after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            // Id 1 is the only known variable. A different id returns false, and a value of
            // another type throws ClassCastException on the cast.
            setPlanetSubTag((com.garneto.main.data.ktdomain.PlanetSubTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlanetSubTag(@Nullable com.garneto.main.data.ktdomain.PlanetSubTag PlanetSubTag) {
        this.planetSubTag = PlanetSubTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for bindable id 1 are notified first, then the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a sub-tag set on another thread during this pass keep
            // its bit for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String planetSubTagGetName = null;
        com.garneto.main.data.ktdomain.PlanetSubTag planetSubTag = this.planetSubTag;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null sub-tag leaves the name null, which clears the text view.
                if (planetSubTag != null) {
                    // read planetSubTag.getName()
                    planetSubTagGetName = planetSubTag.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, planetSubTagGetName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): planetSubTag
        flag 1 (0x2L): null
    flag mapping end*/
}
