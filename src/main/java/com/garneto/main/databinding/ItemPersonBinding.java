package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.Person;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base binding for the person list row (item_person), bound from person.
 */
public abstract class ItemPersonBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView nameView;

    @Bindable
    public Person mPerson;

    public ItemPersonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CircleImageView avatarView, TextView descView, TextView nameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.descView = descView;
        this.nameView = nameView;
    }
}
