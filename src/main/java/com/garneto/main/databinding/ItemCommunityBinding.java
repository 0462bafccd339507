/*
 * Exposes the title, content and picture views of a community row and keeps the MainCommunity
 * currently shown. The subclass fills the three views once and implements setM, the only code
 * shown that writes mM.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.MainCommunity;

/**
 * Base binding for a home community row: title, content and picture.
 */
public abstract class ItemCommunityBinding extends ViewDataBinding {
    @NonNull
    public final TextView communityContent;
    @NonNull
    public final ImageView communityImg;
    @NonNull
    public final TextView communityTitle;

    /**
     * The subclass reads this once per binding pass; null clears all three views.
     */
    @Bindable
    protected MainCommunity mM;

    protected ItemCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView communityContent
        , ImageView communityImg
        , TextView communityTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.communityContent = communityContent;
        this.communityImg = communityImg;
        this.communityTitle = communityTitle;
    }

    /**
     * The caller sets a new item; the views update on the next pass, not inside this call.
     */
    public abstract void setM(@Nullable MainCommunity m);

    @Nullable
    public MainCommunity getM() {
        return mM;
    }
}
