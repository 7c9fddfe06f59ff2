/*
 * Connects a ServiceDetailMainFragment to its inflated layout. bind looks up each widget by
 * resource id, casts it to the declared field type and stores it on the target. It also hooks
 * three widgets to handler methods on the fragment. unbind clears the same nineteen fields, so the
 * fragment's code must not use them before bind or after unbind.
 */
package com.bralelin.upp.ui;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServiceDetailMainFragment$$ViewBinder<T extends ServiceDetailMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener below must be attached
    // before the next lookup overwrites it.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error. A layout missing any of these ids stops binding at the first one
    // missing.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etServiceName'");
    // castView converts the found view to the field's declared type, for example EditText here and
    // TextInputLayout in the next pair. The same description is reported if the cast does not fit.
    target.etServiceName = finder.castView(view, R.id.et_name, "field 'etServiceName'");
    view = finder.findRequiredView(source, R.id.et_nameInput, "field 'etServiceNameInput'");
    target.etServiceNameInput = finder.castView(view, R.id.et_nameInput, "field 'etServiceNameInput'");
    view = finder.findRequiredView(source, R.id.spn_categories, "field 'spnCategories'");
    target.spnCategories = finder.castView(view, R.id.spn_categories, "field 'spnCategories'");
    view = finder.findRequiredView(source, R.id.spn_hour, "field 'spnHour'");
    target.spnHour = finder.castView(view, R.id.spn_hour, "field 'spnHour'");
    view = finder.findRequiredView(source, R.id.spn_minute, "field 'spnMinute'");
    target.spnMinute = finder.castView(view, R.id.spn_minute, "field 'spnMinute'");
    view = finder.findRequiredView(source, R.id.spn_minuteError, "field 'spnMinuteError'");
    target.spnMinuteError = finder.castView(view, R.id.spn_minuteError, "field 'spnMinuteError'");
    view = finder.findRequiredView(source, R.id.spn_hour_extra, "field 'spnHourExtra'");
    target.spnHourExtra = finder.castView(view, R.id.spn_hour_extra, "field 'spnHourExtra'");
    view = finder.findRequiredView(source, R.id.spn_minute_extra, "field 'spnMinuteExtra'");
    target.spnMinuteExtra = finder.castView(view, R.id.spn_minute_extra, "field 'spnMinuteExtra'");
    view = finder.findRequiredView(source, R.id.et_max_num_people, "field 'etMaxNumPeople'");
    target.etMaxNumPeople = finder.castView(view, R.id.et_max_num_people, "field 'etMaxNumPeople'");
    view = finder.findRequiredView(source, R.id.et_max_num_peopleError, "field 'etMaxNumPeopleError'");
    target.etMaxNumPeopleError = finder.castView(view, R.id.et_max_num_peopleError, "field 'etMaxNumPeopleError'");
    view = finder.findRequiredView(source, R.id.sw_experimental, "field 'swExperimental'");
    target.swExperimental = finder.castView(view, R.id.sw_experimental, "field 'swExperimental'");
    // The description names both the field and the handler because this one lookup serves both the
    // field assignment and the listener below.
    view = finder.findRequiredView(source, R.id.sw_restrict_time, "field 'swRestrictTime' and method 'OnSwRestrictTimeCheckedChanged'");
    target.swRestrictTime = finder.castView(view, R.id.sw_restrict_time, "field 'swRestrictTime'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The new checked state p1 is ignored: the handler reads the switch state itself, so the
          // target method takes no arguments.
          target.OnSwRestrictTimeCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.spn_restrict_time, "field 'spnRestrictTime'");
    target.spnRestrictTime = finder.castView(view, R.id.spn_restrict_time, "field 'spnRestrictTime'");
    view = finder.findRequiredView(source, R.id.sw_loose_service, "field 'swLooseService' and method 'OnSwLooseServiceCheckedChanged'");
    target.swLooseService = finder.castView(view, R.id.sw_loose_service, "field 'swLooseService'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // Same pattern as above: the fragment method rereads swLooseService rather than
          // receiving the flag.
          target.OnSwLooseServiceCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_loose_service_value, "field 'txtLooseServiceValue'");
    target.txtLooseServiceValue = finder.castView(view, R.id.txt_loose_service_value, "field 'txtLooseServiceValue'");
    view = finder.findRequiredView(source, R.id.et_loose_service_value, "field 'etLooseServiceValue'");
    target.etLooseServiceValue = finder.castView(view, R.id.et_loose_service_value, "field 'etLooseServiceValue'");
    view = finder.findRequiredView(source, R.id.sw_private_value, "field 'swPrivateValue'");
    target.swPrivateValue = finder.castView(view, R.id.sw_private_value, "field 'swPrivateValue'");
    view = finder.findRequiredView(source, R.id.et_loose_service_valueError, "field 'swPrivateValueError'");
    target.swPrivateValueError = finder.castView(view, R.id.et_loose_service_valueError, "field 'swPrivateValueError'");
    view = finder.findRequiredView(source, R.id.tv_add_payment_forms, "field 'tvAddPaymentForms' and method 'OnTvAddPaymentFormsClick'");
    target.tvAddPaymentForms = finder.castView(view, R.id.tv_add_payment_forms, "field 'tvAddPaymentForms'");
    // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks and calls
    // doClick instead of onClick, so a quick double tap reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnTvAddPaymentFormsClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The listeners set in bind stay on the views and still
    // hold target through the anonymous classes.
    target.etServiceName = null;
    target.etServiceNameInput = null;
    target.spnCategories = null;
    target.spnHour = null;
    target.spnMinute = null;
    target.spnMinuteError = null;
    target.spnHourExtra = null;
    target.spnMinuteExtra = null;
    target.etMaxNumPeople = null;
    target.etMaxNumPeopleError = null;
    target.swExperimental = null;
    target.swRestrictTime = null;
    target.spnRestrictTime = null;
    target.swLooseService = null;
    target.txtLooseServiceValue = null;
    target.etLooseServiceValue = null;
    target.swPrivateValue = null;
    target.swPrivateValueError = null;
    target.tvAddPaymentForms = null;
  }
}
