/*
 * Binds a VoteOption's name both ways with nameEdit. executeBindings writes the name into the
 * field, and an InverseBindingListener writes typed text back through setName. setOption sets bit
 * 0x1 and invalidateAll sets bit 0x2 of mDirtyFlags, each followed by a rebind request. The text
 * is refreshed for either bit, but the text watcher is attached only on a pass that carries 0x2.
 * The listener reads mOption when it fires, so it updates whichever option is bound at that
 * moment.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

public class ItemVoteOptionBindingImpl extends ItemVoteOptionBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The delete view is found by its resource id rather than a binding tag, and it lands at
        // index 2 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delete, 2);
    }

        public ItemVoteOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 3 slots: 0 is the root layout, 1 the name field and 2 the delete view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemVoteOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.nameEdit.setTag(null);
        setRootTag(root);
        // Setting the flags to 0x2 also makes the first pass attach the text watcher.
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
        // Only id 1 is accepted; other ids return false and leave the option unchanged.
        if (1 == variableId) {
            setOption((com.garneto.main.data.ktdomain.VoteOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOption(@Nullable com.garneto.main.data.ktdomain.VoteOption Option) {
        this.mOption = Option;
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
            // The flags are read and cleared while locked, so a setOption arriving during this
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String optionName = null;
        com.garneto.main.data.ktdomain.VoteOption option = mOption;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no option bound, the name stays null.
                if (option != null) {
                    // read option.name
                    optionName = option.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, optionName);
        }
        // Only the invalidate bit attaches the watcher, so setOption alone does not attach it
        // again on each change.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditandroidTextAttrChanged);
        }
    }
        /**
         * Fires when the text in nameEdit changes: it reads the current text as a String and
         * copies it into the bound option.
         */
        public androidx.databinding.InverseBindingListener nameEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of option.name
                //         is option.setName((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
                // option != null
                boolean optionJavaLangObjectNull = false;
                // option
                com.garneto.main.data.ktdomain.VoteOption option = mOption;



                optionJavaLangObjectNull = (option) != (null);
                // With no option bound, the typed text is dropped and nothing is stored.
                if (optionJavaLangObjectNull) {




                    option.setName(((java.lang.String) (callbackArg_0)));
                }
            }
        };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): option
        flag 1 (0x2L): null
    flag mapping end*/
}
