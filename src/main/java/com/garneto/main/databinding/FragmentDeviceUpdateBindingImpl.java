/*
 * Builds FragmentDeviceUpdateBinding from an inflated root view. A static id table gives each view
 * an array slot, the constructor casts those slots to the superclass parameters, and the root is
 * then tagged with this binding. No binding variables exist, so the dirty flag only records
 * whether a rebind was requested. invalidateAll sets it and schedules the rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.garneto.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

public class FragmentDeviceUpdateBindingImpl extends FragmentDeviceUpdateBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The table maps 26 ids to slots 1 to 26 and leaves slot 0 for the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.update_device_name_container, 2);
        sViewsWithIds.put(R.id.name_des, 3);
        sViewsWithIds.put(R.id.name_sub_des, 4);
        sViewsWithIds.put(R.id.name_edit_text, 5);
        sViewsWithIds.put(R.id.update_name_btn, 6);
        sViewsWithIds.put(R.id.verify_old_pwd, 7);
        sViewsWithIds.put(R.id.code_des, 8);
        sViewsWithIds.put(R.id.code_sub_des, 9);
        sViewsWithIds.put(R.id.split_edit_old_pwd, 10);
        sViewsWithIds.put(R.id.verify_new_pwd, 11);
        sViewsWithIds.put(R.id.pwd_des, 12);
        sViewsWithIds.put(R.id.pwd_sub_des, 13);
        sViewsWithIds.put(R.id.split_edit_new_pwd, 14);
        sViewsWithIds.put(R.id.pwd_next_btn, 15);
        sViewsWithIds.put(R.id.confirm_new_pwd, 16);
        sViewsWithIds.put(R.id.confirm_pwd_des, 17);
        sViewsWithIds.put(R.id.confirm_pwd_sub_des, 18);
        sViewsWithIds.put(R.id.split_edit_confirm_pwd, 19);
        sViewsWithIds.put(R.id.confirm_pwd_btn, 20);
        sViewsWithIds.put(R.id.status_container, 21);
        sViewsWithIds.put(R.id.unbind_logo, 22);
        sViewsWithIds.put(R.id.unbind_status, 23);
        sViewsWithIds.put(R.id.unbind_sub, 24);
        sViewsWithIds.put(R.id.unbind, 25);
        // This id comes from another package's R class rather than this module's. The cancel view
        // in the layout must carry that same id value, or slot 26 is not filled for the cancel
        // field.
        sViewsWithIds.put(com.taobao.weex.R.id.cancel, 26);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentDeviceUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27 is one root slot plus 26 mapped slots. It must be raised whenever the id table
        // gains an entry.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Example: cancel is the
        // first view parameter and is read from bindings[26], the last mapped slot, while codeDes
        // comes next from bindings[8].
        super(bindingComponent, root, 0
            , (TextView) bindings[26]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[3]
            , (EditText) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (com.king.view.splitedittext.SplitEditText) bindings[19]
            , (com.king.view.splitedittext.SplitEditText) bindings[14]
            , (com.king.view.splitedittext.SplitEditText) bindings[10]
            , (ScrollView) bindings[21]
            , (android.view.View) bindings[1]
            , (TextView) bindings[25]
            , (ImageView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is set to null before setRootTag stores this binding on the root view, so
        // the binding can be retrieved from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is -1 until the constructor's call to invalidateAll replaces it with 1. The value 0
     * means there is nothing left to bind.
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
        // The layout has no variables, but any id is answered with true and nothing is stored.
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
