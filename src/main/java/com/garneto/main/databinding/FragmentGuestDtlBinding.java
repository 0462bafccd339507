/*
 * Exposes the views of the fragment_guest_dtl layout together with one layout variable, a
 * GuestDtl, which the layout's expressions read. inflate and bind both fix the layout to
 * R.layout.fragment_guest_dtl; after that, the caller supplies the data through setDtl. The setter
 * is abstract here, so its effect is defined by the concrete binding the library returns, while
 * getDtl only reads the protected mDtl field. Unlike the guest form binding, this class has no
 * EditText field. Every view is a TextView, an ImageView or a container, so the screen presents a
 * record rather than collecting one.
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
 * Base binding for the guest application detail (layout fragment_guest_dtl): the views the layout binds or names by id, its variable,
 * and the static inflate/bind entry points.
 */
public abstract class FragmentGuestDtlBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView auditTimeView;
    @NonNull
    public final android.widget.TextView applyDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout applyInfoContainer;
    @NonNull
    public final android.widget.TextView applyTitle;
    @NonNull
    public final android.widget.TextView confirm;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView intervieweeView;
    @NonNull
    public final android.widget.TextView cityDes;
    @NonNull
    public final android.widget.TextView textView64;
    @NonNull
    public final android.widget.TextView hidePhoneView;
    @NonNull
    public final android.widget.TextView countryDes;
    @NonNull
    public final android.widget.TextView projectVillageView;
    @NonNull
    public final android.widget.TextView genderDes;
    @NonNull
    public final android.widget.TextView visitReasonView;
    @NonNull
    public final android.widget.TextView idNumberDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout locationInfoContainer;
    @NonNull
    public final android.widget.ImageView more;
    @NonNull
    public final android.widget.TextView cityView;
    @NonNull
    public final android.widget.TextView nameDes;
    @NonNull
    public final android.widget.TextView villageView;
    @NonNull
    public final android.widget.TextView phoneDes;
    @NonNull
    public final android.widget.TextView postScriptView;
    @NonNull
    public final android.widget.TextView remarkDes;
    @NonNull
    public final android.widget.ScrollView scrollView2;
    @NonNull
    public final android.widget.TextView textView43;
    @NonNull
    public final android.widget.ImageView statusBg;
    /**
     * titleBar is typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View titleBar;
    @NonNull
    public final android.widget.TextView titleUser;
    @NonNull
    public final android.widget.TextView durationView;
    @NonNull
    public final android.widget.TextView typeDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userInfoContainer;
    /**
     * bottomLayout and reasonLayout are the two container fields that are not ConstraintLayout.
     * They come last among the fields, the parameters and the assignments, which keeps all three
     * lists aligned.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    @NonNull
    public final android.widget.LinearLayout reasonLayout;

    @Bindable
    protected com.garneto.main.data.ktdomain.GuestDtl mDtl;

    /**
     * Views are passed positionally in field order. Since most are TextView, two swapped arguments
     * still compile but connect fields to the wrong views.
     */
    protected FragmentGuestDtlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView auditTimeView
        , android.widget.TextView applyDes
        , androidx.constraintlayout.widget.ConstraintLayout applyInfoContainer
        , android.widget.TextView applyTitle
        , android.widget.TextView confirm
        , android.widget.TextView statusText
        , android.widget.TextView intervieweeView
        , android.widget.TextView cityDes
        , android.widget.TextView textView64
        , android.widget.TextView hidePhoneView
        , android.widget.TextView countryDes
        , android.widget.TextView projectVillageView
        , android.widget.TextView genderDes
        , android.widget.TextView visitReasonView
        , android.widget.TextView idNumberDes
        , androidx.constraintlayout.widget.ConstraintLayout locationInfoContainer
        , android.widget.ImageView more
        , android.widget.TextView cityView
        , android.widget.TextView nameDes
        , android.widget.TextView villageView
        , android.widget.TextView phoneDes
        , android.widget.TextView postScriptView
        , android.widget.TextView remarkDes
        , android.widget.ScrollView scrollView2
        , android.widget.TextView textView43
        , android.widget.ImageView statusBg
        , android.view.View titleBar
        , android.widget.TextView titleUser
        , android.widget.TextView durationView
        , android.widget.TextView typeDes
        , androidx.constraintlayout.widget.ConstraintLayout userInfoContainer
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , android.widget.LinearLayout reasonLayout
    ) {
        // super runs first, as Java requires. It stores the component and root and tells
        // ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain reference copies; as the fields are final, this constructor is the only
        // place they can be set.
        this.auditTimeView = auditTimeView;
        this.applyDes = applyDes;
        this.applyInfoContainer = applyInfoContainer;
        this.applyTitle = applyTitle;
        this.confirm = confirm;
        this.statusText = statusText;
        this.intervieweeView = intervieweeView;
        this.cityDes = cityDes;
        this.textView64 = textView64;
        this.hidePhoneView = hidePhoneView;
        this.countryDes = countryDes;
        this.projectVillageView = projectVillageView;
        this.genderDes = genderDes;
        this.visitReasonView = visitReasonView;
        this.idNumberDes = idNumberDes;
        this.locationInfoContainer = locationInfoContainer;
        this.more = more;
        this.cityView = cityView;
        this.nameDes = nameDes;
        this.villageView = villageView;
        this.phoneDes = phoneDes;
        this.postScriptView = postScriptView;
        this.remarkDes = remarkDes;
        this.scrollView2 = scrollView2;
        this.textView43 = textView43;
        this.statusBg = statusBg;
        this.titleBar = titleBar;
        this.titleUser = titleUser;
        this.durationView = durationView;
        this.typeDes = typeDes;
        this.userInfoContainer = userInfoContainer;
        this.bottomLayout = bottomLayout;
        this.reasonLayout = reasonLayout;
    }

    public abstract void setDtl(@Nullable com.garneto.main.data.ktdomain.GuestDtl dtl);

    /**
     * Returns mDtl exactly as it is currently stored, without copying it. The result is null
     * before any value has been assigned.
     */
    @Nullable
    public com.garneto.main.data.ktdomain.GuestDtl getDtl() {
        return mDtl;
    }

    /**
     * This is the preferred overload. It uses DataBindingUtil.getDefaultComponent(), which may be
     * null. attachToRoot chooses between adding the tree to root and using root only for layout
     * parameters.
     */
    @NonNull
    public static FragmentGuestDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated variant fixes the layout to R.layout.fragment_guest_dtl. The type argument
     * makes inflateInternal return this class directly.
     */
    @NonNull
    @Deprecated
    public static FragmentGuestDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGuestDtlBinding>inflateInternal(inflater, R.layout.fragment_guest_dtl, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static FragmentGuestDtlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The null root and false mean the layout parameters from the layout's root element are not
     * resolved until the caller attaches the view.
     */
    @NonNull
    @Deprecated
    public static FragmentGuestDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGuestDtlBinding>inflateInternal(inflater, R.layout.fragment_guest_dtl, null, false, component);
    }

    /**
     * Binds to a view that has already been inflated. That view must be the root of
     * fragment_guest_dtl.
     */
    public static FragmentGuestDtlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id so the library knows which binding to create for the view, then casts
     * the result to this class.
     */
    @Deprecated
    public static FragmentGuestDtlBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentGuestDtlBinding)bind(component, view, R.layout.fragment_guest_dtl);
    }
}
