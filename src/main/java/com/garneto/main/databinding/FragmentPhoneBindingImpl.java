/*
 * Maps the phone settings layout into typed fields. mapBindings walks the tree into eleven slots
 * keyed by sViewsWithIds; the private constructor passes slots 1 to 10 to the base class and keeps
 * slot 0, the root LinearLayout. With no variables, the single dirty bit 0x1L only marks a
 * requested pass, and executeBindings clears it without changing any view.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binding for the phone settings layout; it declares no variables, so it only maps views.
 */
public class FragmentPhoneBindingImpl extends FragmentPhoneBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The numbers are slot indexes used by the casts in the constructor, so the view behind
        // each id must have the type cast there or construction fails.
        sViewsWithIds.put(R.id.titleLayout, 1);
        sViewsWithIds.put(R.id.phoneContainer, 2);
        sViewsWithIds.put(R.id.phoneNumber, 3);
        sViewsWithIds.put(R.id.verifyPhoneLayout, 4);
        sViewsWithIds.put(R.id.phoneInput, 5);
        sViewsWithIds.put(R.id.nextBt, 6);
        sViewsWithIds.put(R.id.verifyCodeLayout, 7);
        sViewsWithIds.put(R.id.codeSubDes, 8);
        sViewsWithIds.put(R.id.splitEditText, 9);
        sViewsWithIds.put(R.id.getCode, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids, numbered 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.king.view.splitedittext.SplitEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that mapping has used it; setRootTag then stores this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variable exists, so the id is ignored and true is returned for every id.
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
        // Only clears the flag; with nothing bound there is no view work to do.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
