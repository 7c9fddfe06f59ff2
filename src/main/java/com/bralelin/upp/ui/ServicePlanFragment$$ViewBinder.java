/*
 * Fills the layoutMessage and mRecyclerView fields of ServicePlanFragment by looking up the ids in
 * the inflated view and casting each view to its field's type. bind must run before those fields
 * are used, and unbind sets both back to null so the fragment releases the views.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class ServicePlanFragment$$ViewBinder<T extends ServicePlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
    target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.layoutMessage = null;
    target.mRecyclerView = null;
  }
}
