/*
 * Fills the permissions tip from a PermissionLine. setModel stores the line and raises flag 0x1,
 * invalidateAll raises 0x2, and either flag makes executeBindings read name, des, subDes, status()
 * and logo into the tip views. mapBindings fills eight slots: three go to the base class, and four
 * tip children stay here as private fields. The flags are read and cleared under the instance
 * lock, so a setModel made during a pass raises a flag for the next pass rather than being lost.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;
import com.garneto.main.ui.mine.settings.PermissionsFragment;

/**
 * Binding for the permissions layout; the model variable fills the tip view: logo, name, des,
 * subDes and status() on the action button.
 */
public class FragmentPermissionsBindingImpl extends FragmentPermissionsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.listPermission, 1);
        sViewsWithIds.put(R.id.tipView, 2);
        sViewsWithIds.put(R.id.tip_logo, 3);
        sViewsWithIds.put(R.id.tip_name, 4);
        sViewsWithIds.put(R.id.tip_des, 5);
        sViewsWithIds.put(R.id.tip_sub_des, 6);
        sViewsWithIds.put(R.id.status, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView6 = (android.widget.TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-refresh flag. It is assigned rather than ORed, so it replaces
                // any pending model flag, which loses nothing because executeBindings treats both
                // bits alike.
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
        // BR has no id for model, so it is only set through setModel.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    public void setModel(@Nullable PermissionsFragment.PermissionLine Model) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PermissionsFragment.PermissionLine model = mModel;
        java.lang.String modelName = null;
        java.lang.String modelDes = null;
        java.lang.String modelSubDes = null;
        java.lang.String modelStatus = null;
        // Zero means no logo, and it stays 0 when model is null.
        int modelLogo = 0;

        // 0x3L covers both the model flag and the full-refresh flag. For example, after setModel
        // dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so all views update.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model every value keeps its default, so the four texts below are set
                // to null.
                if (model != null) {
                    modelName = model.getName();
                    modelDes = model.getDes();
                    modelSubDes = model.getSubDes();
                    modelStatus = model.status();
                    modelLogo = model.getLogo();
                }
            // api target 1

            if (modelLogo != 0) {
                this.mboundView3.setImageResource(modelLogo);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelDes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelSubDes);
            // status is the base-class field taken from slot 7, so the action text follows
            // model.status().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, modelStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
