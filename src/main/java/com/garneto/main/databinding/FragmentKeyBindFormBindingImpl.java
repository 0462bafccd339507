/*
 * Builds the binding for the key binding form layout, whose views carry no binding expressions.
 * mapBindings fills a 54-slot array: slot 0, the root, is found by tag, and slots 1 to 53 come
 * through sViewsWithIds. The constructor casts slots 1 to 53 into the base class fields in that
 * class's parameter order. invalidateAll schedules one pass, but executeBindings has nothing to
 * write and only clears the single dirty flag, so this class never sets view content.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

public class FragmentKeyBindFormBindingImpl extends FragmentKeyBindFormBinding  {

    /**
     * Null because this binding builds no bindings for included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Every slot from 1 to 53 appears once here and must match the index cast in the
        // constructor; the array handed to mapBindings has 54 entries so that index 53 fits.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.option_container, 2);
        sViewsWithIds.put(R.id.location_info_container, 3);
        sViewsWithIds.put(R.id.textView43, 4);
        sViewsWithIds.put(R.id.city_des, 5);
        sViewsWithIds.put(R.id.city, 6);
        sViewsWithIds.put(R.id.country_des, 7);
        sViewsWithIds.put(R.id.country, 8);
        sViewsWithIds.put(R.id.number_des, 9);
        sViewsWithIds.put(R.id.number, 10);
        sViewsWithIds.put(R.id.user_info_container, 11);
        sViewsWithIds.put(R.id.title_user, 12);
        sViewsWithIds.put(R.id.name_des, 13);
        // This id comes from another package's R class. Only its integer value is matched, so the
        // layout's view must carry that id for slot 14 to be set.
        sViewsWithIds.put(com.taobao.weex.R.id.name, 14);
        sViewsWithIds.put(R.id.gender_des, 15);
        sViewsWithIds.put(R.id.sex_group, 16);
        sViewsWithIds.put(R.id.female, 17);
        sViewsWithIds.put(R.id.male, 18);
        sViewsWithIds.put(R.id.type_des, 19);
        sViewsWithIds.put(R.id.type, 20);
        sViewsWithIds.put(R.id.id_number_des, 21);
        sViewsWithIds.put(R.id.id_number, 22);
        sViewsWithIds.put(R.id.region_des, 23);
        sViewsWithIds.put(R.id.region, 24);
        sViewsWithIds.put(R.id.relation_des, 25);
        sViewsWithIds.put(R.id.relation, 26);
        sViewsWithIds.put(R.id.set_type_des, 27);
        sViewsWithIds.put(R.id.set_type, 28);
        sViewsWithIds.put(R.id.next, 29);
        sViewsWithIds.put(R.id.keyboard_parent, 30);
        sViewsWithIds.put(R.id.status_container, 31);
        sViewsWithIds.put(R.id.bind_logo, 32);
        sViewsWithIds.put(R.id.bind_status, 33);
        sViewsWithIds.put(R.id.sub_des, 34);
        sViewsWithIds.put(R.id.to_list, 35);
        sViewsWithIds.put(R.id.fujian_container, 36);
        sViewsWithIds.put(R.id.constraintLayout8, 37);
        sViewsWithIds.put(R.id.textView48, 38);
        sViewsWithIds.put(R.id.textView49, 39);
        sViewsWithIds.put(R.id.front_container, 40);
        sViewsWithIds.put(R.id.id_front, 41);
        sViewsWithIds.put(R.id.front_delete, 42);
        sViewsWithIds.put(R.id.id_front_des, 43);
        sViewsWithIds.put(R.id.back_container, 44);
        sViewsWithIds.put(R.id.id_back, 45);
        sViewsWithIds.put(R.id.back_delete, 46);
        sViewsWithIds.put(R.id.id_back_des, 47);
        sViewsWithIds.put(R.id.other_container, 48);
        sViewsWithIds.put(R.id.other_title, 49);
        sViewsWithIds.put(R.id.other_title_des, 50);
        sViewsWithIds.put(R.id.textView50, 51);
        sViewsWithIds.put(R.id.list_other, 52);
        sViewsWithIds.put(R.id.btn_bind, 53);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentKeyBindFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ids missing from the inflated layout leave null slots, which the casts pass on
        // unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the real view type in its slot, for example RadioGroupAll at 16 and
     * RadioButtons at 17 and 18, or construction throws ClassCastException. Arguments follow the
     * base class parameter order, not slot order.
     */
    public FragmentKeyBindFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[44]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioButton) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ScrollView) bindings[36]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.EditText) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (com.garneto.main.widget.layout.RadioGroupAll) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[51]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        // Slot 0 is the root. It is held here rather than in the base class, and its tag is
        // cleared next because mapBindings found it by tag.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set; it marks flag 0 and schedules a pass through the base
        // class.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so hasPendingBindings stays true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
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
            // Returns true for every id without storing the value; this class holds no variable
            // fields.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field count of 0 was passed to the base class, so there are no observable fields and
        // the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so clearing the flag under the lock is all the pass does;
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
