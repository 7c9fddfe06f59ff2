/*
 * Binds the two views of a MyScheduleFragment: bind looks up list_my_schedule and layout_message
 * in the source and assigns them, cast, to mRecyclerView and layoutMessage, and unbind sets both
 * fields back to null.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class MyScheduleFragment$$ViewBinder<T extends MyScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.list_my_schedule, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_my_schedule, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
    target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.layoutMessage = null;
  }
}
