/*
 * Binds the ChangePasswordDialog's three password fields, their three TextInputLayout wrappers and
 * its error text view from a layout source by id. Each lookup goes through findRequiredView, so a
 * missing id stops binding at that point with an error naming the field. castView converts each
 * found view to the field's declared type. unbind sets all seven fields back to null, releasing
 * the views.
 */
package com.bralelin.upp.ui.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ChangePasswordDialog$$ViewBinder<T extends ChangePasswordDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order. If one fails, the fields bound before it stay set and the later
    // ones stay unset.
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.passwordInput, "field 'passwordInput'");
    target.passwordInput = finder.castView(view, R.id.passwordInput, "field 'passwordInput'");
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordInput, "field 'newPasswordInput'");
    target.newPasswordInput = finder.castView(view, R.id.newPasswordInput, "field 'newPasswordInput'");
    view = finder.findRequiredView(source, R.id.newPasswordRepeat, "field 'newPasswordRepeat'");
    target.newPasswordRepeat = finder.castView(view, R.id.newPasswordRepeat, "field 'newPasswordRepeat'");
    view = finder.findRequiredView(source, R.id.newPasswordRepeatInput, "field 'newPasswordRepeatInput'");
    target.newPasswordRepeatInput = finder.castView(view, R.id.newPasswordRepeatInput, "field 'newPasswordRepeatInput'");
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
  }

  @Override public void unbind(T target) {
    // After unbind every bound field reads null, so the dialog must not touch these views until it
    // binds them again.
    target.password = null;
    target.passwordInput = null;
    target.newPassword = null;
    target.newPasswordInput = null;
    target.newPasswordRepeat = null;
    target.newPasswordRepeatInput = null;
    target.error = null;
  }
}
