/*
 * Exposes the views of the fragment_key_bind_dtl layout and one layout variable, a BindVillageDtl,
 * used to display a single record. Callers build the binding with inflate or attach it with bind,
 * and both pin the layout id R.layout.fragment_key_bind_dtl. The caller then passes the record to
 * setBindVillageDtl so the layout's expressions can read it, and getBindVillageDtl returns the
 * stored reference. The layout also names action and status views such as cancel, unbind and
 * unbindLogo. This class attaches no listeners to them, so the owning code does that wiring
 * itself.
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
 * Base binding for the key-bind record detail (layout fragment_key_bind_dtl): the views the layout binds or names by id, its variable,
 * and the static inflate/bind entry points.
 */
public abstract class FragmentKeyBindDtlBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView auditTimeView;
    @NonNull
    public final android.widget.TextView applyDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout applyInfoContainer;
    @NonNull
    public final android.widget.TextView applyTitle;
    /**
     * bindStatus and bindStatusText are separate TextView fields, as are unbindStatus and
     * unbindSub. Each is reached only through its own field.
     */
    @NonNull
    public final android.widget.TextView bindStatus;
    @NonNull
    public final android.widget.TextView bindStatusText;
    /**
     * cancel and unbind are typed as TextView rather than Button. Any click handling on them comes
     * from the code holding the binding, because this class sets none.
     */
    @NonNull
    public final android.widget.TextView cancel;
    @NonNull
    public final android.widget.TextView cityView;
    @NonNull
    public final android.widget.TextView cityDes;
    @NonNull
    public final android.widget.TextView textView64;
    @NonNull
    public final android.widget.TextView textView66;
    @NonNull
    public final android.widget.TextView villageView;
    @NonNull
    public final android.widget.TextView countryDes;
    @NonNull
    public final android.widget.TextView genderView;
    @NonNull
    public final android.widget.TextView genderDes;
    @NonNull
    public final android.widget.TextView credentialNoView;
    @NonNull
    public final android.widget.TextView idNumberDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout locationInfoContainer;
    /**
     * more is an ImageView with no listener set by this class.
     */
    @NonNull
    public final android.widget.ImageView more;
    @NonNull
    public final android.widget.TextView peopleNameView;
    @NonNull
    public final android.widget.TextView nameDes;
    @NonNull
    public final android.widget.TextView villageFullView;
    @NonNull
    public final android.widget.TextView numberDes;
    @NonNull
    public final android.widget.TextView phoneHiddenView;
    @NonNull
    public final android.widget.TextView phoneDes;
    @NonNull
    public final android.widget.TextView originNameView;
    @NonNull
    public final android.widget.TextView regionDes;
    @NonNull
    public final android.widget.TextView relHouseHoldView;
    @NonNull
    public final android.widget.TextView relationDes;
    @NonNull
    public final android.widget.TextView postScriptView;
    @NonNull
    public final android.widget.TextView remarkDes;
    @NonNull
    public final android.widget.ScrollView scrollView2;
    @NonNull
    public final android.widget.TextView resideModeView;
    @NonNull
    public final android.widget.TextView setTypeDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout statusContainer;
    @NonNull
    public final android.widget.TextView subDes;
    @NonNull
    public final android.widget.TextView textView43;
    @NonNull
    public final android.widget.ImageView titleBg;
    /**
     * titleLayout is declared as plain View, so anything beyond View methods requires a cast.
     * titleBg, just above it, is an ImageView.
     */
    @NonNull
    public final android.view.View titleLayout;
    @NonNull
    public final android.widget.TextView titleUser;
    @NonNull
    public final android.widget.TextView credentialTypeView;
    @NonNull
    public final android.widget.TextView typeDes;
    @NonNull
    public final android.widget.TextView unbind;
    @NonNull
    public final android.widget.ImageView unbindLogo;
    @NonNull
    public final android.widget.TextView unbindStatus;
    @NonNull
    public final android.widget.TextView unbindSub;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userInfoContainer;

    @Bindable
    protected com.garneto.main.data.ktdomain.BindVillageDtl mBindVillageDtl;

    /**
     * This constructor takes forty-seven views positionally, in field order. Almost all of them
     * are TextView, so two arguments in the wrong order still compile but point fields at the
     * wrong views. To add a view, add its field, parameter and assignment at the same position.
     */
    protected FragmentKeyBindDtlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView auditTimeView
        , android.widget.TextView applyDes
        , androidx.constraintlayout.widget.ConstraintLayout applyInfoContainer
        , android.widget.TextView applyTitle
        , android.widget.TextView bindStatus
        , android.widget.TextView bindStatusText
        , android.widget.TextView cancel
        , android.widget.TextView cityView
        , android.widget.TextView cityDes
        , android.widget.TextView textView64
        , android.widget.TextView textView66
        , android.widget.TextView villageView
        , android.widget.TextView countryDes
        , android.widget.TextView genderView
        , android.widget.TextView genderDes
        , android.widget.TextView credentialNoView
        , android.widget.TextView idNumberDes
        , androidx.constraintlayout.widget.ConstraintLayout locationInfoContainer
        , android.widget.ImageView more
        , android.widget.TextView peopleNameView
        , android.widget.TextView nameDes
        , android.widget.TextView villageFullView
        , android.widget.TextView numberDes
        , android.widget.TextView phoneHiddenView
        , android.widget.TextView phoneDes
        , android.widget.TextView originNameView
        , android.widget.TextView regionDes
        , android.widget.TextView relHouseHoldView
        , android.widget.TextView relationDes
        , android.widget.TextView postScriptView
        , android.widget.TextView remarkDes
        , android.widget.ScrollView scrollView2
        , android.widget.TextView resideModeView
        , android.widget.TextView setTypeDes
        , androidx.constraintlayout.widget.ConstraintLayout statusContainer
        , android.widget.TextView subDes
        , android.widget.TextView textView43
        , android.widget.ImageView titleBg
        , android.view.View titleLayout
        , android.widget.TextView titleUser
        , android.widget.TextView credentialTypeView
        , android.widget.TextView typeDes
        , android.widget.TextView unbind
        , android.widget.ImageView unbindLogo
        , android.widget.TextView unbindStatus
        , android.widget.TextView unbindSub
        , androidx.constraintlayout.widget.ConstraintLayout userInfoContainer
    ) {
        // super must run first. It receives the component, the root and the count of observable
        // fields that ViewDataBinding should track.
        super(_bindingComponent, _root, _localFieldCount);
        // These lines copy references only and inspect no view. Since the fields are final, no
        // other code can reassign them.
        this.auditTimeView = auditTimeView;
        this.applyDes = applyDes;
        this.applyInfoContainer = applyInfoContainer;
        this.applyTitle = applyTitle;
        this.bindStatus = bindStatus;
        this.bindStatusText = bindStatusText;
        this.cancel = cancel;
        this.cityView = cityView;
        this.cityDes = cityDes;
        this.textView64 = textView64;
        this.textView66 = textView66;
        this.villageView = villageView;
        this.countryDes = countryDes;
        this.genderView = genderView;
        this.genderDes = genderDes;
        this.credentialNoView = credentialNoView;
        this.idNumberDes = idNumberDes;
        this.locationInfoContainer = locationInfoContainer;
        this.more = more;
        this.peopleNameView = peopleNameView;
        this.nameDes = nameDes;
        this.villageFullView = villageFullView;
        this.numberDes = numberDes;
        this.phoneHiddenView = phoneHiddenView;
        this.phoneDes = phoneDes;
        this.originNameView = originNameView;
        this.regionDes = regionDes;
        this.relHouseHoldView = relHouseHoldView;
        this.relationDes = relationDes;
        this.postScriptView = postScriptView;
        this.remarkDes = remarkDes;
        this.scrollView2 = scrollView2;
        this.resideModeView = resideModeView;
        this.setTypeDes = setTypeDes;
        this.statusContainer = statusContainer;
        this.subDes = subDes;
        this.textView43 = textView43;
        this.titleBg = titleBg;
        this.titleLayout = titleLayout;
        this.titleUser = titleUser;
        this.credentialTypeView = credentialTypeView;
        this.typeDes = typeDes;
        this.unbind = unbind;
        this.unbindLogo = unbindLogo;
        this.unbindStatus = unbindStatus;
        this.unbindSub = unbindSub;
        this.userInfoContainer = userInfoContainer;
    }

    public abstract void setBindVillageDtl(@Nullable com.garneto.main.data.ktdomain.BindVillageDtl bindVillageDtl);

    /**
     * Returns the stored reference as is. It is null until a record has been assigned.
     */
    @Nullable
    public com.garneto.main.data.ktdomain.BindVillageDtl getBindVillageDtl() {
        return mBindVillageDtl;
    }

    /**
     * This is the preferred overload. It forwards DataBindingUtil.getDefaultComponent(), which may
     * be null. With attachToRoot true the tree joins root; with false, root only provides layout
     * parameters.
     */
    @NonNull
    public static FragmentKeyBindDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload fixes the layout to R.layout.fragment_key_bind_dtl. inflateInternal
     * returns this class directly because of the explicit type argument.
     */
    @NonNull
    @Deprecated
    public static FragmentKeyBindDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentKeyBindDtlBinding>inflateInternal(inflater, R.layout.fragment_key_bind_dtl, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static FragmentKeyBindDtlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null root and false, the layout parameters from the layout's root element are not
     * applied to any parent. The caller handles them when it attaches the view.
     */
    @NonNull
    @Deprecated
    public static FragmentKeyBindDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentKeyBindDtlBinding>inflateInternal(inflater, R.layout.fragment_key_bind_dtl, null, false, component);
    }

    public static FragmentKeyBindDtlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells the library which binding to build, and the result is cast to this
     * class.
     */
    @Deprecated
    public static FragmentKeyBindDtlBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentKeyBindDtlBinding)bind(component, view, R.layout.fragment_key_bind_dtl);
    }
}
