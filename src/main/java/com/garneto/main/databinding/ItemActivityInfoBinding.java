/*
 * Exposes the four text views of an activity info row and keeps the ActivityInfo they show in mM.
 * The subclass supplies the views and implements setM, the only path that writes mM and schedules
 * a redraw.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.ActivityInfo;

/**
 * Base binding for the activity info row of a post: status, time, sponsor and contact.
 */
public abstract class ItemActivityInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView activityContacts;
    @NonNull
    public final TextView activitySponsor;
    @NonNull
    public final TextView activityStatus;
    @NonNull
    public final TextView activityTime;

    /**
     * The subclass reads this during each rebind; null leaves all four texts empty.
     */
    @Bindable
    protected ActivityInfo mM;

    protected ItemActivityInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView activityContacts
        , TextView activitySponsor
        , TextView activityStatus
        , TextView activityTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityContacts = activityContacts;
        this.activitySponsor = activitySponsor;
        this.activityStatus = activityStatus;
        this.activityTime = activityTime;
    }

    /**
     * Implementations must store the value and request a rebind; getM only returns what this
     * setter last stored, which is null before any call.
     */
    public abstract void setM(@Nullable ActivityInfo m);

    @Nullable
    public ActivityInfo getM() {
        return mM;
    }
}
