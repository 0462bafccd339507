/*
 * Exposes the views of the fragment_key_bind_form layout, which is an input form, and the static
 * entry points that create or attach its binding. inflate builds the tree from
 * R.layout.fragment_key_bind_form, and bind wraps an existing root; both end in the constructor,
 * which stores each view once in a final field. No layout variable is declared, so data moves
 * between the form and its owner only through these view references. The EditText fields name and
 * idNumber take typed input, while region, relation, setType, type, city and country are plain
 * TextView fields.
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
 * Base binding for the key-bind application form (layout fragment_key_bind_form): the views the layout binds or names by id,
 * and the static inflate/bind entry points.
 */
public abstract class FragmentKeyBindFormBinding extends ViewDataBinding {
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
    /**
     * female and male are exposed as individual RadioButton fields next to sexGroup, which has the
     * app's RadioGroupAll type. Callers can therefore check or read either button directly.
     */
    @NonNull
    public final android.widget.RadioButton female;
    @NonNull
    public final androidx.cardview.widget.CardView frontContainer;
    @NonNull
    public final android.widget.ImageView frontDelete;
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
     * idNumber and name are the only EditText fields here, so they are the only views in this
     * binding that accept typed text.
     */
    @NonNull
    public final android.widget.EditText idNumber;
    @NonNull
    public final android.widget.TextView idNumberDes;
    @NonNull
    public final android.widget.LinearLayout keyboardParent;
    /**
     * listOther is the only RecyclerView in the layout. It shows nothing until an adapter is
     * attached by the code using this binding.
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
    /**
     * region, relation, setType and type are TextView fields, each declared next to a matching
     * field ending in Des. Both fields of every pair are needed to reach both views.
     */
    @NonNull
    public final android.widget.TextView region;
    @NonNull
    public final android.widget.TextView regionDes;
    @NonNull
    public final android.widget.TextView relation;
    @NonNull
    public final android.widget.TextView relationDes;
    @NonNull
    public final android.widget.ScrollView optionContainer;
    @NonNull
    public final android.widget.TextView setType;
    @NonNull
    public final android.widget.TextView setTypeDes;
    @NonNull
    public final com.garneto.main.widget.layout.RadioGroupAll sexGroup;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout statusContainer;
    @NonNull
    public final android.widget.TextView subDes;
    @NonNull
    public final android.widget.TextView textView43;
    @NonNull
    public final android.widget.TextView textView48;
    @NonNull
    public final android.widget.TextView textView49;
    @NonNull
    public final android.widget.TextView textView50;
    /**
     * titleLayout is typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View titleLayout;
    @NonNull
    public final android.widget.TextView titleUser;
    @NonNull
    public final android.widget.TextView toList;
    @NonNull
    public final android.widget.TextView type;
    @NonNull
    public final android.widget.TextView typeDes;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userInfoContainer;

    /**
     * Views are passed positionally in field order. Because so many share the TextView type, a
     * swapped pair compiles and wires the wrong views. Keep field, parameter and assignment
     * positions in step when adding or removing one.
     */
    protected FragmentKeyBindFormBinding(Object _bindingComponent, View _root, int _localFieldCount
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
        , android.widget.TextView region
        , android.widget.TextView regionDes
        , android.widget.TextView relation
        , android.widget.TextView relationDes
        , android.widget.ScrollView optionContainer
        , android.widget.TextView setType
        , android.widget.TextView setTypeDes
        , com.garneto.main.widget.layout.RadioGroupAll sexGroup
        , androidx.constraintlayout.widget.ConstraintLayout statusContainer
        , android.widget.TextView subDes
        , android.widget.TextView textView43
        , android.widget.TextView textView48
        , android.widget.TextView textView49
        , android.widget.TextView textView50
        , android.view.View titleLayout
        , android.widget.TextView titleUser
        , android.widget.TextView toList
        , android.widget.TextView type
        , android.widget.TextView typeDes
        , androidx.constraintlayout.widget.ConstraintLayout userInfoContainer
    ) {
        // Java requires super to come first. It stores the component and root and tells
        // ViewDataBinding how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        // These are reference copies only; nothing is looked up or changed. As every field is
        // final, this is the only place they can be set.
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
        this.region = region;
        this.regionDes = regionDes;
        this.relation = relation;
        this.relationDes = relationDes;
        this.optionContainer = optionContainer;
        this.setType = setType;
        this.setTypeDes = setTypeDes;
        this.sexGroup = sexGroup;
        this.statusContainer = statusContainer;
        this.subDes = subDes;
        this.textView43 = textView43;
        this.textView48 = textView48;
        this.textView49 = textView49;
        this.textView50 = textView50;
        this.titleLayout = titleLayout;
        this.titleUser = titleUser;
        this.toList = toList;
        this.type = type;
        this.typeDes = typeDes;
        this.userInfoContainer = userInfoContainer;
    }

    /**
     * This is the preferred overload. It passes DataBindingUtil.getDefaultComponent(), which may
     * be null. With attachToRoot true the tree is added to root; with false, root, if present,
     * only supplies layout parameters.
     */
    @NonNull
    public static FragmentKeyBindFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated variant fixes the layout to R.layout.fragment_key_bind_form. The explicit
     * type argument makes inflateInternal return this class without a cast.
     */
    @NonNull
    @Deprecated
    public static FragmentKeyBindFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentKeyBindFormBinding>inflateInternal(inflater, R.layout.fragment_key_bind_form, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, using the default component.
     */
    @NonNull
    public static FragmentKeyBindFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null root and false leave the layout parameters from the layout's root element unresolved
     * until the caller attaches the view.
     */
    @NonNull
    @Deprecated
    public static FragmentKeyBindFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentKeyBindFormBinding>inflateInternal(inflater, R.layout.fragment_key_bind_form, null, false, component);
    }

    public static FragmentKeyBindFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id so the library knows which binding to build for the view, then casts
     * the result to this class.
     */
    @Deprecated
    public static FragmentKeyBindFormBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentKeyBindFormBinding)bind(component, view, R.layout.fragment_key_bind_form);
    }
}
