/*
 * Shows a scanned device's name in the row, using the same dirty-flag cycle as the other row
 * bindings: setM sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings clears both under
 * the lock before writing the name. The image view is mapped into its base field but never written
 * here.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binds a scanned BLE device row: its name (the signal icon is set by DeviceAddSignalBinder).
 */
public class ItemBleInfoBindingImpl extends ItemBleInfoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only two ids are mapped, because the row's root is itself the bleItem field and takes
        // slot 0.
        sViewsWithIds.put(R.id.ble_name, 1);
        sViewsWithIds.put(R.id.singal_level, 2);
    }

    public ItemBleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the name at 1 and the signal image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Since bleItem is the root, its tag is cleared through that field, and no separate root
        // field is kept.
        this.bleItem.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value, so only the full-rebind bit stays pending.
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
        // Returns false for any id other than BR.m, leaving mM as it was.
        if (com.garneto.main.BR.m == variableId) {
            setM((com.dorsario.lock.library.scan.ScanDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable com.dorsario.lock.library.scan.ScanDevice M) {
        // Null is allowed; the next pass then sets the name text to null.
        this.mM = M;
        synchronized(this) {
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
        // The snapshot and the clear happen together, so a concurrent setM is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mName = null;
        com.dorsario.lock.library.scan.ScanDevice m = mM;

        // Either bit forces the name to be read again; for example, flags of 0x1 after a setM give
        // 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
                if (m != null) {
                    // read m.name
                    mName = m.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The name is written even when it equals the current text; nothing here compares old
            // and new values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bleName, mName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
