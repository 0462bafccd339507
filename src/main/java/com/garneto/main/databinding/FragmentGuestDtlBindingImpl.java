/*
 * Fills a guest detail screen from one GuestDtl object. The constructor receives the views that
 * mapBindings found and hands most of them to the base class. It then clears the tags on the views
 * that show data and calls invalidateAll, so a first pass is scheduled. setDtl stores the object
 * and sets dirty flag 0, invalidateAll sets flag 1, and both then request a rebind.
 * executeBindings later takes and clears the flags under the instance lock, reads strings from the
 * stored object and writes them into nine TextViews. mDirtyFlags is the state these calls share,
 * and every read or write of it happens inside synchronized(this).
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

public class FragmentGuestDtlBindingImpl extends FragmentGuestDtlBinding  {

    /**
     * Null because this binding builds no bindings for included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for views reached only by id; views that carry binding expressions are
     * found through their tags instead and have no entry here.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each value is the slot index in the bindings array, so it must match the index cast in
        // the constructor below; the array size of 34 passed to mapBindings must exceed the
        // largest index, 33.
        sViewsWithIds.put(R.id.title_layout, 11);
        sViewsWithIds.put(R.id.title_bg, 12);
        sViewsWithIds.put(R.id.more, 13);
        sViewsWithIds.put(R.id.scrollView2, 14);
        sViewsWithIds.put(R.id.bind_status, 15);
        sViewsWithIds.put(R.id.bind_status_text, 16);
        sViewsWithIds.put(R.id.location_info_container, 17);
        sViewsWithIds.put(R.id.textView43, 18);
        sViewsWithIds.put(R.id.city_des, 19);
        sViewsWithIds.put(R.id.country_des, 20);
        sViewsWithIds.put(R.id.user_info_container, 21);
        sViewsWithIds.put(R.id.title_user, 22);
        sViewsWithIds.put(R.id.name_des, 23);
        sViewsWithIds.put(R.id.gender_des, 24);
        sViewsWithIds.put(R.id.phone_des, 25);
        sViewsWithIds.put(R.id.type_des, 26);
        sViewsWithIds.put(R.id.id_number_des, 27);
        sViewsWithIds.put(R.id.apply_info_container, 28);
        sViewsWithIds.put(R.id.applyTitle, 29);
        sViewsWithIds.put(R.id.apply_des, 30);
        sViewsWithIds.put(R.id.remark_des, 31);
        sViewsWithIds.put(R.id.textView64, 32);
        sViewsWithIds.put(R.id.reason_layout, 33);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentGuestDtlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 34-entry array; ids missing from the
        // layout leave null entries that the casts below would pass on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. Each cast must name the real type of the view in that slot, or
     * construction throws ClassCastException. Arguments follow the base class constructor's
     * parameter order, not slot order, so moving a view means changing both its slot and its
     * position in this list.
     */
    public FragmentGuestDtlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why the switch
        // in onFieldChange is empty.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[33]
            );
        // Slots 0 to 10 have no entry in sViewsWithIds, so mapBindings filled them from the views'
        // tags. These calls, together with the one on rootLayout, clear the tags on those eleven
        // views.
        this.auditTimeView.setTag(null);
        this.intervieweeView.setTag(null);
        this.hidePhoneView.setTag(null);
        this.projectVillageView.setTag(null);
        this.visitReasonView.setTag(null);
        // Slot 0 is the layout's root view; it is kept as a field of this class rather than passed
        // to the base class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.cityView.setTag(null);
        this.villageView.setTag(null);
        this.postScriptView.setTag(null);
        this.durationView.setTag(null);
        // Records this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Runs after every field is assigned, so the first scheduled pass writes every view even
        // if setDtl is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs flag 1, dropping any pending flag 0. Nothing is lost,
                // because executeBindings tests both bits together with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through the base class instead of running it now, so several
        // changes made before the next frame lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; there are no included child bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setDtl reports through notifyPropertyChanged. A value that is not a
        // GuestDtl makes the cast throw. Any other id returns false, so the caller knows the value
        // was not taken.
        if (1 == variableId) {
            setDtl((com.garneto.main.data.ktdomain.GuestDtl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDtl(@Nullable com.garneto.main.data.ktdomain.GuestDtl GuestDtl) {
        // Null is accepted; the next pass then reads nothing from the object.
        this.mDtl = GuestDtl;
        synchronized(this) {
            // Marks flag 0 before requesting a rebind; the write to mDtl happens outside the
            // lock, and executeBindings reads the field after clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that property 1 changed, before the pass is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered no observable fields, so there is nothing to dispatch and the
        // result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing happen in one locked step. A setDtl that arrives after this point
        // sets flag 0 again and causes another pass, instead of having its flag cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guestDtlVillageName = null;
        java.lang.String guestDtlCity = null;
        java.lang.String guestDtlAuditTime = null;
        java.lang.String guestDtlVisitReason = null;
        java.lang.String guestDtlVillage = null;
        java.lang.String guestDtlInterviewee = null;
        java.lang.String guestDtlPostScript = null;
        java.lang.String guestDtlProjectName = null;
        java.lang.String guestDtlTimeDuration = null;
        java.lang.String guestDtlHidePhone = null;
        java.lang.String guestDtlProjectNameSlashVillageName = null;
        // Read once into a local so every view in this pass gets its text from the same object,
        // even if setDtl replaces mDtl meanwhile.
        com.garneto.main.data.ktdomain.GuestDtl guestDtl = mDtl;

        // Mask 0x3 covers both flags. For example, after setDtl alone dirtyFlags is 0x1, and 0x1 &
        // 0x3 is nonzero, so all values are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object every string stays null except the joined project/village
                // text below, which Java concatenation still builds. A project "East" and a null
                // village name give "East/null"; "East" and "A1" give "East/A1".
                if (guestDtl != null) {
                    // read guestDtl.villageName
                    guestDtlVillageName = guestDtl.getVillageName();
                    // read guestDtl.fullCity(true)
                    guestDtlCity = guestDtl.fullCity(true);
                    // read guestDtl.auditTime
                    guestDtlAuditTime = guestDtl.getAuditTime();
                    // read guestDtl.visitReason
                    guestDtlVisitReason = guestDtl.getVisitReason();
                    // read guestDtl.fullVillage(true)
                    guestDtlVillage = guestDtl.fullVillage(true);
                    // read guestDtl.interviewee
                    guestDtlInterviewee = guestDtl.getInterviewee();
                    // read guestDtl.postScript
                    guestDtlPostScript = guestDtl.getPostScript();
                    // read guestDtl.projectName
                    guestDtlProjectName = guestDtl.getProjectName();
                    // read guestDtl.timeDuration()
                    guestDtlTimeDuration = guestDtl.timeDuration();
                    // read guestDtl.hidePhone()
                    guestDtlHidePhone = guestDtl.hidePhone();
                }


                // read guestDtl.projectName + "/" + guestDtl.villageName
                guestDtlProjectNameSlashVillageName = guestDtlProjectName + "/" + guestDtlVillageName;
        }
        // Same mask as above, so all nine views are written whenever either flag was set; no
        // per-field flag lets unchanged values be skipped here.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when the new text equals its
            // current text, or when the text is null and the view is empty, so rewriting all nine
            // views does not set unchanged text again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.auditTimeView, guestDtlAuditTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intervieweeView, guestDtlInterviewee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hidePhoneView, guestDtlHidePhone);
            // projectVillageView shows the joined string built above, not the value of a single
            // getter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.projectVillageView, guestDtlProjectNameSlashVillageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visitReasonView, guestDtlVisitReason);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityView, guestDtlCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageView, guestDtlVillage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postScriptView, guestDtlPostScript);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, guestDtlTimeDuration);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guestDtl
        flag 1 (0x2L): null
    flag mapping end*/
}
