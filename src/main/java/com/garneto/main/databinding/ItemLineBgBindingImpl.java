/*
 * Sizes and colours a single spacer view from a LineBg. setM stores the model, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings clears the bits under the
 * lock, reads the height and colour, and passes them with the root view to
 * MyDataBindingUtils.lineBg.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the spacer row through MyDataBindingUtils.lineBg (lgHeight, lgColor).
 */
public class ItemLineBgBindingImpl extends ItemLineBgBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ItemLineBgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is only one slot, because the root view is the whole layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLineBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the full-refresh bit; a pending 0x1 is absorbed,
                // because both bits fall inside the 0x3 mask.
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
        if (com.garneto.main.BR.m == variableId) {
            setM((com.garneto.main.data.entity.LineBg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable com.garneto.main.data.entity.LineBg M) {
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garneto.main.BR.m);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so a field change never causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These default to 0 so they are defined when m is null, though in that case they are
        // never used.
        int mHeight = 0;
        int mColor = 0;
        com.garneto.main.data.entity.LineBg m = mM;

        if ((dirtyFlags & 0x3L) != 0) {
                if (m != null) {
                    // read m.height
                    mHeight = m.getHeight();
                    // read m.color
                    mColor = m.getColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the text rows, a null model skips the call entirely, so the view keeps its
            // last height and colour. For example, after setM(a) and then setM(null), the spacer
            // still shows a's height and colour.
            if (m != null) {
                com.garneto.main.utils.MyDataBindingUtils.lineBg(this.mboundView0, mHeight, mColor);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
