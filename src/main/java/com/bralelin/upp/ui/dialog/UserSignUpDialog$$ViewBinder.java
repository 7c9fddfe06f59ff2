/*
 * Binds the sign-up dialog's thirteen view fields to views in an inflated layout through
 * ButterKnife, and clears them again. bind looks up each view by resource id and casts it to the
 * field's type. unbind nulls the same fields so the dialog no longer holds on to its views.
 */
package com.bralelin.upp.ui.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class UserSignUpDialog$$ViewBinder<T extends UserSignUpDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source instead of returning null, and
   * castView throws on a type mismatch. The quoted description is the field name used in those
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.emailInput, "field 'emailInput'");
    target.emailInput = finder.castView(view, R.id.emailInput, "field 'emailInput'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.passwordInput, "field 'passwordInput'");
    target.passwordInput = finder.castView(view, R.id.passwordInput, "field 'passwordInput'");
    view = finder.findRequiredView(source, R.id.confirmPassword, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirmPassword, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.confirmPasswordInput, "field 'confirmpasswordInput'");
    target.confirmpasswordInput = finder.castView(view, R.id.confirmPasswordInput, "field 'confirmpasswordInput'");
    view = finder.findRequiredView(source, R.id.firstName, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.firstName, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.firstNameInput, "field 'firstNameInput'");
    target.firstNameInput = finder.castView(view, R.id.firstNameInput, "field 'firstNameInput'");
    view = finder.findRequiredView(source, R.id.lastName, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.lastName, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.lastNameInput, "field 'lastNameInput'");
    target.lastNameInput = finder.castView(view, R.id.lastNameInput, "field 'lastNameInput'");
    view = finder.findRequiredView(source, R.id.radioMale, "field 'radioMale'");
    target.radioMale = finder.castView(view, R.id.radioMale, "field 'radioMale'");
    view = finder.findRequiredView(source, R.id.radioFemale, "field 'radioFemale'");
    target.radioFemale = finder.castView(view, R.id.radioFemale, "field 'radioFemale'");
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
  }

  /**
   * Mirrors bind field for field, so a view field added to one method must also be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.emailInput = null;
    target.password = null;
    target.passwordInput = null;
    target.confirmPassword = null;
    target.confirmpasswordInput = null;
    target.firstName = null;
    target.firstNameInput = null;
    target.lastName = null;
    target.lastNameInput = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.error = null;
  }
}
