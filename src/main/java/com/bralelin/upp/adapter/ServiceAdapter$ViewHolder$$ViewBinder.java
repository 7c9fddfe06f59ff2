/*
 * Wires a ServiceAdapter row to its views. bind looks up the service name, plan and people-count
 * TextViews by id; ButterKnife's required lookup makes binding fail if any of them is missing from
 * the row layout. bind also sends taps on the remove view to the holder's onRemoveClick through a
 * debouncing listener. unbind clears the three text fields so the holder no longer references
 * them.
 */
package com.bralelin.upp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServiceAdapter$ViewHolder$$ViewBinder<T extends ServiceAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = finder.castView(view, R.id.service, "field 'service'");
    view = finder.findRequiredView(source, R.id.service_plan, "field 'servicePlan'");
    target.servicePlan = finder.castView(view, R.id.service_plan, "field 'servicePlan'");
    view = finder.findRequiredView(source, R.id.num_people, "field 'numPeople'");
    target.numPeople = finder.castView(view, R.id.num_people, "field 'numPeople'");
    // The remove view is looked up but never stored on the target, so unbind has nothing to clear
    // for it; only its click is bound.
    view = finder.findRequiredView(source, R.id.remove, "method 'onRemoveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.service = null;
    target.servicePlan = null;
    target.numPeople = null;
  }
}
