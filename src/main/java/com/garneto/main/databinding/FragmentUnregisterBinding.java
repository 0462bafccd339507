/*
 * Callers reach the views of the unregister screen through these final public fields, which a
 * subclass fills once from the inflated layout in the constructor and which never change
 * afterwards. No data variables are declared here, so the class only carries references and
 * nothing in it is rebound.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.king.view.splitedittext.SplitEditText;

/**
 * Base binding for the unregister layout: the code step and the confirmation step.
 */
public abstract class FragmentUnregisterBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView codeSubDes;
    @NonNull
    public final TextView getCode;
    @NonNull
    public final SplitEditText splitEditText;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final LinearLayout titleView;
    @NonNull
    public final Button unbind;
    @NonNull
    public final TextView unbindStatus;
    @NonNull
    public final LinearLayout verifyCodeLayout;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged and sizes its table of observed fields;
     * the one subclass shown passes 0 because it observes nothing.
     */
    public FragmentUnregisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancel
        , TextView codeSubDes
        , TextView getCode
        , SplitEditText splitEditText
        , LinearLayout statusContainer
        , LinearLayout titleView
        , Button unbind
        , TextView unbindStatus
        , LinearLayout verifyCodeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.codeSubDes = codeSubDes;
        this.getCode = getCode;
        this.splitEditText = splitEditText;
        this.statusContainer = statusContainer;
        this.titleView = titleView;
        this.unbind = unbind;
        this.unbindStatus = unbindStatus;
        this.verifyCodeLayout = verifyCodeLayout;
    }

}
