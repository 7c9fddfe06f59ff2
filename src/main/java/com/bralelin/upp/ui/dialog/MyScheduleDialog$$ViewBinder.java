/*
 * Binds MyScheduleDialog's view fields and click handlers to a view hierarchy, and releases them
 * later. bind looks up each id in source through the ButterKnife finder, casts the view to the
 * field's type and stores it on the target. Six of the buttons also get a debouncing click
 * listener that calls the matching handler method on the target. unbind clears every field that
 * bind set, so bind must run before the target reads its views.
 */
package com.bralelin.upp.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bralelin.upp.R;

/**
 * Typed on T so one binder serves MyScheduleDialog and any subclass. It writes the target's
 * package-private fields directly, which only works because it sits in the same package.
 */
public class MyScheduleDialog$$ViewBinder<T extends MyScheduleDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines overwrites it before reading
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.txt_week_day, "field 'txtWeekDay'");
    target.txtWeekDay = finder.castView(view, R.id.txt_week_day, "field 'txtWeekDay'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txt_date, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_service_name, "field 'txtServiceName'");
    target.txtServiceName = finder.castView(view, R.id.txt_service_name, "field 'txtServiceName'");
    view = finder.findRequiredView(source, R.id.txt_professional_name, "field 'txtProfessionalName'");
    target.txtProfessionalName = finder.castView(view, R.id.txt_professional_name, "field 'txtProfessionalName'");
    view = finder.findRequiredView(source, R.id.img_profile, "field 'imgProfile'");
    target.imgProfile = finder.castView(view, R.id.img_profile, "field 'imgProfile'");
    // The description names both the field and the handler, so a missing button reports both
    // bindings it breaks. The listener goes on the found view after the field is set. The
    // anonymous class can reach target because target is final.
    view = finder.findRequiredView(source, R.id.btn_reschedule, "field 'btnReschedule' and method 'onBtnRescheduleClick'");
    target.btnReschedule = finder.castView(view, R.id.btn_reschedule, "field 'btnReschedule'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable step has run,
    // so a quick double tap calls onBtnRescheduleClick once. The clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnRescheduleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnConfirmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_plan, "field 'btnCancelPlan' and method 'onBtnCancelPlanClick'");
    target.btnCancelPlan = finder.castView(view, R.id.btn_cancel_plan, "field 'btnCancelPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnCancelPlanClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_absent, "field 'btnAbsent' and method 'onBtnAbsentClick'");
    target.btnAbsent = finder.castView(view, R.id.btn_absent, "field 'btnAbsent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnAbsentClick();
      }
    });
    // btnShowMap is declared as an ImageView, not an ImageButton, and castView checks the view
    // against that declared type.
    view = finder.findRequiredView(source, R.id.btn_show_map, "field 'btnShowMap' and method 'onBtnShowMapClick'");
    target.btnShowMap = finder.castView(view, R.id.btn_show_map, "field 'btnShowMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnShowMapClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_confirmed, "field 'txtConfirmed'");
    target.txtConfirmed = finder.castView(view, R.id.txt_confirmed, "field 'txtConfirmed'");
    view = finder.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm'");
    target.txtConfirm = finder.castView(view, R.id.txt_confirm, "field 'txtConfirm'");
    view = finder.findRequiredView(source, R.id.layout_navigation, "field 'layoutNavigation'");
    target.layoutNavigation = finder.castView(view, R.id.layout_navigation, "field 'layoutNavigation'");
    // layoutAbsent and layoutCancelPlan are plain View fields, so the found view is stored without
    // a cast.
    view = finder.findRequiredView(source, R.id.lay_absent, "field 'layoutAbsent'");
    target.layoutAbsent = view;
    view = finder.findRequiredView(source, R.id.lay_cancel_plan, "field 'layoutCancelPlan'");
    target.layoutCancelPlan = view;
    view = finder.findRequiredView(source, R.id.txt_default_description, "field 'txtDefaultDescription'");
    target.txtDefaultDescription = finder.castView(view, R.id.txt_default_description, "field 'txtDefaultDescription'");
    view = finder.findRequiredView(source, R.id.txt_default_address, "field 'txtDefaultAddress'");
    target.txtDefaultAddress = finder.castView(view, R.id.txt_default_address, "field 'txtDefaultAddress'");
    view = finder.findRequiredView(source, R.id.txt_default_complement, "field 'txtDefaultComplement'");
    target.txtDefaultComplement = finder.castView(view, R.id.txt_default_complement, "field 'txtDefaultComplement'");
    view = finder.findRequiredView(source, R.id.txt_default_neighborhood, "field 'txtDefaultNeighborhood'");
    target.txtDefaultNeighborhood = finder.castView(view, R.id.txt_default_neighborhood, "field 'txtDefaultNeighborhood'");
    view = finder.findRequiredView(source, R.id.txt_default_postal_code, "field 'txtDefaultPostalCode'");
    target.txtDefaultPostalCode = finder.castView(view, R.id.txt_default_postal_code, "field 'txtDefaultPostalCode'");
    view = finder.findRequiredView(source, R.id.txt_default_city, "field 'txtDefaultCity'");
    target.txtDefaultCity = finder.castView(view, R.id.txt_default_city, "field 'txtDefaultCity'");
  }

  /**
   * Only drops the target's references, in the same order as bind. The click listeners set in bind
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.txtWeekDay = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtServiceName = null;
    target.txtProfessionalName = null;
    target.imgProfile = null;
    target.btnReschedule = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.btnCancelPlan = null;
    target.btnAbsent = null;
    target.btnShowMap = null;
    target.txtConfirmed = null;
    target.txtConfirm = null;
    target.layoutNavigation = null;
    target.layoutAbsent = null;
    target.layoutCancelPlan = null;
    target.txtDefaultDescription = null;
    target.txtDefaultAddress = null;
    target.txtDefaultComplement = null;
    target.txtDefaultNeighborhood = null;
    target.txtDefaultPostalCode = null;
    target.txtDefaultCity = null;
  }
}
