/*
 * Binds one ProvinceData to a row: the area name goes into areaNameText, and the checked state
 * decides whether checkIcon shows. setProvince sets bit 0x1 of mDirtyFlags and invalidateAll sets
 * bit 0x2, and each requests a rebind. executeBindings takes and clears those bits under the lock.
 * If either was set, it reads the province and updates both views together.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProvinceBindingImpl extends ItemProvinceBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemProvinceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 3 views: index 0 is the root layout, 1 the area name text and 2 the
        // check icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemProvinceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.checkIcon.setTag(null);
        this.rootLayout.setTag(null);
        this.areaNameText.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so the first pass always runs.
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
            setProvince((com.garneto.main.data.ktdomain.ProvinceData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProvince(@Nullable com.garneto.main.data.ktdomain.ProvinceData Province) {
        this.mProvince = Province;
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
            // Reading and zeroing the flags while locked means a setProvince racing with this pass
            // marks a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String provinceAreaName = null;
        int provinceCheckedViewGONEViewVISIBLE = 0;
        boolean provinceChecked = false;
        com.garneto.main.data.ktdomain.ProvinceData province = mProvince;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null province the name stays null and provinceChecked stays false.
                if (province != null) {
                    // read province.areaName
                    provinceAreaName = province.getAreaName();
                    // read province.checked
                    provinceChecked = province.getChecked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(provinceChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read province.checked ? View.VISIBLE : View.GONE
                provinceCheckedViewGONEViewVISIBLE = ((provinceChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written whenever bit 0x1 or 0x2 was set; there is no per-field
            // update.
            this.checkIcon.setVisibility(provinceCheckedViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaNameText, provinceAreaName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): province
        flag 1 (0x2L): null
        flag 2 (0x4L): !province.checked
        flag 3 (0x8L): province.checked
    flag mapping end*/
}
