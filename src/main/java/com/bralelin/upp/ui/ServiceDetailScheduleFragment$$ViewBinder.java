/*
 * Binds the schedule fragment's layout views to its fields and connects its switches, its "from"
 * radio button and its two buttons to the fragment's handler methods, using ButterKnife's Finder
 * to look up each view by resource id and cast it to the field's type. bind walks the views in
 * layout order: for each id it finds the view and assigns the field, and where a handler exists it
 * attaches a listener that calls the fragment. unbind clears the same fields so the fragment keeps
 * no views after teardown; the listeners remain attached to the views themselves.
 */
package com.bralelin.upp.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

public class ServiceDetailScheduleFragment$$ViewBinder<T extends ServiceDetailScheduleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, and castView fails when the view's
   * class does not fit the field; the quoted description names the field, and the handler where
   * there is one, in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sw_public_agenda, "field 'swPublicAgenda'");
    target.swPublicAgenda = finder.castView(view, R.id.sw_public_agenda, "field 'swPublicAgenda'");
    view = finder.findRequiredView(source, R.id.sw_authorize_each_performed_scheduling, "field 'swAuthorizeEachPerformedScheduling'");
    target.swAuthorizeEachPerformedScheduling = finder.castView(view, R.id.sw_authorize_each_performed_scheduling, "field 'swAuthorizeEachPerformedScheduling'");
    // The listener below is attached through the local `view` before it is reassigned, so each
    // registration must stay directly after its own lookup.
    view = finder.findRequiredView(source, R.id.sw_automatically_request_confirmation, "field 'swAutomaticallyRequestConfirmation' and method 'OnSwAutomaticallyRequestConfirmationCheckedChanged'");
    target.swAutomaticallyRequestConfirmation = finder.castView(view, R.id.sw_automatically_request_confirmation, "field 'swAutomaticallyRequestConfirmation'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The button and checked-state arguments are dropped; the handler reads the switch's
          // state itself through isChecked.
          target.OnSwAutomaticallyRequestConfirmationCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_automatically_request_confirmation, "field 'txtAutomaticallyRequestConfirmation'");
    target.txtAutomaticallyRequestConfirmation = finder.castView(view, R.id.txt_automatically_request_confirmation, "field 'txtAutomaticallyRequestConfirmation'");
    view = finder.findRequiredView(source, R.id.spn_time_num, "field 'spnTimeNum'");
    target.spnTimeNum = finder.castView(view, R.id.spn_time_num, "field 'spnTimeNum'");
    view = finder.findRequiredView(source, R.id.spn_time_type, "field 'spnTimeType'");
    target.spnTimeType = finder.castView(view, R.id.spn_time_type, "field 'spnTimeType'");
    view = finder.findRequiredView(source, R.id.sw_days_before, "field 'swDaysBefore' and method 'OnSwDaysBeforeCheckedChanged'");
    target.swDaysBefore = finder.castView(view, R.id.sw_days_before, "field 'swDaysBefore'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.OnSwDaysBeforeCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_days_before, "field 'txtDaysBefore'");
    target.txtDaysBefore = finder.castView(view, R.id.txt_days_before, "field 'txtDaysBefore'");
    view = finder.findRequiredView(source, R.id.txt_days_before2, "field 'txtDaysBefore2'");
    target.txtDaysBefore2 = finder.castView(view, R.id.txt_days_before2, "field 'txtDaysBefore2'");
    view = finder.findRequiredView(source, R.id.spn_days_before, "field 'spnDaysBefore'");
    target.spnDaysBefore = finder.castView(view, R.id.spn_days_before, "field 'spnDaysBefore'");
    view = finder.findRequiredView(source, R.id.sw_the_day_before, "field 'swTheDayBefore' and method 'OnSwTheDayBeforeCheckedChanged'");
    target.swTheDayBefore = finder.castView(view, R.id.sw_the_day_before, "field 'swTheDayBefore'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.OnSwTheDayBeforeCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_the_day_before, "field 'txtTheDayBefore'");
    target.txtTheDayBefore = finder.castView(view, R.id.txt_the_day_before, "field 'txtTheDayBefore'");
    view = finder.findRequiredView(source, R.id.btn_the_day_before, "field 'btnTheDayBefore' and method 'onBtnTheDayBeforeClick'");
    target.btnTheDayBefore = finder.castView(view, R.id.btn_the_day_before, "field 'btnTheDayBefore'");
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another in quick
    // succession, so a double tap opens the time picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBtnTheDayBeforeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sw_on_the_same_day, "field 'swOnTheSameDay' and method 'OnSwOnTheSameDayCheckedChanged'");
    target.swOnTheSameDay = finder.castView(view, R.id.sw_on_the_same_day, "field 'swOnTheSameDay'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.OnSwOnTheSameDayCheckedChanged();
        }
      });
    view = finder.findRequiredView(source, R.id.rb_from, "field 'rbFrom' and method 'OnRbFromCheckedChanged'");
    target.rbFrom = finder.castView(view, R.id.rb_from, "field 'rbFrom'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.OnRbFromCheckedChanged();
        }
      });
    // No listener is attached here; the fragment reacts to this radio choice only through rbFrom's
    // checked-change handler.
    view = finder.findRequiredView(source, R.id.rb_after_the_first_schedule, "field 'rbAfterTheFirstSchedule'");
    target.rbAfterTheFirstSchedule = finder.castView(view, R.id.rb_after_the_first_schedule, "field 'rbAfterTheFirstSchedule'");
    view = finder.findRequiredView(source, R.id.btn_from, "field 'btnFrom' and method 'onBtnFromClick'");
    target.btnFrom = finder.castView(view, R.id.btn_from, "field 'btnFrom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBtnFromClick();
        }
      });
  }

  /**
   * Nulls every field that bind assigned, all seventeen of them, so none of the views can be used
   * after the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.swPublicAgenda = null;
    target.swAuthorizeEachPerformedScheduling = null;
    target.swAutomaticallyRequestConfirmation = null;
    target.txtAutomaticallyRequestConfirmation = null;
    target.spnTimeNum = null;
    target.spnTimeType = null;
    target.swDaysBefore = null;
    target.txtDaysBefore = null;
    target.txtDaysBefore2 = null;
    target.spnDaysBefore = null;
    target.swTheDayBefore = null;
    target.txtTheDayBefore = null;
    target.btnTheDayBefore = null;
    target.swOnTheSameDay = null;
    target.rbFrom = null;
    target.rbAfterTheFirstSchedule = null;
    target.btnFrom = null;
  }
}
