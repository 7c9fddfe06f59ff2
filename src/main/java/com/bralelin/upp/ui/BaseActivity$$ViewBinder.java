/*
 * Fills the five optional view fields of a BaseActivity by resource id in bind and sets them back
 * to null in unbind. A view that the layout lacks leaves its field null instead of failing, which
 * is why BaseActivity null-checks each of these fields before use.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findOptionalView(source, R.id.drawer, null);
    target.mDrawer = finder.castView(view, R.id.drawer, "field 'mDrawer'");
    view = finder.findOptionalView(source, R.id.navigation_view, null);
    target.mNavigationView = finder.castView(view, R.id.navigation_view, "field 'mNavigationView'");
    view = finder.findOptionalView(source, R.id.progressBar, null);
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    // mContent is a plain View, so it is assigned directly without a castView type check.
    view = finder.findOptionalView(source, R.id.content, null);
    target.mContent = view;
  }

  /**
   * unbind only drops the references; it does not touch the views themselves.
   */
  @Override
  public void unbind(final T target) {
    target.mToolbar = null;
    target.mDrawer = null;
    target.mNavigationView = null;
    target.mProgressBar = null;
    target.mContent = null;
  }
}
