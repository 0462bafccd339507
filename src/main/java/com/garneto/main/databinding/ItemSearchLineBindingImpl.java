/*
 * Shows one VillageItem's name in nameText. setVillage records the item, sets bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2. executeBindings clears the flags under the lock and, if
 * either bit was set, writes the name, or null when no village is bound.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSearchLineBindingImpl extends ItemSearchLineBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemSearchLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 views are mapped: index 0 is the root layout and index 1 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemSearchLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 in place of the all-ones initial value, so a first bind happens
        // even before setVillage.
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
            setVillage((com.garneto.main.data.ktdomain.VillageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVillage(@Nullable com.garneto.main.data.ktdomain.VillageItem Village) {
        this.mVillage = Village;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is reported to listeners before the rebind is scheduled; the view itself
        // changes only when executeBindings runs.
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
            // Taking and clearing the flags in one locked block keeps a concurrent setVillage from
            // being wiped out.
            mDirtyFlags = 0;
        }
        java.lang.String villageName = null;
        com.garneto.main.data.ktdomain.VillageItem village = mVillage;

        if ((dirtyFlags & 0x3L) != 0) {



                if (village != null) {
                    // read village.name
                    villageName = village.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, villageName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): village
        flag 1 (0x2L): null
    flag mapping end*/
}
