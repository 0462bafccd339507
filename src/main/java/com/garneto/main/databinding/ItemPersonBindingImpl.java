/*
 * Binds one Person to a list row made of an avatar image, a name line and a description line
 * inside a ConstraintLayout. setPerson stores the person and sets bit 0x1 of mDirtyFlags, and
 * invalidateAll sets bit 0x2; both then ask for a rebind. executeBindings takes and clears the
 * flags under the object's lock. If either bit was set, it reads the person's fields and pushes
 * them into the three views. mDirtyFlags is the state that setters and the binding pass share, so
 * they touch it only inside synchronized blocks.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneto.main.R;

public class ItemPersonBindingImpl extends ItemPersonBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPersonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views that the next constructor casts by position: 0 is the root,
        // 1 the avatar, 2 the name text and 3 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemPersonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.descView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first pass binds the views even if
        // no person is ever set.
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
        if (1 == variableId) {
            setPerson((com.garneto.main.data.ktdomain.Person) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPerson(@Nullable com.garneto.main.data.ktdomain.Person Person) {
        this.mPerson = Person;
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
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setPerson that runs during the
            // rest of this pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personNickname = null;
        java.lang.String personEmail = null;
        java.lang.String personAvatorUrl = null;
        com.garneto.main.data.ktdomain.Person person = mPerson;

        // 0x3 covers both bits, so flags 0x1 after setPerson and 0x2 after invalidateAll both lead
        // here. With a null person all three strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (person != null) {
                    // read person.nickname
                    personNickname = person.getNickname();
                    // read person.email
                    personEmail = person.getEmail();
                    // read person.avatorUrl
                    personAvatorUrl = person.getAvatorUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same default drawable, taken from the avatar view's context, is passed for both
            // drawable arguments, and the URL is null when there is no person. The email goes to
            // nameView and the nickname to descView.
            com.garneto.main.utils.MyDataBindingUtils.loadImage(this.avatarView, personAvatorUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.ic_me_default), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarView.getContext(), R.drawable.ic_me_default));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, personEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, personNickname);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): person
        flag 1 (0x2L): null
    flag mapping end*/
}
