/*
 * Shows a planet tag's name in a text view inside a constraint layout root. setPlanetTag stores
 * the tag, marks bit 0x1 and requests a rebind, and invalidateAll marks bit 0x2. executeBindings
 * clears both bits under the lock and writes the name, or null when the tag or its name is null.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHoverTagNormalBindingImpl extends ItemHoverTagNormalBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;

    public ItemHoverTagNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: slot 0 is the root layout and slot 1 is the name text view. No
        // extra ids or includes are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemHoverTagNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root layout receives no data, but its tag is still cleared, like the text view's,
        // before setRootTag links this binding to the root.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed: a full refresh covers the per-tag bit because
                // executeBindings tests the combined 0x3 mask.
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
            setPlanetTag((com.garneto.main.data.ktdomain.PlanetTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlanetTag(@Nullable com.garneto.main.data.ktdomain.PlanetTag PlanetTag) {
        this.planetTag = PlanetTag;
        // For example, flags are 0x2 right after construction; setting a tag makes them 0x3, and
        // hasPendingBindings reports true until the next executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            mDirtyFlags = 0;
        }
        com.garneto.main.data.ktdomain.PlanetTag planetTag = this.planetTag;
        java.lang.String planetTagGetName = null;

        // Either bit refreshes the text, so the two 0x3 tests agree: values are read in the first
        // block and written in the second.
        if ((dirtyFlags & 0x3L) != 0) {



                if (planetTag != null) {
                    // read planetTag.getName()
                    planetTagGetName = planetTag.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, planetTagGetName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): planetTag
        flag 1 (0x2L): null
    flag mapping end*/
}
