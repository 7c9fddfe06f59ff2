/*
 * Binds the schedule screen's views after the base activity's bindings and clears them on unbind.
 * bind looks up each required view by id and casts it into the matching activity field; unbind
 * sets the same fields back to null.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;
import com.bralelin.upp.ui.view.DayView;

public class UserProScheduleActivity$$ViewBinder<T extends com.bralelin.upp.ui.UserProScheduleActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are set before this screen's own views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_service_filter, "field 'mTxtServiceFilter'");
    target.mTxtServiceFilter = finder.castView(view, R.id.txt_service_filter, "field 'mTxtServiceFilter'");
    view = finder.findRequiredView(source, R.id.content, "field 'mDayView'");
    target.mDayView = finder.castView(view, R.id.content, "field 'mDayView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields after the base unbind stops the activity holding on to views it no
    // longer shows.
    super.unbind(target);

    target.mTxtServiceFilter = null;
    target.mDayView = null;
    target.mProgressBar = null;
    target.mCoordinatorLayout = null;
  }
}
