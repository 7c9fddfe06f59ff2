/*
 * Binds the NotificationActivity's views by id after the base binder has bound its own, assigning
 * them to its coordinatorLayout, mViewPager and mTabLayout fields, and sets those fields back to
 * null on unbind.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class NotificationActivity$$ViewBinder<T extends com.bralelin.upp.ui.NotificationActivity> extends com.bralelin.upp.ui.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description if an id is missing from the
    // inflated layout, so all three ids must exist in it.
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.coordinatorLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
