/*
 * Binds PostActivity's layout views to its fields and wires the post button to btnPostOnClick,
 * after the base class has done its own binding. unbind clears the same five fields after the base
 * class unbinds.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class PostActivity$$ViewBinder<T extends PostActivity> extends com.bralelin.upp.ui.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first so that its fields are set before this subclass's fields; unbind
    // keeps the same order by calling super.unbind first.
    super.bind(finder, target, source);

    View view;
    // Each view is looked up by id in source and then cast to the field's type. The string only
    // names the field or method in the error raised when the view is missing or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.vv_video, "field 'vvVideo'");
    target.vvVideo = finder.castView(view, R.id.vv_video, "field 'vvVideo'");
    view = finder.findRequiredView(source, R.id.til_text, "field 'tilText'");
    target.tilText = finder.castView(view, R.id.til_text, "field 'tilText'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'etText'");
    target.etText = finder.castView(view, R.id.et_text, "field 'etText'");
    view = finder.findRequiredView(source, R.id.btnPost, "method 'btnPostOnClick'");
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not call
    // btnPostOnClick twice in a row.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.btnPostOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are cleared. The click listener set on the post button in bind stays on
    // that view.
    target.coordinatorLayout = null;
    target.ivImage = null;
    target.vvVideo = null;
    target.tilText = null;
    target.etText = null;
  }
}
