/*
 * Builds FragmentDoubleFactorBinding from an inflated root view. A static id table places each
 * view in an array slot, the constructor casts those slots to the superclass parameters, and the
 * root is then tagged with this binding. There are no binding variables. The dirty flag only marks
 * whether invalidateAll has requested a rebind that executeBindings has not yet cleared, and
 * hasPendingBindings reports that flag.
 */
package com.garneto.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

public class FragmentDoubleFactorBindingImpl extends FragmentDoubleFactorBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Thirteen ids take slots 1 to 13, and slot 0 is kept for the root. The six code inputs
        // take slots 7 to 12 in order, so codeInput3 lands in slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.verify_code, 2);
        sViewsWithIds.put(R.id.code_des, 3);
        sViewsWithIds.put(R.id.code_sub_des, 4);
        sViewsWithIds.put(R.id.split_edit_text, 5);
        sViewsWithIds.put(R.id.code_layout, 6);
        sViewsWithIds.put(R.id.codeInput, 7);
        sViewsWithIds.put(R.id.codeInput1, 8);
        sViewsWithIds.put(R.id.codeInput2, 9);
        sViewsWithIds.put(R.id.codeInput3, 10);
        sViewsWithIds.put(R.id.codeInput4, 11);
        sViewsWithIds.put(R.id.codeInput5, 12);
        sViewsWithIds.put(R.id.get_code, 13);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentDoubleFactorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the root slot plus the 13 mapped slots, and it must track the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentDoubleFactorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: getCode is read from bindings[13], the slot for get_code, and splitEditText
        // from bindings[5]. A view whose type no longer matches its cast throws ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[9]
            , (EditText) bindings[10]
            , (EditText) bindings[11]
            , (EditText) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (com.king.view.splitedittext.SplitEditText) bindings[5]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag precedes setRootTag, which attaches this binding to the root so
        // it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag begins at -1, so a binding is pending from construction. invalidateAll then writes
     * 1 and executeBindings writes 0.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
        // Any variableId is accepted with true even though this layout declares none, so setting a
        // variable has no effect.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing bound from data, this only clears the pending flag, under the lock that
        // invalidateAll and hasPendingBindings also use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
