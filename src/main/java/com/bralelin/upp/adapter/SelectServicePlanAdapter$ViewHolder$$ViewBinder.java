/*
 * Stores the payment, times and value text views of a plan row in
 * SelectServicePlanAdapter.ViewHolder fields, and nulls them on unbind. Each lookup is required,
 * so the plan layout must contain all three ids.
 */
package com.bralelin.upp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class SelectServicePlanAdapter$ViewHolder$$ViewBinder<T extends SelectServicePlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payment, "field 'payment'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view = finder.findRequiredView(source, R.id.times, "field 'times'");
    target.times = finder.castView(view, R.id.times, "field 'times'");
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = finder.castView(view, R.id.value, "field 'value'");
  }

  @Override
  public void unbind(T target) {
    target.payment = null;
    target.times = null;
    target.value = null;
  }
}
