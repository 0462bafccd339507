/*
 * Holds typed references to the views of a device-binding layout that has a role choice, a code
 * entry and a status result. A subclass finds the views in the inflated tree and passes them to
 * the constructor, which keeps only nine of them as public final fields. The other parameters are
 * accepted but not stored, among them the admin radio buttons, the logo, the status text and the
 * description texts. Code that needs one of those views has no field to reach it here.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.king.view.splitedittext.SplitEditText;
import com.garneto.main.widget.layout.RadioGroupAll;

public abstract class FragmentDeviceBindBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorDetail;

  @NonNull
  public final RadioGroupAll roleGroup;

  @NonNull
  public final SplitEditText splitEditText;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView toCode;

  @NonNull
  public final TextView toList;

  @NonNull
  public final ConstraintLayout verifyCode;

  @NonNull
  public final ConstraintLayout verifyRole;

  /**
   * Each argument arrives as a cast array element. Parameter order must therefore match the
   * subclass's argument list exactly, because swapping two parameters of the same view type still
   * compiles and silently wires the wrong view.
   */
  public FragmentDeviceBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton admin, TextView adminSub, TextView adminText, ImageView bindLogo,
      TextView bindStatus, TextView codeDes, TextView codeSubDes, TextView errorDetail,
      RadioButton notAdmin, TextView notAdminSub, TextView notAdminText, TextView roleDes,
      RadioGroupAll roleGroup, TextView roleSubDes, SplitEditText splitEditText,
      ConstraintLayout statusContainer, TextView subDes, View titleLayout, TextView toCode,
      TextView toList, ConstraintLayout verifyCode, ConstraintLayout verifyRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorDetail = errorDetail;
    this.roleGroup = roleGroup;
    this.splitEditText = splitEditText;
    this.statusContainer = statusContainer;
    this.titleLayout = titleLayout;
    this.toCode = toCode;
    this.toList = toList;
    this.verifyCode = verifyCode;
    this.verifyRole = verifyRole;
  }
}
