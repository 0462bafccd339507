/*
 * Abstract base for a bind-type row: it holds the logo image, name and sub text views, plus the
 * bindable keyBindItemType read by the implementing class.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.KeyBindItemType;

public abstract class ItemKeyBindTypeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView subText;

    @Bindable
    public KeyBindItemType keyBindItemType;

    public ItemKeyBindTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView16, androidx.cardview.widget.CardView materialCardView5, android.widget.TextView nameText, android.widget.TextView subText) {
        super(_bindingComponent, _root, _localFieldCount);
        // logoImage is filled from the imageView16 argument; the card view argument is accepted
        // but not kept.
        this.logoImage = imageView16;
        this.nameText = nameText;
        this.subText = subText;
    }
}
