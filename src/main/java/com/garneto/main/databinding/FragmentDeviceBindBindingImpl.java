/*
 * Builds FragmentDeviceBindBinding from an inflated root view. A static id table tells mapBindings
 * which array slot each view goes into, the constructor casts those slots to the superclass
 * parameters, and the root is then tagged with this binding. The layout declares no binding
 * variables, so the state kept here is only whether a rebind is pending. invalidateAll sets that
 * flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reads it, all
 * under the same lock.
 */
package com.garneto.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

public class FragmentDeviceBindBindingImpl extends FragmentDeviceBindBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is the array slot that mapBindings fills with the view carrying that id. Slot
        // 0 is reserved for the root layout, so the 22 entries use slots 1 to 22.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.verify_role, 2);
        sViewsWithIds.put(R.id.role_des, 3);
        sViewsWithIds.put(R.id.role_sub_des, 4);
        sViewsWithIds.put(R.id.role_group, 5);
        sViewsWithIds.put(R.id.admin, 6);
        sViewsWithIds.put(R.id.admin_text, 7);
        sViewsWithIds.put(R.id.admin_sub, 8);
        sViewsWithIds.put(R.id.not_admin, 9);
        sViewsWithIds.put(R.id.not_admin_text, 10);
        sViewsWithIds.put(R.id.not_admin_sub, 11);
        sViewsWithIds.put(R.id.to_code, 12);
        sViewsWithIds.put(R.id.verify_code, 13);
        sViewsWithIds.put(R.id.code_des, 14);
        sViewsWithIds.put(R.id.code_sub_des, 15);
        sViewsWithIds.put(R.id.split_edit_text, 16);
        sViewsWithIds.put(R.id.error_detail, 17);
        sViewsWithIds.put(R.id.status_container, 18);
        sViewsWithIds.put(R.id.bind_logo, 19);
        sViewsWithIds.put(R.id.bind_status, 20);
        sViewsWithIds.put(R.id.sub_des, 21);
        sViewsWithIds.put(R.id.to_list, 22);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentDeviceBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 is the array length: one root slot plus the 22 mapped slots. It must grow with
        // the table, or a new slot number falls outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceBindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.admin maps to slot 6, so bindings[6] is cast to RadioButton and passed as
        // the admin argument. If the layout changes a view's type, the matching cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ImageView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (RadioButton) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (com.garneto.main.widget.layout.RadioGroupAll) bindings[5]
            , (TextView) bindings[4]
            , (com.king.view.splitedittext.SplitEditText) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (TextView) bindings[21]
            , (android.view.View) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view, which
        // lets the binding be found again from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The field starts at -1, so the binding counts as pending even before invalidateAll runs.
     * After that only 1 (pending) and 0 (bound) are written.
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
