/*
 * Shows one KeyBindItemType as a row with a logo image, name, sub text and action text. The setter
 * marks dirty bit 0x1 and requests a rebind, and invalidateAll marks bit 0x2. executeBindings
 * clears the bits under the lock, reads four values from the item and pushes them into the views.
 * A card view is mapped through the id table only so the base constructor receives it.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

public class ItemKeyBindTypeBindingImpl extends ItemKeyBindTypeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The card has an id but no binding, so the table puts it in slot 5 of the six-slot array.
        sViewsWithIds.put(R.id.materialCardView5, 5);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView actionText;

    public ItemKeyBindTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemKeyBindTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots passed up are 1 logo, 5 card, 2 name and 3 sub text. The root layout in slot 0
        // and the action text in slot 4 are kept by this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tag on each view is cleared before setRootTag links this binding to the
        // root. logoImage is usable here because the base constructor has already assigned it.
        this.logoImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (android.widget.TextView) bindings[4];
        this.actionText.setTag(null);
        this.nameText.setTag(null);
        this.subText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 1 is accepted; other ids return false, so the caller knows the variable is not
        // declared here.
        if (1 == variableId) {
            setKeyBindItemType((com.garneto.main.data.ktdomain.KeyBindItemType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKeyBindItemType(@Nullable com.garneto.main.data.ktdomain.KeyBindItemType KeyBindItemType) {
        this.keyBindItemType = KeyBindItemType;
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
        // This defaults to 0, so a null item passes 0 to setSrc; the text values default to null
        // and clear their views.
        int keyBindItemTypeLogo = 0;
        java.lang.String keyBindItemTypeGetName = null;
        java.lang.String keyBindItemTypeGetActionName = null;
        com.garneto.main.data.ktdomain.KeyBindItemType keyBindItemType = null;
        java.lang.String keyBindItemTypeGetSubTxt = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        keyBindItemType = this.keyBindItemType;

        if ((dirtyFlags & 0x3L) != 0) {



                // All four values are read together, so a single item change refreshes the logo
                // and all three text views at once.
                if (keyBindItemType != null) {
                    // read keyBindItemType.getName()
                    keyBindItemTypeGetName = keyBindItemType.getName();
                    // read keyBindItemType.getSubTxt()
                    keyBindItemTypeGetSubTxt = keyBindItemType.getSubTxt();
                    // read keyBindItemType.logo
                    keyBindItemTypeLogo = keyBindItemType.getLogo();
                    // read keyBindItemType.getActionName()
                    keyBindItemTypeGetActionName = keyBindItemType.getActionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.garneto.main.utils.MyDataBindingUtils.setSrc(this.logoImage, keyBindItemTypeLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, keyBindItemTypeGetActionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, keyBindItemTypeGetName);
            // The sub text is set with TextView.setText directly, unlike the other three texts,
            // which go through TextViewBindingAdapter.
            this.subText.setText(keyBindItemTypeGetSubTxt);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyBindItemType
        flag 1 (0x2L): null
    flag mapping end*/
}
