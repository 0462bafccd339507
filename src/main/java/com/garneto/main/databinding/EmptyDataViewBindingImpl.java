/*
 * Fills the empty-state row from an EmptyDataView. Its msg goes into emptyTitle, and its icon is
 * passed to MyDataBindingUtils.setSrc for emptyLogo. setM marks flag 0x1 and requests a rebind,
 * and invalidateAll marks flag 0x2. executeBindings takes and clears the flags under the lock and
 * pushes both values whenever either flag is set. The root LinearLayout is slot 0, and the three
 * child views are found by id.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binds the empty/error row: icon and message.
 */
public class EmptyDataViewBindingImpl extends EmptyDataViewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot that the private constructor reads: empty_logo 1, empty_title
        // 2, right_btn 3, with slot 0 the root. Changing a number here without the matching cast
        // there hands a view to the wrong field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_logo, 1);
        sViewsWithIds.put(R.id.empty_title, 2);
        sViewsWithIds.put(R.id.right_btn, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EmptyDataViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmptyDataViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
        // Only the m variable is accepted; any other id returns false.
        if (com.garneto.main.BR.m == variableId) {
            setM((com.garneto.main.data.ktdomain.EmptyDataView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable com.garneto.main.data.ktdomain.EmptyDataView M) {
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
        // Copying and clearing in one locked step keeps a setM made on another thread in between
        // from being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMsg = null;
        int mIcon = 0;
        com.garneto.main.data.ktdomain.EmptyDataView m = mM;

        // With m null, the text is null and the icon stays 0, and those defaults are still pushed
        // while a flag is set. The button is never touched here.
        if ((dirtyFlags & 0x3L) != 0) {
                if (m != null) {
                    // read m.msg
                    mMsg = m.getMsg();
                    // read m.icon
                    mIcon = m.getIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyTitle, mMsg);
            com.garneto.main.utils.MyDataBindingUtils.setSrc(this.emptyLogo, mIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
