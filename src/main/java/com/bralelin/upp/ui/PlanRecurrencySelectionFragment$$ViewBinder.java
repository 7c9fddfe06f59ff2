/*
 * Connects the four @Bind fields of PlanRecurrencySelectionFragment to views found by id in
 * source, and clears them again on unbind. For each field, bind first looks up the required view
 * and then casts it to the field's type.
 */
package com.bralelin.upp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class PlanRecurrencySelectionFragment$$ViewBinder<T extends PlanRecurrencySelectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted description names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.viewWeekDays, "field 'viewWeekDays'");
    target.viewWeekDays = finder.castView(view, R.id.viewWeekDays, "field 'viewWeekDays'");
    view = finder.findRequiredView(source, R.id.btnSelectWeekDays, "field 'btnSelectWeekDays'");
    target.btnSelectWeekDays = finder.castView(view, R.id.btnSelectWeekDays, "field 'btnSelectWeekDays'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
  }

  /**
   * Nulling the four references lets the fragment drop its hold on the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.viewWeekDays = null;
    target.btnSelectWeekDays = null;
    target.btnOk = null;
    target.btnCancel = null;
  }
}
