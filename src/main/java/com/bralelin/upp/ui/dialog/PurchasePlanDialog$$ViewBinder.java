/*
 * Finds the date button and the required-date text by id in the given source, stores them in the
 * purchase dialog's fields, and routes button clicks to cnBtnSelectDateClick through a debouncing
 * listener. unbind nulls both fields.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class PurchasePlanDialog$$ViewBinder<T extends PurchasePlanDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_select_date, "field 'btnSelectDate' and method 'cnBtnSelectDateClick'");
    target.btnSelectDate = finder.castView(view, R.id.btn_select_date, "field 'btnSelectDate'");
    // DebouncingOnClickListener drops rapid repeat clicks, so double-tapping opens the calendar
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cnBtnSelectDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_start_date_required, "field 'txtStartDateRequired'");
    target.txtStartDateRequired = finder.castView(view, R.id.txt_start_date_required, "field 'txtStartDateRequired'");
  }

  /**
   * Clears both fields assigned in bind.
   */
  @Override
  public void unbind(T target) {
    target.btnSelectDate = null;
    target.txtStartDateRequired = null;
  }
}
