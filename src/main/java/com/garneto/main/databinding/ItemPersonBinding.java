/*
 * Every static factory ends in ViewDataBinding.inflateInternal or bind with layout item_person.
 * The overloads that take no component pass DataBindingUtil.getDefaultComponent(). The generated
 * subclass fills the three view fields through the protected constructor and implements setPerson.
 * getPerson returns only what setPerson last stored in mPerson, which is null until the first
 * call.
 */
package com.garneto.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.R;

/**
 * Base binding for a person row (avatar, e-mail, nickname) (layout item_person): the views the layout binds or names by id, its variable,
 * and the static inflate/bind entry points.
 */
public abstract class ItemPersonBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView descView;

    @Bindable
    protected com.garneto.main.data.ktdomain.Person mPerson;

    protected ItemPersonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , android.widget.TextView nameView
        , android.widget.TextView descView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.descView = descView;
    }

    public abstract void setPerson(@Nullable com.garneto.main.data.ktdomain.Person person);

    @Nullable
    public com.garneto.main.data.ktdomain.Person getPerson() {
        return mPerson;
    }

    @NonNull
    public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated row is added to root right away. Rows inside a
        // RecyclerView are normally inflated with false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument sets the return type, so no cast is needed here, unlike in
        // bind.
        return ViewDataBinding.<ItemPersonBinding>inflateInternal(inflater, R.layout.item_person, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating with a null parent and no attach gives a detached row. Layout params that
        // depend on a parent are not resolved this way.
        return ViewDataBinding.<ItemPersonBinding>inflateInternal(inflater, R.layout.item_person, null, false, component);
    }

    /**
     * Use this for a view that was already inflated from item_person, when it needs its binding.
     */
    public static ItemPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPersonBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to ItemPersonBinding because the inherited bind returns the general
        // binding type.
        return (ItemPersonBinding)bind(component, view, R.layout.item_person);
    }
}
