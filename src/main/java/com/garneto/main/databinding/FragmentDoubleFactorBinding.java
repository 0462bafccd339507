/*
 * Holds references to the views of a verification code layout. The subclass passes title,
 * description, six single code inputs, a code container and a split input, but only the get-code
 * text, the split input and the title area are kept as fields.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.king.view.splitedittext.SplitEditText;

public abstract class FragmentDoubleFactorBinding extends ViewDataBinding {
  @NonNull
  public final TextView getCode;

  @NonNull
  public final SplitEditText splitEditText;

  @NonNull
  public final View titleLayout;

  /**
   * The six codeInput parameters, codeLayout, the description texts and verifyCode are received
   * but not stored.
   */
  public FragmentDoubleFactorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeDes, EditText codeInput, EditText codeInput1, EditText codeInput2,
      EditText codeInput3, EditText codeInput4, EditText codeInput5,
      ConstraintLayout codeLayout, TextView codeSubDes, TextView getCode,
      SplitEditText splitEditText, View titleLayout, ConstraintLayout verifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getCode = getCode;
    this.splitEditText = splitEditText;
    this.titleLayout = titleLayout;
  }
}
