/*
 * Holds the phone settings layout's ten views as public final fields, set once by the subclass
 * constructor from the slots that mapBindings produced. No binding variable, model or logic is
 * declared, so everything beyond view lookup lives with whoever uses these fields.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.king.view.splitedittext.SplitEditText;

/**
 * Base binding for the phone settings layout: the current number, the new-number step and the
 * code step.
 */
public abstract class FragmentPhoneBinding extends ViewDataBinding {
    @NonNull
    public final TextView codeSubDes;
    @NonNull
    public final TextView getCode;
    @NonNull
    public final Button nextBt;
    @NonNull
    public final LinearLayout phoneContainer;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final TextView phoneNumber;
    /**
     * Typed as SplitEditText, from the com.king.view library, so callers can use its own API
     * without a cast.
     */
    @NonNull
    public final SplitEditText splitEditText;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final LinearLayout verifyCodeLayout;
    @NonNull
    public final LinearLayout verifyPhoneLayout;

    /**
     * Parameters come in alphabetical order of field name, so FragmentPhoneBindingImpl passes
     * slots 8, 10, 6, 2, 5, 3, 9, 1, 7, 4 in that order.
     */
    public FragmentPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView codeSubDes
        , TextView getCode
        , Button nextBt
        , LinearLayout phoneContainer
        , EditText phoneInput
        , TextView phoneNumber
        , SplitEditText splitEditText
        , LinearLayout titleLayout
        , LinearLayout verifyCodeLayout
        , LinearLayout verifyPhoneLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeSubDes = codeSubDes;
        this.getCode = getCode;
        this.nextBt = nextBt;
        this.phoneContainer = phoneContainer;
        this.phoneInput = phoneInput;
        this.phoneNumber = phoneNumber;
        this.splitEditText = splitEditText;
        this.titleLayout = titleLayout;
        this.verifyCodeLayout = verifyCodeLayout;
        this.verifyPhoneLayout = verifyPhoneLayout;
    }

}
