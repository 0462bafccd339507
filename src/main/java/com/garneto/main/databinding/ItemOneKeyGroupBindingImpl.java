/*
 * Maps the row's views by id and records changed inputs as dirty-flag bits. On rebind it copies
 * the group name from the bound LockKeyGroupVo into the TextView. setM sets bit 0x1 and
 * invalidateAll sets bit 0x2, and both then request a rebind. executeBindings takes and clears the
 * flags under the lock, then reads and writes only when either bit is set. The nested RecyclerView
 * is only held in a field and is never filled in this class.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binds a key group row: the group name (KeyBagsOnBind feeds the nested list).
 */
public class ItemOneKeyGroupBindingImpl extends ItemOneKeyGroupBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The values 1 and 2 are slot indexes in the array that mapBindings returns. Slot 0 is the
        // root LinearLayout, which needs no id entry.
        sViewsWithIds.put(R.id.group_name, 1);
        sViewsWithIds.put(R.id.list_family_keys, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemOneKeyGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 3: the root plus the two views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOneKeyGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable values are tracked, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already found this view, so its tag is cleared, and setRootTag then
        // links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment replaces any pending bits with 0x2, which the 0x3 mask in
                // executeBindings still catches.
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
        // For any other variable id it returns false, which tells the caller that this layout has
        // no such variable.
        if (com.garneto.main.BR.m == variableId) {
            setM((com.garneto.main.data.ktdomain.LockKeyGroupVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable com.garneto.main.data.ktdomain.LockKeyGroupVo M) {
        this.mM = M;
        synchronized(this) {
            // The OR keeps bits that are already pending, so a second setM before binding loses
            // nothing.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garneto.main.BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot of the flags and resetting them under the lock means a setM that
            // arrives during binding sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mGroupName = null;
        com.garneto.main.data.ktdomain.LockKeyGroupVo m = mM;

        // The 0x3 mask covers both flags. After setM alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 1,
        // so the name is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (m != null) {
                    // read m.groupName
                    mGroupName = m.getGroupName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // When m is null, mGroupName stays null and null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, mGroupName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
