/*
 * Fills a bind record row from one BindRecordItem: status text, a title built from the project and
 * village names, the full village and the full city. Setting the item sets dirty bit 0x1 and
 * schedules a rebind, and invalidateAll sets bit 0x2. executeBindings clears the bits under the
 * lock, computes the four strings and writes them. The constructor maps seven view slots, two of
 * them found through an id table, and ends with invalidateAll so the first pass runs.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

public class ItemKeyBindBindingImpl extends ItemKeyBindBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These views carry ids but no bound expressions. The table tells mapBindings to place the
        // card in slot 5 and the image in slot 6, matching the casts in the constructor below.
        sViewsWithIds.put(R.id.materialCardView3, 5);
        sViewsWithIds.put(R.id.imageView14, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemKeyBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 is the root layout, 1 to 4 are text views, and 5 and 6 come
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemKeyBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots passed up are image 6, card 5, then status 4, title 1, village 2 and city 3,
        // which is how each base field gets its view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.villageText.setTag(null);
        this.cityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-refresh bit. It replaces any pending item bit because both bits
                // share the 0x3 test.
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
            setBindRecordItem((com.garneto.main.data.ktdomain.BindRecordItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBindRecordItem(@Nullable com.garneto.main.data.ktdomain.BindRecordItem BindRecordItem) {
        this.bindRecordItem = BindRecordItem;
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
        java.lang.String fPlusAndFVillageName = null;
        java.lang.String fVillageNameGetVillageName = null;
        java.lang.String fStateTextStateText = null;
        java.lang.String fFullVillageFullVillage = null;
        java.lang.String fProjectNameGetProjectName = null;
        java.lang.String fFullCityFullCity = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garneto.main.data.ktdomain.BindRecordItem bindRecordItem = this.bindRecordItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (bindRecordItem != null) {
                    // read bindRecordItem.villageName
                    fVillageNameGetVillageName = bindRecordItem.getVillageName();
                    // read bindRecordItem.fullCity(false)
                    fFullCityFullCity = bindRecordItem.fullCity(false);
                    // read bindRecordItem.stateText()
                    fStateTextStateText = bindRecordItem.stateText();
                    // read bindRecordItem.fullVillage(false)
                    fFullVillageFullVillage = bindRecordItem.fullVillage(false);
                    // read bindRecordItem.projectName
                    fProjectNameGetProjectName = bindRecordItem.getProjectName();
                }


                // read bindRecordItem.projectName + "-"
                fPlusAndFVillageName = fProjectNameGetProjectName + "-";


                // read bindRecordItem.projectName + "-" + bindRecordItem.villageName
                fPlusAndFVillageName = fPlusAndFVillageName + fVillageNameGetVillageName;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null item leaves status, village and city null, which clears those three views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, fStateTextStateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, fPlusAndFVillageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageText, fFullVillageFullVillage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, fFullCityFullCity);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindRecordItem
        flag 1 (0x2L): null
    flag mapping end*/
}
