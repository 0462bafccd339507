/*
 * Maps the picker layout into typed fields: mapBindings walks the inflated tree once into thirteen
 * slots numbered by sViewsWithIds. The private constructor casts slots 1 to 12 into the base-class
 * fields and keeps slot 0 as the root LinearLayout. With no variables, the single dirty bit only
 * records a requested pass: the constructor's invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings then returns false.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binding for the area/project/house picker layout; it declares no variables, so it only maps views and never
 * writes to them.
 */
public class FragmentSelectBindingImpl extends FragmentSelectBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each number is the array slot the constructor casts. For example, list1 is slot 6 and
        // reaches the base class as a RecyclerView, so renumbering needs a matching change there.
        sViewsWithIds.put(R.id.arrow, 1);
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.emptyText, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.hintView, 5);
        sViewsWithIds.put(R.id.list1, 6);
        sViewsWithIds.put(R.id.list2, 7);
        sViewsWithIds.put(R.id.list3, 8);
        sViewsWithIds.put(R.id.locationName, 9);
        sViewsWithIds.put(R.id.resultText, 10);
        sViewsWithIds.put(R.id.searchInput, 11);
        sViewsWithIds.put(R.id.updateLocation, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set rather than ORed, replacing the all-ones start value with the one flag there
                // is.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only; no view is written.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
