/*
 * Wires the weekly scheduling activity's views after the base binder has run. It looks up the
 * coordinator layout and the save button by id, stores them in the activity's fields, and sends
 * button clicks to onSaveClick. unbind clears both fields after the base unbind.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ProScheduleWeeklyActivity$$ViewBinder<T extends ProScheduleWeeklyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'mCoordinatorLayout'");
    // findRequiredView fails, quoting this description, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onSaveClick'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // The debouncing listener drops taps that come in quick succession, so a burst of taps opens a
    // single confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCoordinatorLayout = null;
    target.fab = null;
  }
}
