/*
 * Binds the profile activity's coordinator layout to its field after the base bindings, and clears
 * it after the base unbind. Binding fails, quoting the field description, if the layout lacks the
 * id.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCoordinatorLayout = null;
  }
}
