/*
 * Binds the three views of ForgotPasswordDialog from a layout by id, and clears them again on
 * unbind.
 */
package com.bralelin.upp.ui.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ForgotPasswordDialog$$ViewBinder<T extends ForgotPasswordDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when the id is missing from the source, so all three views must
   * exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.emailInput, "field 'emailInput'");
    target.emailInput = finder.castView(view, R.id.emailInput, "field 'emailInput'");
    view = finder.findRequiredView(source, R.id.error, "field 'error'");
    target.error = finder.castView(view, R.id.error, "field 'error'");
  }

  /**
   * Nulling the fields lets the views be released and stops stale views being used after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.emailInput = null;
    target.error = null;
  }
}
