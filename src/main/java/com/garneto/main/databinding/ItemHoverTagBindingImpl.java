/*
 * Shows a planet tag's name in a single text view that is also the layout root. setPlanetTag
 * stores the tag, sets dirty bit 0x1 and requests a rebind. executeBindings later clears the bits
 * and copies the name into the view; a null tag or null name leaves the view empty.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHoverTagBindingImpl extends ItemHoverTagBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView nameText;

    public ItemHoverTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one slot is mapped, and slot 0 is the root itself, so nameText and the root are the
        // same view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemHoverTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.nameText = (android.widget.TextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full refresh; the constructor relies on it to schedule the first
                // bind before any tag is set.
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
        // Variable id 1 is the only one accepted; other ids return false and leave the binding
        // untouched.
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
            // The bits are read and cleared under the lock that setPlanetTag uses, so a tag set
            // during this pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String planetTagGetName = null;
        com.garneto.main.data.ktdomain.PlanetTag planetTag = this.planetTag;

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
