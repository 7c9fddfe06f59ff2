/*
 * Binds SelectPlanActivityFragment's recyclerView to the view with id plans, which must exist
 * under the source, and clears the field again in unbind.
 */
package com.bralelin.upp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class SelectPlanActivityFragment$$ViewBinder<T extends SelectPlanActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.plans, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.plans, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
