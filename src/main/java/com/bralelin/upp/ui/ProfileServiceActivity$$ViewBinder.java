/*
 * Extends the base activity binder. bind first lets the superclass bind its own views, then looks
 * up coordinatorLayout and assigns it to mCoordinatorLayout. unbind clears the superclass fields
 * first, then this one.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ProfileServiceActivity$$ViewBinder<T extends com.bralelin.upp.ui.ProfileServiceActivity> extends BaseActivity$$ViewBinder<T> {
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
