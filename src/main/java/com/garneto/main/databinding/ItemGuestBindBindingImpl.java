/*
 * Binds one guest item to a row of five text views: creation time, state, interviewee, phone and
 * village. A setter or invalidateAll sets bits in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits under the lock, reads the five strings from the
 * item and pushes them into the views. The two-argument constructor locates the views with
 * mapBindings and ends with invalidateAll, so the first pass runs even when no item is ever set.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemGuestBindBindingImpl extends ItemGuestBindBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView createTimeText;

    public ItemGuestBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array from the inflated layout: slot 0 is the root layout
        // and slots 1 to 5 are text views; no id table or includes are needed because both static
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemGuestBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each tag removes the marker mapBindings used to find the view; setRootTag then
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.createTimeText = (android.widget.TextView) bindings[4];
        this.createTimeText.setTag(null);
        this.stateText.setTag(null);
        this.intervieweeText.setTag(null);
        this.phoneText.setTag(null);
        this.villageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full refresh. It is assigned rather than ORed, so a pending
                // item bit is dropped here, but the 0x3 test in executeBindings still refreshes
                // every view.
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
        // Id 1 is the only variable. Any other id returns false, so the caller knows this layout
        // does not declare it. A value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setGuestItem((com.garneto.main.data.ktdomain.GuestItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGuestItem(@Nullable com.garneto.main.data.ktdomain.GuestItem GuestItem) {
        this.guestItem = GuestItem;
        synchronized(this) {
            // The bit is set before requestRebind so the scheduled pass sees it. For example,
            // flags are 0x2 after construction, and setting an item makes them 0x3.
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
            // The snapshot is taken and cleared under the same lock as the setters, so a
            // concurrent set either lands in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fVillageNameGetVillageName = null;
        java.lang.String fHidePhoneHidePhone = null;
        com.garneto.main.data.ktdomain.GuestItem guestItem = this.guestItem;
        java.lang.String fStateTextStateText = null;
        java.lang.String fCreateTimeGetCreateTime = null;
        java.lang.String fIntervieweeGetInterviewee = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all five strings null, so every text view is cleared instead
                // of keeping the previous row's values.
                if (guestItem != null) {
                    // read guestItem.villageName
                    fVillageNameGetVillageName = guestItem.getVillageName();
                    // read guestItem.hidePhone()
                    fHidePhoneHidePhone = guestItem.hidePhone();
                    // read guestItem.stateText()
                    fStateTextStateText = guestItem.stateText();
                    // read guestItem.getInterviewee()
                    fIntervieweeGetInterviewee = guestItem.getInterviewee();
                    // read guestItem.getCreateTime()
                    fCreateTimeGetCreateTime = guestItem.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, fCreateTimeGetCreateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateText, fStateTextStateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intervieweeText, fIntervieweeGetInterviewee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, fHidePhoneHidePhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageText, fVillageNameGetVillageName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guestItem
        flag 1 (0x2L): null
    flag mapping end*/
}
