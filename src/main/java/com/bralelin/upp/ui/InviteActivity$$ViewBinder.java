/*
 * Binds InviteActivity's views on top of what BaseActivity's binder already binds: it stores the
 * coordinator layout and routes clicks on the save button to onInviteClick.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity>
    extends BaseActivity$$ViewBinder<T>
  {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // The base binder runs first, so fields shared with BaseActivity are set before this
      // subclass's own.
      super.bind(finder, target, source);

      View view;
      view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
      target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
      // The save button is looked up only to attach the listener; no field keeps it, so unbind has
      // nothing to clear for it.
      view = finder.findRequiredView(source, R.id.btnSave, "method 'onInviteClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onInviteClick();
        }
      });
    }

    @Override public void unbind(T target) {
      super.unbind(target);

      // The base unbind runs first, then only this subclass's own field is dropped.
      target.coordinatorLayout = null;
    }
  }
