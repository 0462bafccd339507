/*
 * Builds FragmentGuestBinding from an inflated root view for a long form. The form has user,
 * guest, visitor and remark sections, image cards with delete buttons, a list, a status area and
 * action texts. A static table maps 59 ids to array slots, mapBindings fills the array from the
 * view tree, and the constructor casts each slot to the superclass parameter it belongs to. The
 * layout has no binding variables, so the dirty flag only tracks a requested rebind, which
 * executeBindings clears without binding anything.
 */
package com.garneto.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

public class FragmentGuestBindingImpl extends FragmentGuestBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 59 hold the mapped views and slot 0 is the root layout. Entries must keep
        // distinct slot numbers, since two ids sharing a slot would leave one view unset.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.option_container, 2);
        sViewsWithIds.put(R.id.location_info_container, 3);
        sViewsWithIds.put(R.id.title_user, 4);
        sViewsWithIds.put(R.id.name_des, 5);
        // This id comes from another package's R class. The name input in the layout must carry
        // that same id value for slot 6 to be filled.
        sViewsWithIds.put(com.taobao.weex.R.id.name, 6);
        sViewsWithIds.put(R.id.gender_des, 7);
        sViewsWithIds.put(R.id.sex_group, 8);
        sViewsWithIds.put(R.id.female, 9);
        sViewsWithIds.put(R.id.male, 10);
        sViewsWithIds.put(R.id.id_number_des, 11);
        sViewsWithIds.put(R.id.id_number, 12);
        sViewsWithIds.put(R.id.user_info_container, 13);
        sViewsWithIds.put(R.id.title_guest, 14);
        sViewsWithIds.put(R.id.city_des, 15);
        sViewsWithIds.put(R.id.city, 16);
        sViewsWithIds.put(R.id.country_des, 17);
        sViewsWithIds.put(R.id.country, 18);
        sViewsWithIds.put(R.id.number_des, 19);
        sViewsWithIds.put(R.id.number, 20);
        sViewsWithIds.put(R.id.start_time_des, 21);
        sViewsWithIds.put(R.id.start_time, 22);
        sViewsWithIds.put(R.id.end_time_des, 23);
        sViewsWithIds.put(R.id.end_time, 24);
        sViewsWithIds.put(R.id.visitor_info_container, 25);
        sViewsWithIds.put(R.id.title_visitor, 26);
        sViewsWithIds.put(R.id.visitor_name_des, 27);
        sViewsWithIds.put(R.id.visitor_name, 28);
        sViewsWithIds.put(R.id.visitor_phone_des, 29);
        sViewsWithIds.put(R.id.visitor_phone, 30);
        sViewsWithIds.put(R.id.remark_info_container, 31);
        sViewsWithIds.put(R.id.title_remark, 32);
        sViewsWithIds.put(R.id.remark, 33);
        sViewsWithIds.put(R.id.remark_number, 34);
        sViewsWithIds.put(R.id.next, 35);
        sViewsWithIds.put(R.id.keyboard_parent, 36);
        sViewsWithIds.put(R.id.status_container, 37);
        sViewsWithIds.put(R.id.bind_logo, 38);
        sViewsWithIds.put(R.id.bind_status, 39);
        sViewsWithIds.put(R.id.sub_des, 40);
        sViewsWithIds.put(R.id.to_list, 41);
        sViewsWithIds.put(R.id.fujian_container, 42);
        sViewsWithIds.put(R.id.constraintLayout8, 43);
        sViewsWithIds.put(R.id.textView48, 44);
        sViewsWithIds.put(R.id.textView49, 45);
        sViewsWithIds.put(R.id.front_container, 46);
        sViewsWithIds.put(R.id.id_front, 47);
        sViewsWithIds.put(R.id.front_delete, 48);
        sViewsWithIds.put(R.id.id_front_des, 49);
        sViewsWithIds.put(R.id.back_container, 50);
        sViewsWithIds.put(R.id.id_back, 51);
        sViewsWithIds.put(R.id.back_delete, 52);
        sViewsWithIds.put(R.id.id_back_des, 53);
        sViewsWithIds.put(R.id.other_container, 54);
        sViewsWithIds.put(R.id.other_title, 55);
        sViewsWithIds.put(R.id.other_title_des, 56);
        sViewsWithIds.put(R.id.textView50, 57);
        sViewsWithIds.put(R.id.list_other, 58);
        sViewsWithIds.put(R.id.btn_bind, 59);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentGuestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 60 is the root slot plus the 59 mapped slots. Adding an id to the table without
        // raising this puts its slot outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    public FragmentGuestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Example: the first view
        // argument is bindings[50], the slot for back_container, cast to CardView. bindings[2],
        // the option container, is cast to ScrollView, and bindings[58] is cast to RecyclerView. A
        // type change in the layout makes the matching cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[59]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (RadioButton) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ScrollView) bindings[42]
            , (TextView) bindings[7]
            , (android.widget.ImageView) bindings[51]
            , (TextView) bindings[53]
            , (android.widget.ImageView) bindings[47]
            , (TextView) bindings[49]
            , (EditText) bindings[12]
            , (TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (RadioButton) bindings[10]
            , (EditText) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[35]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (EditText) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (TextView) bindings[34]
            , (ScrollView) bindings[2]
            , (com.garneto.main.widget.layout.RadioGroupAll) bindings[8]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (TextView) bindings[40]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[57]
            , (TextView) bindings[14]
            , (android.view.View) bindings[1]
            , (TextView) bindings[32]
            , (TextView) bindings[4]
            , (TextView) bindings[26]
            , (TextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (EditText) bindings[28]
            , (TextView) bindings[27]
            , (EditText) bindings[30]
            , (TextView) bindings[29]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is reset to null, then setRootTag records this binding on the root view
        // so it can be found from that view again.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag starts at -1, marking the binding as pending before the constructor's invalidateAll
     * writes 1. Only executeBindings brings it back to 0.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
