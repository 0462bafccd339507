/*
 * Fills the activity row's four text views from the ActivityInfo passed to setM. setM stores the
 * object, raises dirty bit 0x1 and asks for a rebind, while invalidateAll raises bit 0x2.
 * executeBindings takes and clears the bits under the lock, builds the strings, and writes them
 * only when either bit was set. All flag access goes through synchronized(this), so a setter on
 * another thread cannot lose a bit between the read and the clear.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

/**
 * Binds the activity info row: status, time, sponsor and contact.
 */
public class ItemActivityInfoBindingImpl extends ItemActivityInfoBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_contacts, 1);
        sViewsWithIds.put(R.id.activity_sponsor, 2);
        sViewsWithIds.put(R.id.activity_status, 3);
        sViewsWithIds.put(R.id.activity_time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemActivityInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four mapped text views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemActivityInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (contacts, sponsor, status, time),
        // which matches slots 1 to 4 as put in the static map.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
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
                // Bit 0x2 stands for a full rebind; it replaces the all-ones starting value, so
                // construction leaves exactly one pending bit.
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
        // Only BR.m is accepted; any other id returns false without touching state, and a value of
        // another type fails the cast.
        if (com.garneto.main.BR.m == variableId) {
            setM((com.garneto.main.data.ktdomain.ActivityInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable com.garneto.main.data.ktdomain.ActivityInfo M) {
        // The field is written before the flag is raised, so the rebind this triggers reads the
        // new object.
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property m on this binding are notified here; requestRebind
        // then schedules the view update rather than running it in this call.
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
            // Copying and then zeroing under the lock means a setM arriving during this pass sets
            // a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mStatusText = null;
        java.lang.String mTime = null;
        java.lang.String mSponsor = null;
        java.lang.String mContacts = null;
        // mM is read once into a local, so every string in this pass comes from the same object.
        com.garneto.main.data.ktdomain.ActivityInfo m = mM;

        // Mask 0x3 covers both bits: after construction the flags are 0x2, after setM they are
        // 0x3, and in either case flags & 0x3 is nonzero, so the texts are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // When m is null the four strings stay null and the text views are cleared.
                // Otherwise the time text joins start and end behind a fixed label, and the
                // contacts text joins name and phone with a space; a null field inside m appears
                // as the text null through Java string concatenation.
                if (m != null) {
                    // read m.statusText()
                    mStatusText = m.statusText();
                    // read m.startTime, m.endTime
                    mTime = "活动时间：" + m.getStartTime() + " 至 " + m.getEndTime();
                    // read m.sponsor
                    mSponsor = "主办单位：" + m.getSponsor();
                    // read m.contacts, m.phone
                    mContacts = "联系人：" + m.getContacts() + " " + m.getPhone();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written in one batch, after every value has been computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityStatus, mStatusText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityTime, mTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activitySponsor, mSponsor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityContacts, mContacts);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): null
    flag mapping end*/
}
