/*
 * Shows a planet tag's name in one text view, with every occurrence of the literal "推荐" removed.
 * setPlanetTag marks dirty bit 0x1 and requests a rebind. executeBindings takes and clears the
 * bits under the lock, reads the name, strips the substring and writes the result.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHoverTagNoLineBindingImpl extends ItemHoverTagNoLineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView nameText;

    public ItemHoverTagNoLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is only one slot: slot 0 is the root, which is the text view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemHoverTagNoLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.nameText = (android.widget.TextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-refresh bit. The constructor calls this method so the first
                // pass runs and shows an empty text before any tag arrives.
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
        // Only id 1 is handled; other ids return false.
        if (1 == variableId) {
            setPlanetTag((com.garneto.main.data.ktdomain.PlanetTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlanetTag(@Nullable com.garneto.main.data.ktdomain.PlanetTag PlanetTag) {
        this.planetTag = PlanetTag;
        // The bit is set before the rebind is requested, so the scheduled executeBindings sees it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so changes inside a tag object do not trigger a rebind;
     * only setPlanetTag or invalidateAll do.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garneto.main.data.ktdomain.PlanetTag planetTag = this.planetTag;
        java.lang.String planetTagGetNameReplace = null;
        java.lang.String planetTagGetName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (planetTag != null) {
                    // read planetTag.getName()
                    planetTagGetName = planetTag.getName();
                }


                // The replace runs only on a non-null name; a null tag or name gives null, which
                // clears the view. For example, a name of "A推荐B" is shown as "AB", and a name
                // equal to "推荐" becomes an empty string.
                if (planetTagGetName != null) {
                    // read planetTag.getName().replace("推荐", "")
                    planetTagGetNameReplace = planetTagGetName.replace("推荐", "");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, planetTagGetNameReplace);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): planetTag
        flag 1 (0x2L): null
    flag mapping end*/
}
