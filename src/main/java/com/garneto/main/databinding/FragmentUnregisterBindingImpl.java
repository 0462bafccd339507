/*
 * Turns an inflated unregister layout into the typed view fields of its base class, then runs a
 * binding cycle that has nothing to bind. The public constructor walks the view tree once through
 * mapBindings, and the private one casts each slot of the resulting array into a field.
 * invalidateAll then marks the binding dirty, so a later executeBindings only clears the flag.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binding for the fragment_unregister layout; it declares no variables, so it only maps views.
 */
public class FragmentUnregisterBindingImpl extends FragmentUnregisterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.verifyCodeLayout, 2);
        sViewsWithIds.put(R.id.codeSubDes, 3);
        sViewsWithIds.put(R.id.splitEditText, 4);
        sViewsWithIds.put(R.id.getCode, 5);
        sViewsWithIds.put(R.id.statusContainer, 6);
        sViewsWithIds.put(R.id.unbindStatus, 7);
        sViewsWithIds.put(R.id.unbind, 8);
        sViewsWithIds.put(R.id.cancel, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUnregisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 given to mapBindings sizes the array: the root plus the nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUnregisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen by id, not by argument order: cancel, the first argument, comes from
        // slot 9 because R.id.cancel was put at 9. If the layout gives one of these ids a
        // different view type, the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.king.view.splitedittext.SplitEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The root is slot 0; its tag is cleared after mapping, and setRootTag then stores this
        // binding on the root view so data binding lookups for that view find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; while it is set, hasPendingBindings reports true until
                // executeBindings runs.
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
            // Nothing is bound, so a rebind only resets the flags to zero, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
