/*
 * Holds direct references to the views of the fragment_guest layout that have ids, and provides
 * the static entry points that create or attach a binding for that layout. inflate builds the view
 * tree from R.layout.fragment_guest, and bind wraps a root that was already inflated. Both go
 * through ViewDataBinding and end in the constructor, which fills each final field exactly once.
 * The class is abstract and declares no layout variable, so after construction it only exposes
 * views. Reading and writing their content is left to the code that holds the binding.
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
 * Base binding for the guest application form (layout fragment_guest): the views the layout binds or names by id,
 * and the static inflate/bind entry points.
 */
public abstract class FragmentGuestBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView backContainer;
    @NonNull
    public final android.widget.ImageView backDelete;
    @NonNull
    public final android.widget.ImageView bindLogo;
    @NonNull
    public final android.widget.TextView bindStatus;
    @NonNull
    public final android.widget.TextView btnBind;
    @NonNull
    public final android.widget.TextView city;
    @NonNull
    public final android.widget.TextView cityDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout8;
    @NonNull
    public final android.widget.TextView country;
    @NonNull
    public final android.widget.TextView countryDes;
    @NonNull
    public final android.widget.TextView endTime;
    @NonNull
    public final android.widget.TextView endTimeDes;
    @NonNull
    public final android.widget.RadioButton female;
    @NonNull
    public final androidx.cardview.widget.CardView frontContainer;
    @NonNull
    public final android.widget.ImageView frontDelete;
    /**
     * fujianContainer and optionContainer are both ScrollView fields, so each scrolls a single
     * child of its own. Their names are used as they stand in the layout.
     */
    @NonNull
    public final android.widget.ScrollView fujianContainer;
    @NonNull
    public final android.widget.TextView genderDes;
    @NonNull
    public final android.widget.ImageView idBack;
    @NonNull
    public final android.widget.TextView idBackDes;
    @NonNull
    public final android.widget.ImageView idFront;
    @NonNull
    public final android.widget.TextView idFrontDes;
    /**
     * idNumber, name, remark, visitorName and visitorPhone are the only EditText fields in this
     * binding. User input is read from them. Fields such as city, country, number, startTime and
     * endTime are typed as plain TextView.
     */
    @NonNull
    public final android.widget.EditText idNumber;
    @NonNull
    public final android.widget.TextView idNumberDes;
    @NonNull
    public final android.widget.LinearLayout keyboardParent;
    /**
     * listOther is the only RecyclerView in the layout. It shows no items until the code holding
     * this binding attaches an adapter to it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listOther;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout locationInfoContainer;
    @NonNull
    public final android.widget.RadioButton male;
    @NonNull
    public final android.widget.EditText name;
    @NonNull
    public final android.widget.TextView nameDes;
    @NonNull
    public final android.widget.TextView next;
    @NonNull
    public final android.widget.TextView number;
    @NonNull
    public final android.widget.TextView numberDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout otherContainer;
    @NonNull
    public final android.widget.TextView otherTitle;
    @NonNull
    public final android.widget.TextView otherTitleDes;
    @NonNull
    public final android.widget.EditText remark;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout remarkInfoContainer;
    @NonNull
    public final android.widget.TextView remarkNumber;
    @NonNull
    public final android.widget.ScrollView optionContainer;
    /**
     * sexGroup uses the app's RadioGroupAll type rather than android.widget.RadioGroup, so that
     * class decides how it selects among its buttons. male and female are also exposed as separate
     * fields, so they can be reached without going through the group.
     */
    @NonNull
    public final com.garneto.main.widget.layout.RadioGroupAll sexGroup;
    @NonNull
    public final android.widget.TextView startTime;
    @NonNull
    public final android.widget.TextView startTimeDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout statusContainer;
    @NonNull
    public final android.widget.TextView subDes;
    @NonNull
    public final android.widget.TextView textView48;
    @NonNull
    public final android.widget.TextView textView49;
    @NonNull
    public final android.widget.TextView textView50;
    @NonNull
    public final android.widget.TextView titleGuest;
    /**
     * titleLayout is declared as plain View, so only View methods are reachable through this field
     * unless a caller casts it.
     */
    @NonNull
    public final android.view.View titleLayout;
    @NonNull
    public final android.widget.TextView titleRemark;
    @NonNull
    public final android.widget.TextView titleUser;
    @NonNull
    public final android.widget.TextView titleVisitor;
    @NonNull
    public final android.widget.TextView toList;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userInfoContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout visitorInfoContainer;
    @NonNull
    public final android.widget.EditText visitorName;
    @NonNull
    public final android.widget.TextView visitorNameDes;
    @NonNull
    public final android.widget.EditText visitorPhone;
    @NonNull
    public final android.widget.TextView visitorPhoneDes;

    /**
     * The views arrive as positional arguments in the same order as the fields are declared. Many
     * share a type, TextView above all, so swapping two of them still compiles but connects a
     * field to the wrong view. To add a view, add its field, its parameter and its assignment
     * together and in matching positions.
     */
    protected FragmentGuestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView backContainer
        , android.widget.ImageView backDelete
        , android.widget.ImageView bindLogo
        , android.widget.TextView bindStatus
        , android.widget.TextView btnBind
        , android.widget.TextView city
        , android.widget.TextView cityDes
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout8
        , android.widget.TextView country
        , android.widget.TextView countryDes
        , android.widget.TextView endTime
        , android.widget.TextView endTimeDes
        , android.widget.RadioButton female
        , androidx.cardview.widget.CardView frontContainer
        , android.widget.ImageView frontDelete
        , android.widget.ScrollView fujianContainer
        , android.widget.TextView genderDes
        , android.widget.ImageView idBack
        , android.widget.TextView idBackDes
        , android.widget.ImageView idFront
        , android.widget.TextView idFrontDes
        , android.widget.EditText idNumber
        , android.widget.TextView idNumberDes
        , android.widget.LinearLayout keyboardParent
        , androidx.recyclerview.widget.RecyclerView listOther
        , androidx.constraintlayout.widget.ConstraintLayout locationInfoContainer
        , android.widget.RadioButton male
        , android.widget.EditText name
        , android.widget.TextView nameDes
        , android.widget.TextView next
        , android.widget.TextView number
        , android.widget.TextView numberDes
        , androidx.constraintlayout.widget.ConstraintLayout otherContainer
        , android.widget.TextView otherTitle
        , android.widget.TextView otherTitleDes
        , android.widget.EditText remark
        , androidx.constraintlayout.widget.ConstraintLayout remarkInfoContainer
        , android.widget.TextView remarkNumber
        , android.widget.ScrollView optionContainer
        , com.garneto.main.widget.layout.RadioGroupAll sexGroup
        , android.widget.TextView startTime
        , android.widget.TextView startTimeDes
        , androidx.constraintlayout.widget.ConstraintLayout statusContainer
        , android.widget.TextView subDes
        , android.widget.TextView textView48
        , android.widget.TextView textView49
        , android.widget.TextView textView50
        , android.widget.TextView titleGuest
        , android.view.View titleLayout
        , android.widget.TextView titleRemark
        , android.widget.TextView titleUser
        , android.widget.TextView titleVisitor
        , android.widget.TextView toList
        , androidx.constraintlayout.widget.ConstraintLayout userInfoContainer
        , androidx.constraintlayout.widget.ConstraintLayout visitorInfoContainer
        , android.widget.EditText visitorName
        , android.widget.TextView visitorNameDes
        , android.widget.EditText visitorPhone
        , android.widget.TextView visitorPhoneDes
    ) {
        // Java requires the super call to come first. It hands ViewDataBinding the binding
        // component, the root view and _localFieldCount, which is the number of observable fields
        // the library should track for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        // These lines copy references only; no view is looked up, measured or changed here.
        // Because every field is final, this constructor is the only place the fields can be set.
        this.backContainer = backContainer;
        this.backDelete = backDelete;
        this.bindLogo = bindLogo;
        this.bindStatus = bindStatus;
        this.btnBind = btnBind;
        this.city = city;
        this.cityDes = cityDes;
        this.constraintLayout8 = constraintLayout8;
        this.country = country;
        this.countryDes = countryDes;
        this.endTime = endTime;
        this.endTimeDes = endTimeDes;
        this.female = female;
        this.frontContainer = frontContainer;
        this.frontDelete = frontDelete;
        this.fujianContainer = fujianContainer;
        this.genderDes = genderDes;
        this.idBack = idBack;
        this.idBackDes = idBackDes;
        this.idFront = idFront;
        this.idFrontDes = idFrontDes;
        this.idNumber = idNumber;
        this.idNumberDes = idNumberDes;
        this.keyboardParent = keyboardParent;
        this.listOther = listOther;
        this.locationInfoContainer = locationInfoContainer;
        this.male = male;
        this.name = name;
        this.nameDes = nameDes;
        this.next = next;
        this.number = number;
        this.numberDes = numberDes;
        this.otherContainer = otherContainer;
        this.otherTitle = otherTitle;
        this.otherTitleDes = otherTitleDes;
        this.remark = remark;
        this.remarkInfoContainer = remarkInfoContainer;
        this.remarkNumber = remarkNumber;
        this.optionContainer = optionContainer;
        this.sexGroup = sexGroup;
        this.startTime = startTime;
        this.startTimeDes = startTimeDes;
        this.statusContainer = statusContainer;
        this.subDes = subDes;
        this.textView48 = textView48;
        this.textView49 = textView49;
        this.textView50 = textView50;
        this.titleGuest = titleGuest;
        this.titleLayout = titleLayout;
        this.titleRemark = titleRemark;
        this.titleUser = titleUser;
        this.titleVisitor = titleVisitor;
        this.toList = toList;
        this.userInfoContainer = userInfoContainer;
        this.visitorInfoContainer = visitorInfoContainer;
        this.visitorName = visitorName;
        this.visitorNameDes = visitorNameDes;
        this.visitorPhone = visitorPhone;
        this.visitorPhoneDes = visitorPhoneDes;
    }

    /**
     * This is the preferred inflate overload. It forwards DataBindingUtil.getDefaultComponent(),
     * which may be null if no default component was installed. With attachToRoot true the new tree
     * is added to root. With false, root, if given, only supplies layout parameters.
     */
    @NonNull
    public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload fixes the layout to R.layout.fragment_guest. The explicit type
     * argument makes inflateInternal return a FragmentGuestBinding directly, so no cast is needed
     * at the call site.
     */
    @NonNull
    @Deprecated
    public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGuestBinding>inflateInternal(inflater, R.layout.fragment_guest, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent at all, using the default component.
     */
    @NonNull
    public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null root and false, so the layout parameters written on the layout's root element
     * are not resolved against any parent. The caller must set them when it later adds the view.
     */
    @NonNull
    @Deprecated
    public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGuestBinding>inflateInternal(inflater, R.layout.fragment_guest, null, false, component);
    }

    public static FragmentGuestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells the library which binding to build for the view. The result is then cast
     * to this class.
     */
    @Deprecated
    public static FragmentGuestBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentGuestBinding)bind(component, view, R.layout.fragment_guest);
    }
}
