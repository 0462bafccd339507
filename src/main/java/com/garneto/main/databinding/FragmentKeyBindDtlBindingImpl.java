/*
 * Fills a key binding detail screen from one BindVillageDtl object. mapBindings fills a 49-slot
 * array. Slots 0 to 14 are found by tag and hold the root, a content layout and thirteen TextViews
 * that show data; slots 15 to 48 come from sViewsWithIds. setBindVillageDtl stores the object and
 * sets flag 0, invalidateAll sets flag 1, and both request a rebind. executeBindings takes and
 * clears the flags under the instance lock, reads strings from the stored object, derives a masked
 * phone from its phone value and writes the thirteen TextViews. mDirtyFlags is the shared state,
 * and each access to it sits inside synchronized(this).
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

public class FragmentKeyBindDtlBindingImpl extends FragmentKeyBindDtlBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number must match the index cast in the constructor. The largest is 48, which
        // is why mapBindings is given an array of 49.
        sViewsWithIds.put(R.id.title_layout, 15);
        sViewsWithIds.put(R.id.title_bg, 16);
        sViewsWithIds.put(R.id.more, 17);
        sViewsWithIds.put(R.id.scrollView2, 18);
        sViewsWithIds.put(R.id.bind_status, 19);
        sViewsWithIds.put(R.id.bind_status_text, 20);
        sViewsWithIds.put(R.id.location_info_container, 21);
        sViewsWithIds.put(R.id.textView43, 22);
        sViewsWithIds.put(R.id.city_des, 23);
        sViewsWithIds.put(R.id.country_des, 24);
        sViewsWithIds.put(R.id.number_des, 25);
        sViewsWithIds.put(R.id.user_info_container, 26);
        sViewsWithIds.put(R.id.title_user, 27);
        sViewsWithIds.put(R.id.name_des, 28);
        sViewsWithIds.put(R.id.gender_des, 29);
        sViewsWithIds.put(R.id.phone_des, 30);
        sViewsWithIds.put(R.id.type_des, 31);
        sViewsWithIds.put(R.id.id_number_des, 32);
        sViewsWithIds.put(R.id.region_des, 33);
        sViewsWithIds.put(R.id.relation_des, 34);
        sViewsWithIds.put(R.id.set_type_des, 35);
        sViewsWithIds.put(R.id.apply_info_container, 36);
        sViewsWithIds.put(R.id.applyTitle, 37);
        sViewsWithIds.put(R.id.apply_des, 38);
        sViewsWithIds.put(R.id.remark_des, 39);
        sViewsWithIds.put(R.id.textView64, 40);
        sViewsWithIds.put(R.id.textView66, 41);
        sViewsWithIds.put(R.id.status_container, 42);
        sViewsWithIds.put(R.id.unbind_logo, 43);
        sViewsWithIds.put(R.id.unbind_status, 44);
        sViewsWithIds.put(R.id.unbind_sub, 45);
        sViewsWithIds.put(R.id.sub_des, 46);
        sViewsWithIds.put(R.id.unbind, 47);
        // This id comes from another package's R class. mapBindings matches only its integer
        // value, so the layout's view must carry that same id for slot 48 to be filled.
        sViewsWithIds.put(com.taobao.weex.R.id.cancel, 48);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 1, found by tag like the root; it is held here rather than in the base class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public FragmentKeyBindDtlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Views whose id or tag is missing from the layout leave null slots, which the casts below
        // pass on unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base class parameter order, not slot order. Each cast must match the
     * real type of the view in that slot, or construction throws ClassCastException.
     */
    public FragmentKeyBindDtlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ScrollView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            );
        // These calls, together with the ones on rootLayout and contentLayout, clear the tags of
        // the fifteen views in slots 0 to 14 that mapBindings found by tag.
        this.auditTimeView.setTag(null);
        this.cityView.setTag(null);
        this.villageView.setTag(null);
        this.genderView.setTag(null);
        this.credentialNoView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.peopleNameView.setTag(null);
        this.villageFullView.setTag(null);
        this.phoneHiddenView.setTag(null);
        this.originNameView.setTag(null);
        this.relHouseHoldView.setTag(null);
        this.postScriptView.setTag(null);
        this.resideModeView.setTag(null);
        this.credentialTypeView.setTag(null);
        setRootTag(root);
        // Comes after every field is set, so the first scheduled pass finds all views assigned and
        // writes them even if setBindVillageDtl is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with flag 1 alone. A pending flag 0 is not lost, because
                // executeBindings tests 0x3, which covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so the flags alone decide whether a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 matches the id setBindVillageDtl passes to notifyPropertyChanged. A value of
        // another type makes the cast throw, and any other id returns false.
        if (1 == variableId) {
            setBindVillageDtl((com.garneto.main.data.ktdomain.BindVillageDtl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindVillageDtl(@Nullable com.garneto.main.data.ktdomain.BindVillageDtl BindVillageDtl) {
        // The field is written outside the lock, and null is accepted; with null the next pass
        // leaves every string null.
        this.mBindVillageDtl = BindVillageDtl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 1 changed, then schedules the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given a field count of 0, so no observable field can report here and
        // the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock, so a setter call after this point
        // sets its flag again and leads to another pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindVillageDtlVillageName = null;
        java.lang.String bindVillageDtlCityName = null;
        java.lang.String bindVillageDtlResideMode = null;
        java.lang.String bindVillageDtlVillageFull = null;
        java.lang.String bindVillageDtlPhone = null;
        java.lang.String bindVillageDtlPostScript = null;
        java.lang.String bindVillageDtlCredentialNo = null;
        java.lang.String bindVillageDtlPeopleName = null;
        java.lang.String bindVillageDtlCredentialType = null;
        java.lang.String bindVillageDtlRelHouseHold = null;
        java.lang.String bindVillageDtlAuditTime = null;
        java.lang.String bindVillageDtlOriginName = null;
        java.lang.String bindVillageDtlGenderCode = null;
        java.lang.String bindVillageDtlPhoneHidden = null;
        // Read once so all thirteen views in this pass come from the same object, even if the
        // field is replaced during the pass.
        com.garneto.main.data.ktdomain.BindVillageDtl bindVillageDtl = mBindVillageDtl;

        // Mask 0x3 covers flag 0 (object set) and flag 1 (invalidateAll). After invalidateAll
        // alone dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2 is nonzero, so everything is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // Some local names differ from their sources: bindVillageDtlCityName holds
                // fullCity(true), bindVillageDtlVillageFull holds fullVillage(true) and
                // bindVillageDtlGenderCode holds genderCode(). The raw phone is read only as input
                // for the masked value.
                if (bindVillageDtl != null) {
                    // read bindVillageDtl.villageName
                    bindVillageDtlVillageName = bindVillageDtl.getVillageName();
                    // read bindVillageDtl.fullCity(true)
                    bindVillageDtlCityName = bindVillageDtl.fullCity(true);
                    // read bindVillageDtl.resideMode()
                    bindVillageDtlResideMode = bindVillageDtl.resideMode();
                    // read bindVillageDtl.fullVillage(true)
                    bindVillageDtlVillageFull = bindVillageDtl.fullVillage(true);
                    // read bindVillageDtl.phone
                    bindVillageDtlPhone = bindVillageDtl.getPhone();
                    // read bindVillageDtl.postScript
                    bindVillageDtlPostScript = bindVillageDtl.getPostScript();
                    // read bindVillageDtl.credentialNo
                    bindVillageDtlCredentialNo = bindVillageDtl.getCredentialNo();
                    // read bindVillageDtl.peopleName
                    bindVillageDtlPeopleName = bindVillageDtl.getPeopleName();
                    // read bindVillageDtl.credentialType()
                    bindVillageDtlCredentialType = bindVillageDtl.credentialType();
                    // read bindVillageDtl.relHouseHold()
                    bindVillageDtlRelHouseHold = bindVillageDtl.relHouseHold();
                    // read bindVillageDtl.auditTime
                    bindVillageDtlAuditTime = bindVillageDtl.getAuditTime();
                    // read bindVillageDtl.originName
                    bindVillageDtlOriginName = bindVillageDtl.getOriginName();
                    // read bindVillageDtl.genderCode()
                    bindVillageDtlGenderCode = bindVillageDtl.genderCode();
                }


                // Must run after the first block, because phoneHide takes the phone string read
                // there; with a null object both strings stay null.
                if (bindVillageDtl != null) {
                    // read bindVillageDtl.phoneHide(bindVillageDtl.phone)
                    bindVillageDtlPhoneHidden = bindVillageDtl.phoneHide(bindVillageDtlPhone);
                }
        }
        // Same mask, so all thirteen views are rewritten whenever either flag is set.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when the new text equals its
            // current text, so unchanged values are not set again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.auditTimeView, bindVillageDtlAuditTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityView, bindVillageDtlCityName);
            // villageView gets the plain village name, while villageFullView below gets
            // fullVillage(true).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageView, bindVillageDtlVillageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genderView, bindVillageDtlGenderCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.credentialNoView, bindVillageDtlCredentialNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.peopleNameView, bindVillageDtlPeopleName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageFullView, bindVillageDtlVillageFull);
            // The masked phone is shown; the raw phone string is not written to any view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneHiddenView, bindVillageDtlPhoneHidden);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originNameView, bindVillageDtlOriginName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.relHouseHoldView, bindVillageDtlRelHouseHold);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postScriptView, bindVillageDtlPostScript);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resideModeView, bindVillageDtlResideMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.credentialTypeView, bindVillageDtlCredentialType);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindVillageDtl
        flag 1 (0x2L): null
    flag mapping end*/
}
