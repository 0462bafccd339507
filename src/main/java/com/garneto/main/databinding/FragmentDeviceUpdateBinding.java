/*
 * Holds typed references to the views of a device settings layout. It has a rename section, three
 * split inputs for the old, new and confirmed password, and an unbind status area with a cancel
 * action. A subclass finds every view and passes it in, and the constructor stores fourteen of
 * them as public final fields. Description texts, the confirm button, the unbind logo and the
 * unbind status texts are received but dropped.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.king.view.splitedittext.SplitEditText;

public abstract class FragmentDeviceUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout confirmNewPwdContainer;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView pwdNextBtn;

  @NonNull
  public final SplitEditText splitEditConfirmPwd;

  @NonNull
  public final SplitEditText splitEditNewPwd;

  @NonNull
  public final SplitEditText splitEditOldPwd;

  @NonNull
  public final ScrollView statusContainer;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView unbind;

  @NonNull
  public final ConstraintLayout updateDeviceNameContainer;

  @NonNull
  public final TextView updateNameBtn;

  @NonNull
  public final ConstraintLayout verifyNewPwd;

  @NonNull
  public final ConstraintLayout verifyOldPwd;

  /**
   * Parameters run in alphabetical order of the layout ids, from cancel through verifyOldPwd. The
   * subclass passes its cast array slots in this same order, so adding a view means inserting it
   * at the matching position in both lists.
   */
  public FragmentDeviceUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView codeDes, TextView codeSubDes,
      ConstraintLayout confirmNewPwd, TextView confirmPwdBtn, TextView confirmPwdDes,
      TextView confirmPwdSubDes, TextView nameDes, EditText nameEditText, TextView nameSubDes,
      TextView pwdDes, TextView pwdNextBtn, TextView pwdSubDes, SplitEditText splitEditConfirmPwd,
      SplitEditText splitEditNewPwd, SplitEditText splitEditOldPwd, ScrollView statusContainer,
      View titleLayout, TextView unbind, ImageView unbindLogo, TextView unbindStatus,
      TextView unbindSubDes, ConstraintLayout updateDeviceNameContainer, TextView updateNameBtn,
      ConstraintLayout verifyNewPwd, ConstraintLayout verifyOldPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    // The confirmNewPwd parameter is stored under the name confirmNewPwdContainer. Callers must
    // use the field name, while the subclass still passes the view under the parameter name.
    this.confirmNewPwdContainer = confirmNewPwd;
    this.nameEditText = nameEditText;
    this.pwdNextBtn = pwdNextBtn;
    this.splitEditConfirmPwd = splitEditConfirmPwd;
    this.splitEditNewPwd = splitEditNewPwd;
    this.splitEditOldPwd = splitEditOldPwd;
    this.statusContainer = statusContainer;
    this.titleLayout = titleLayout;
    this.unbind = unbind;
    this.updateDeviceNameContainer = updateDeviceNameContainer;
    this.updateNameBtn = updateNameBtn;
    this.verifyNewPwd = verifyNewPwd;
    this.verifyOldPwd = verifyOldPwd;
  }
}
