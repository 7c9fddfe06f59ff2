/*
 * Binds ServiceDetailActivity's pager, tabs, coordinator layout and floating action button, routes
 * the button's clicks to onFabClick, and loads the add and done icons from resources. The base
 * binder runs first, for the fields the base class declares. unbind calls the base unbind and then
 * nulls the four view fields, leaving the two icons set.
 */
package com.bralelin.upp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServiceDetailActivity$$ViewBinder<T extends ServiceDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    // The message names both the field and the click method, since a missing fab breaks both.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFloatingActionButton' and method 'onFabClick'");
    target.mFloatingActionButton = finder.castView(view, R.id.fab, "field 'mFloatingActionButton'");
    // DebouncingOnClickListener ignores clicks that follow one another before the main thread has
    // reset it, so a quick double tap runs onFabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        
        target.onFabClick();
      }
    });

    // The icons come from the resources of the bound source's context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.addIcon = res.getDrawable(R.drawable.ic_add_white_24dp);
    target.doneIcon = res.getDrawable(R.drawable.ic_done_white_24dp);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mCoordinatorLayout = null;
    target.mFloatingActionButton = null;
  }
}
