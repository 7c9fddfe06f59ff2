/*
 * Connects the fragment's view fields and handlers to its inflated layout. bind finds each view by
 * id, casts it to the field's type, assigns it to the target, and attaches listeners that call the
 * target's handler methods. unbind clears those same fields again. The fragment's view fields stay
 * null, and none of its handlers fire, until bind has run against the view that holds these ids.
 */
package com.bralelin.upp.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

/**
 * T is bounded by the fragment type, so the binder can write its package-private fields directly
 * and can also serve a subclass of it.
 */
public class ProScheduleWeeklyActivityFragment$$ViewBinder<T extends ProScheduleWeeklyActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // castView converts the found view to the declared field type and reports a type mismatch
    // against the same field name.
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    // content is declared as a plain View, so it is assigned without a cast.
    target.content = view;
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.txt_pro_name, "field 'txtProName'");
    target.txtProName = finder.castView(view, R.id.txt_pro_name, "field 'txtProName'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'txtServiceName'");
    target.txtServiceName = finder.castView(view, R.id.txt_service_name, "field 'txtServiceName'");
    // The description names both the field and the handler because one view feeds both, and any
    // failure message then covers both.
    view = finder.findRequiredView(source, R.id.spn_plans, "field 'spnPlans' and method 'onSpnPlansItemSelected'");
    target.spnPlans = finder.castView(view, R.id.spn_plans, "field 'spnPlans'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSpnPlansItemSelected(p0);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Each weekday has a label and a button; the button click goes to the matching onBtn...Click,
    // which opens that day's hour picker.
    view = finder.findRequiredView(source, R.id.txt_monday, "field 'txtMonday'");
    target.txtMonday = finder.castView(view, R.id.txt_monday, "field 'txtMonday'");
    view = finder.findRequiredView(source, R.id.btn_monday, "field 'btnMonday' and method 'onBtnMondayClick'");
    target.btnMonday = finder.castView(view, R.id.btn_monday, "field 'btnMonday'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMondayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_tuesday, "field 'txtTuesday'");
    target.txtTuesday = finder.castView(view, R.id.txt_tuesday, "field 'txtTuesday'");
    view = finder.findRequiredView(source, R.id.btn_tuesday, "field 'btnTuesday' and method 'onBtnTuesdayClick'");
    target.btnTuesday = finder.castView(view, R.id.btn_tuesday, "field 'btnTuesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTuesdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_wednesday, "field 'txtWednesday'");
    target.txtWednesday = finder.castView(view, R.id.txt_wednesday, "field 'txtWednesday'");
    view = finder.findRequiredView(source, R.id.btn_wednesday, "field 'btnWednesday' and method 'onBtnWednesdayClick'");
    target.btnWednesday = finder.castView(view, R.id.btn_wednesday, "field 'btnWednesday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnWednesdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_thursday, "field 'txtThursday'");
    target.txtThursday = finder.castView(view, R.id.txt_thursday, "field 'txtThursday'");
    view = finder.findRequiredView(source, R.id.btn_thursday, "field 'btnThursday' and method 'onBtnThursdayClick'");
    target.btnThursday = finder.castView(view, R.id.btn_thursday, "field 'btnThursday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnThursdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_friday, "field 'txtFriday'");
    target.txtFriday = finder.castView(view, R.id.txt_friday, "field 'txtFriday'");
    view = finder.findRequiredView(source, R.id.btn_friday, "field 'btnFriday' and method 'onBtnFridayClick'");
    target.btnFriday = finder.castView(view, R.id.btn_friday, "field 'btnFriday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFridayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_saturday, "field 'txtSaturday'");
    target.txtSaturday = finder.castView(view, R.id.txt_saturday, "field 'txtSaturday'");
    view = finder.findRequiredView(source, R.id.btn_saturday, "field 'btnSaturday' and method 'onBtnSaturdayClick'");
    target.btnSaturday = finder.castView(view, R.id.btn_saturday, "field 'btnSaturday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaturdayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sunday, "field 'txtSunday'");
    target.txtSunday = finder.castView(view, R.id.txt_sunday, "field 'txtSunday'");
    view = finder.findRequiredView(source, R.id.btn_sunday, "field 'btnSunday' and method 'onBtnSundayClick'");
    target.btnSunday = finder.castView(view, R.id.btn_sunday, "field 'btnSunday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSundayClick();
      }
    });
    // The start-date button opens the calendar picker through onBtnStartDateClick.
    view = finder.findRequiredView(source, R.id.btn_start_date, "field 'btnStartDate' and method 'onBtnStartDateClick'");
    target.btnStartDate = finder.castView(view, R.id.btn_start_date, "field 'btnStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnStartDateClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.content = null;
    target.imgProfile = null;
    target.txtProName = null;
    target.txtServiceName = null;
    target.spnPlans = null;
    target.txtMonday = null;
    target.btnMonday = null;
    target.txtTuesday = null;
    target.btnTuesday = null;
    target.txtWednesday = null;
    target.btnWednesday = null;
    target.txtThursday = null;
    target.btnThursday = null;
    target.txtFriday = null;
    target.btnFriday = null;
    target.txtSaturday = null;
    target.btnSaturday = null;
    target.txtSunday = null;
    target.btnSunday = null;
    target.btnStartDate = null;
  }
}
