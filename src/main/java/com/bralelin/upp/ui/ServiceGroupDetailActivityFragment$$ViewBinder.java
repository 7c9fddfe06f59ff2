/*
 * Connects a ServiceGroupDetailActivityFragment to its layout. bind looks up eight views by
 * resource id in source, casts each into the matching target field and hooks the options button to
 * btnOptionsClick. unbind clears the same fields. bind must run before the fragment touches those
 * fields, and after unbind they are null again.
 */
package com.bralelin.upp.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServiceGroupDetailActivityFragment$$ViewBinder<T extends com.bralelin.upp.ui.ServiceGroupDetailActivityFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description rather than returning null when an id is
    // absent from source, so every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.txt_week_day, "field 'mTxtWeekDay'");
    target.mTxtWeekDay = finder.castView(view, R.id.txt_week_day, "field 'mTxtWeekDay'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mTxtDate'");
    target.mTxtDate = finder.castView(view, R.id.txt_date, "field 'mTxtDate'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'mTxtServiceName'");
    target.mTxtServiceName = finder.castView(view, R.id.txt_service_name, "field 'mTxtServiceName'");
    view = finder.findRequiredView(source, R.id.txt_service_time, "field 'mTxtServiceTime'");
    target.mTxtServiceTime = finder.castView(view, R.id.txt_service_time, "field 'mTxtServiceTime'");
    view = finder.findRequiredView(source, R.id.btn_options, "field 'btnOptions' and method 'btnOptionsClick'");
    target.btnOptions = finder.castView(view, R.id.btn_options, "field 'btnOptions'");
    // The view that fills btnOptions also gets this listener; DebouncingOnClickListener ignores
    // repeat clicks in quick succession, so one double tap does not run btnOptionsClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.btnOptionsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more_canceled, "field 'btnMoreCanceled'");
    target.btnMoreCanceled = finder.castView(view, R.id.btn_more_canceled, "field 'btnMoreCanceled'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set, so the fragment keeps no views once its layout is gone;
    // the click listener stays on the view itself.
    target.mRecyclerView = null;
    target.mTxtWeekDay = null;
    target.mTxtDate = null;
    target.mTxtServiceName = null;
    target.mTxtServiceTime = null;
    target.btnOptions = null;
    target.btnMoreCanceled = null;
    target.btnMore = null;
  }
}
