/*
 * Connects a PlanDialog's layout to its widget fields through ButterKnife. bind looks up each of
 * nine views by id in the source, casts it to the field's widget type and stores it on the target.
 * unbind clears those same nine fields to null. The service periodicity spinner is the only view
 * that also gets an item-selected listener, and that listener forwards every selection to the
 * dialog's OnSelectedServicePeriodicity.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralelin.upp.R;

public class PlanDialog$$ViewBinder<T extends PlanDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the inflated
   * layout, so a removed or renamed view shows up here instead of as a null field later on.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.payment_periodicity, "field 'paymentPeriodicity'");
    target.paymentPeriodicity = (Spinner) finder.castView(view, R.id.payment_periodicity, "field 'paymentPeriodicity'");
    view = finder.findRequiredView(source, R.id.payment_frequency, "field 'paymentFrequency'");
    target.paymentFrequency = (TextView) finder.castView(view, R.id.payment_frequency, "field 'paymentFrequency'");
    view = finder.findRequiredView(source, R.id.service_periodicity_quantity, "field 'servicePeriodicityQuantity'");
    target.servicePeriodicityQuantity = (EditText) finder.castView(view, R.id.service_periodicity_quantity, "field 'servicePeriodicityQuantity'");
    view = finder.findRequiredView(source, R.id.service_periodicity_quantity_error, "field 'servicePeriodicityQuantityError'");
    target.servicePeriodicityQuantityError = (TextView) finder.castView(view, R.id.service_periodicity_quantity_error, "field 'servicePeriodicityQuantityError'");
    // The description names both the field and the method because this one view backs both, and
    // the listener below is attached to the same view object just cast.
    view = finder.findRequiredView(source, R.id.service_periodicity, "field 'servicePeriodicity' and method 'OnSelectedServicePeriodicity'");
    target.servicePeriodicity = (Spinner) finder.castView(view, R.id.service_periodicity, "field 'servicePeriodicity'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Position and row id are ignored; the dialog reads the spinner's selected item id again
        // itself.
        target.OnSelectedServicePeriodicity();
      }

      // An empty selection does nothing, so the payment spinner and credit limit field keep the
      // state the last selection left them in.
      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.value, "field 'value'");
    target.value = (EditText) finder.castView(view, R.id.value, "field 'value'");
    view = finder.findRequiredView(source, R.id.value_error, "field 'valueError'");
    target.valueError = (TextView) finder.castView(view, R.id.value_error, "field 'valueError'");
    view = finder.findRequiredView(source, R.id.credit_limit, "field 'creditLimit'");
    target.creditLimit = (TextView) finder.castView(view, R.id.credit_limit, "field 'creditLimit'");
    view = finder.findRequiredView(source, R.id.credit_limit_error, "field 'creditLimitError'");
    target.creditLimitError = (TextView) finder.castView(view, R.id.credit_limit_error, "field 'creditLimitError'");
  }

  /**
   * After this, any use of these fields on the target hits null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.paymentPeriodicity = null;
    target.paymentFrequency = null;
    target.servicePeriodicityQuantity = null;
    target.servicePeriodicityQuantityError = null;
    target.servicePeriodicity = null;
    target.value = null;
    target.valueError = null;
    target.creditLimit = null;
    target.creditLimitError = null;
  }
}
