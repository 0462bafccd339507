/*
 * Abstract base for a bind record row: it keeps four text views for status, title, village and
 * city, plus the bindable bindRecordItem.
 */
package com.garneto.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.BindRecordItem;

public abstract class ItemKeyBindBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView villageText;
    @NonNull
    public final android.widget.TextView cityText;

    @Bindable
    public BindRecordItem bindRecordItem;

    /**
     * The image view and card view are accepted to match the mapped layout slots but are not
     * stored, so only the four text views are reachable from this class.
     */
    public ItemKeyBindBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageView14, androidx.cardview.widget.CardView materialCardView3, android.widget.TextView statusText, android.widget.TextView titleText, android.widget.TextView villageText, android.widget.TextView cityText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusText = statusText;
        this.titleText = titleText;
        this.villageText = villageText;
        this.cityText = cityText;
    }
}
