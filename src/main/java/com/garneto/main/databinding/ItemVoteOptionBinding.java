/*
 * Abstract holder for an editable vote option row. It keeps the root layout and the name EditText
 * as final fields, plus a bindable VoteOption. The constructor forwards the common arguments to
 * ViewDataBinding and keeps rootLayout and nameEdit.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garneto.main.data.ktdomain.VoteOption;

public abstract class ItemVoteOptionBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EditText nameEdit;

    @Bindable
    public VoteOption mOption;

    public ItemVoteOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView deleteIcon, ConstraintLayout rootLayout, EditText nameEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameEdit = nameEdit;
    }
}
