/*
 * Fills the three header text views from one OptionHeader. setHeader stores it, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock. If either bit was set, it reads vote mode, number and time, each null when there
 * is no header, and sets all three texts.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemVoteHeaderBindingImpl extends ItemVoteHeaderBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemVoteHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped by index: 0 is the root, 1 the mode text, 2 the time text and 3 the
        // count text. The next constructor's casts depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemVoteHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes time, mode, count in that order, so bindings[2] is passed first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.voteTimeText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voteModeText.setTag(null);
        this.voteNumText.setTag(null);
        setRootTag(root);
        // The flags go from all ones to 0x2, so the first bind covers every view.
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
            setHeader((com.garneto.main.data.ktdomain.OptionHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeader(@Nullable com.garneto.main.data.ktdomain.OptionHeader Header) {
        this.mHeader = Header;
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the same lock lets a setHeader during binding set a fresh
            // bit rather than have it cleared.
            mDirtyFlags = 0;
        }
        java.lang.String headerVoteMode = null;
        java.lang.String headerVoteNum = null;
        java.lang.String headerVoteTime = null;
        com.garneto.main.data.ktdomain.OptionHeader header = mHeader;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter yields a String, which is passed to its view as is. With a null
                // header all three stay null and the texts are set to null.
                if (header != null) {
                    // read header.voteMode
                    headerVoteMode = header.getVoteMode();
                    // read header.voteNum
                    headerVoteNum = header.getVoteNum();
                    // read header.voteTime
                    headerVoteTime = header.getVoteTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteTimeText, headerVoteTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteModeText, headerVoteMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteNumText, headerVoteNum);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
