/*
 * Binds the PersonalProfileActivity's coordinatorLayout field and routes taps on btnSave to
 * sendPersonalInformation, after the base binder has handled its own views; unbind clears only the
 * field.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class PersonalProfileActivity$$ViewBinder<T extends com.bralelin.upp.ui.PersonalProfileActivity> extends com.bralelin.upp.ui.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.btnSave, "method 'sendPersonalInformation'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendPersonalInformation();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.coordinatorLayout = null;
  }
}
